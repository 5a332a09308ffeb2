package com.gc.jzgpgswl.ui.service.common;

import android.os.Message;

/***
 * 接口请求完毕监听方法
 */
public interface OnRequestFinishListener {

	/**
	 * 请求成功
	 */
	public void onRequestSuccess(Message msg);
	/**
	 * 请求失败
	 */
	public void onRequestFault(Message msg);

}
