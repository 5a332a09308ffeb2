/*
 * Countdown text helpers and year/month parsing; getTime reads text in showTimeCount's format back
 * into seconds.
 */
package com.gc.jzgpgswl.uitls;

/**
 * 字符串工具
 */
public class StringUtil {

	private StringUtil() {
	}

	/**
	 * 秒数转为倒计时文字, 如 "1天2小时3分4秒", 不足一天时为 "2小时3分4秒"
	 */
	public static String showTimeCount(int seconds) {
		// 93784 s gives day 1, hour 2, minute 3 and second 4, so the text is 1天2小时3分4秒.
		int day = seconds / 86400;
		int hour = seconds % 86400 / 3600;
		int minute = seconds % 3600 / 60;
		int second = seconds % 60;
		String time = hour + "小时" + minute + "分" + second + "秒";
		return day > 0 ? day + "天" + time : time;
	}

	/**
	 * showTimeCount 格式的倒计时减一秒, 到 0 为止
	 */
	public static String getTime(String time) {
		// Splitting on non-digits leaves 3 numbers, or 4 when a day count leads; the last three
		// are hour, minute and second.
		String[] nums = time.split("\\D+");
		int n = nums.length;
		int seconds = Integer.parseInt(nums[n - 3]) * 3600 + Integer.parseInt(nums[n - 2]) * 60
				+ Integer.parseInt(nums[n - 1]);
		if (n == 4) {
			seconds += Integer.parseInt(nums[0]) * 86400;
		}
		// The result is clamped at 0, so a finished countdown keeps showing 0小时0分0秒.
		return showTimeCount(Math.max(seconds - 1, 0));
	}

	/**
	 * "yyyy-MM" 中的年
	 */
	public static int getYear4String(String date) {
		return Integer.parseInt(date.split("-")[0].trim());
	}

	/**
	 * "yyyy-MM" 中的月 (1-12)
	 */
	public static int getMonth4String(String date) {
		return Integer.parseInt(date.split("-")[1].trim());
	}

}
