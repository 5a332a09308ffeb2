// Stand-in for the analytics/share SDK's log switch.
package com.umeng.socialize.utils;

public class Log {
	public static boolean LOG = false;
}
