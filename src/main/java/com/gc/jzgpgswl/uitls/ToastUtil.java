/*
 * Keeps one shared Toast, created lazily from the application context, so each showToast call
 * replaces that toast's text instead of stacking new toasts.
 */
package com.gc.jzgpgswl.uitls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

	public static Toast mToast;

	/**
	 * 初始化toast.
	 */
	@SuppressLint("ShowToast")
	private static void initToast() {
		if (mToast == null) {
			// If no application context is available, mToast stays null, show calls do nothing,
			// and creation is tried again on the next call.
			Context context = KissTools.getApplicationContext();
			if (context != null) {
				mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * 显示toast框.
	 */
	public static void showToast(int resId) {
		initToast();
		// Negative resource ids are ignored.
		if (resId >= 0 && mToast != null) {
			mToast.setText(resId);
			mToast.show();
		}
	}

	public static void showToast(String message) {
		initToast();
		if (!TextUtils.isEmpty(message) && mToast != null) {
			mToast.setText(message);
			mToast.show();
		}
	}

	public static void dismissToast() {
		if (mToast != null) {
			// Only hides the toast; the instance is kept and reused by later show calls.
			mToast.cancel();
		}
	}
}
