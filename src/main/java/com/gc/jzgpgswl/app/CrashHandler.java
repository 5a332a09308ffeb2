/*
 * Installs itself as the default uncaught-exception handler for the process, logs each uncaught
 * exception, then hands it on to the handler that was default before. init must run once, early,
 * for this to take effect.
 */
package com.gc.jzgpgswl.app;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常处理类: 记录异常后交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	/**
	 * The handler that was default before init, so the normal crash behaviour still follows the
	 * log.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		// The previous default is saved before it is replaced. Calling init twice would save this
		// handler itself as the previous one.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception", ex);
		// When there was no previous default, the exception is only logged and nothing else runs.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
