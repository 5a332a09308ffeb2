/*
 * Hands out one shared HttpUtils created when the class loads.
 */
package com.gc.jzgpgswl.app;

import com.lidroid.xutils.HttpUtils;

public class HttpSingleton {

	private static HttpUtils httpUtils = new HttpUtils();
	
	public static  synchronized HttpUtils getInstance(){
		return httpUtils;
	}
}
