// Stand-in for the push SDK's JPushInterface: no push service here; it keeps the push switch and
// the alias and tags the app binds, so the app's calls run.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	private static boolean stopped;

	public static String alias = "";

	public static Set<String> tags;

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags,
			TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		if (callback != null) {
			// Calls back at once with code 0, unlike JPush, which answers later after contacting
			// its server.
			callback.gotResult(0, alias, tags);
		}
	}
}
