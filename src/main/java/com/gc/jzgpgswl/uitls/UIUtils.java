/*
 * Unlike ClickControlTool, every call resets the timestamp, so taps 500 ms apart keep returning
 * true; the first call returns false.
 */
package com.gc.jzgpgswl.uitls;

/**
 * 界面工具
 */
public class UIUtils {

	private static long lastClickTime;

	private UIUtils() {
	}

	/**
	 * 距上次点击不到 800 毫秒时返回 true
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		lastClickTime = time;
		return timeD < 800;
	}

}
