/*
 * Returns the display's density factor, which converts dp to pixels; at density 2.0, 10 dp is 20
 * px.
 */
package com.gc.jzgpgswl.uitls;

import android.content.Context;

/**
 * 屏幕参数
 */
public class DisplayMetricsUtils {

	private DisplayMetricsUtils() {
	}

	/**
	 * 屏幕密度
	 */
	public static float getScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

}
