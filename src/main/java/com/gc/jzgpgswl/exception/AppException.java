/*
 * Installs this object as the default handler for uncaught exceptions on all threads.
 * initException saves whatever default handler was installed before and puts this instance in its
 * place. uncaughtException then passes each exception on to that saved handler while the static
 * switch is on. The single instance is created lazily by getAppException.
 */
package com.gc.jzgpgswl.exception;

import android.content.Context;

import com.gc.jzgpgswl.app.AppContext;

/**
 * 
 * @ClassName: AppException 
 * @Description: 异常信息捕捉类
 */
public class AppException implements Thread.UncaughtExceptionHandler {

	private Thread.UncaughtExceptionHandler mDefaultException;
	private Context mContext;

	//异常捕捉开关
	private static boolean TO_HANDLER_EXCEPTION = true;
	
	//AppException单例实例
	private static AppException mAppException = null;
	
	/**
	 * 
	 * @Title: uncaughtException
	 * @Description: 开关打开时，将异常交给原来的默认异常处理器处理.
	 * @param ex 未捕获异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// If initException never ran, or no default handler existed before it, the exception is
		// not passed on.
		if (toHandlerException() && mDefaultException != null) {
			mDefaultException.uncaughtException(thread, ex);
		}
	}

	/**
	 * 
	 * @Title: initException 
	 * @Description: 自定义捕获未捕获异常 
	 * @param app 应用的AppContext
	 */
	public void initException(AppContext app) {
		mContext = app;
		// This must be read before the next line replaces it; otherwise the saved handler would be
		// this object and forwarding would recurse.
		mDefaultException = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	
	/**
	 * 
	 * @Title: getAppException 
	 * @Description:  返回一个AppException单例实例
	 */
	public static AppException getAppException(){
		
		if(mAppException == null){
			mAppException = new AppException();
		}
		return mAppException;
	}

	private boolean toHandlerException() {
		return TO_HANDLER_EXCEPTION;
	}
}
