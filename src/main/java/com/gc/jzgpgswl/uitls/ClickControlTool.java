/*
 * Throttles clicks app-wide through one static timestamp: a click is allowed only 1000 ms after
 * the last allowed one, and refused clicks do not restart the wait.
 */
package com.gc.jzgpgswl.uitls;

/**
 * 防止连续点击
 */
public class ClickControlTool {

	private static final long INTERVAL = 1000;
	private static long lastClickTime;

	private ClickControlTool() {
	}

	/**
	 * 距上次可点击超过 1 秒时返回 true, 并记下这次的时间
	 */
	public static boolean isCanToClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < INTERVAL) {
			return false;
		}
		lastClickTime = time;
		return true;
	}

}
