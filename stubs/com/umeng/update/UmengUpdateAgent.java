// Stand-in for the update SDK's UmengUpdateAgent: no update service is rebuilt here, so every
// check answers the listener that there is no update (status 1).
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static UmengUpdateListener listener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setDeltaUpdate(boolean delta) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void update(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(1, null);
		}
	}

	/**
	 * Shows nothing, unlike Umeng's, which opens the update dialog.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
