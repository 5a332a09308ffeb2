/*
 * Returns the static AppContext.applicationContext for code that has no Context of its own.
 */
package com.gc.jzgpgswl.uitls;

import android.content.Context;

import com.gc.jzgpgswl.app.AppContext;

/**
 * 取全局 Context
 */
public class KissTools {

	private KissTools() {
	}

	public static Context getApplicationContext() {
		return AppContext.applicationContext;
	}

}
