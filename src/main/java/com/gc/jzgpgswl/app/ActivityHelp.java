/*
 * Starts an activity by class, with an optional single Serializable extra and optional intent
 * flags. Every overload passes its defaults to the five-argument method, where a null key means no
 * extra and 0 means no flags.
 */
package com.gc.jzgpgswl.app;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 界面跳转帮助类
 */
public class ActivityHelp {

	/**
	 * Private so the class is used only through its static methods.
	 */
	private ActivityHelp() {
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null, null, 0);
	}

	public static void startActivity(Context context, Class<?> cls, int flags) {
		startActivity(context, cls, null, null, flags);
	}

	public static void startActivity(Context context, Class<?> cls, String key,
			Serializable value) {
		startActivity(context, cls, key, value, 0);
	}

	public static void startActivity(Context context, Class<?> cls, String key,
			Serializable value, int flags) {
		Intent intent = new Intent(context, cls);
		// With a null key no extra is added. With a non-null key the value is put even when it is
		// null.
		if (key != null) {
			intent.putExtra(key, value);
		}
		// Zero adds no flags, so callers without flags share this method.
		if (flags != 0) {
			intent.addFlags(flags);
		}
		// When context is not an Activity, the caller must pass FLAG_ACTIVITY_NEW_TASK in flags
		// for this start to succeed.
		context.startActivity(intent);
	}
}
