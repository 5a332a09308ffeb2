/*
 * Runs a Umeng update check for a given Context and handles the result in its own listener instead
 * of the SDK's automatic popup. When an update is available, it shows the Umeng dialog and copies
 * the version and flag into AppContext's static fields. When there is no update it shows a toast
 * only if asked, and on timeout it always shows one. One shared instance is created when the class
 * loads.
 */
package com.gc.jzgpgswl.app;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UMUpdateManager {

	private static UMUpdateManager mUpdateManager = new UMUpdateManager();

	public static synchronized UMUpdateManager getInstance() {
		return mUpdateManager;
	}

	public void umengUpdate(final Context mContext,
			final boolean isShowNoUpdateToast) {
		// 设置友盟更新监听
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// The listener is set on the static agent, so each call replaces the previous listener and
		// the Context it captured.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Statuses other than 0, 1 and 3 fall through to the default case and do nothing.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					AppContext.setAppVersion(updateInfo.version);
					AppContext.setAppHasUpdate(updateInfo.hasUpdate);
					break;
				case 1: // has no update
					if (isShowNoUpdateToast)
						Toast.makeText(mContext, "您现在使用的是最新版本!",
								Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		});

		// 自动检查更新
		UmengUpdateAgent.setDeltaUpdate(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(mContext);
	}
}
