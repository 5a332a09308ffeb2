/*
 * Splash screen that fades in its layout, tries a silent login when the saved user info says the
 * user was logged in, and then opens HomeActivity. onStart reads the "user_info" preferences.
 * Without a saved login, it posts message 2 after 2000 ms. Otherwise LoginService answers through
 * onRequestSuccess or onRequestFault; these update the stored login and the app context, then post
 * message 2 after 1000 ms. mHandler reacts to message 2 by starting HomeActivity in a new task and
 * finishing the splash.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.ui.service.business.credit.LoginParamsModels;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.ui.service.common.LoginService;
import com.gc.jzgpgswl.ui.service.common.OnRequestFinishListener;

import java.util.HashSet;
import java.util.Set;

public class LaunchActivity extends BaseActivity implements OnRequestFinishListener {
	private final static int sleepTime = 2500;
	private LinearLayout rootLayout;
	/**
	 * Request code for the silent login; onRequestSuccess and onRequestFault match it.
	 */
	private final int TO_LOGIN = 4097;

	/**
	 * Only message 2 does anything: it opens the home screen and closes the splash.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2:
				ActivityHelp.startActivity(getApplicationContext(), HomeActivity.class,
						Intent.FLAG_ACTIVITY_NEW_TASK);
				finish();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		setContentView(R.layout.activity_splash);
		super.onCreate(arg0);
		rootLayout = (LinearLayout) findViewById(R.id.splash_root);
		// Fades from 30% to full opacity over 2000 ms.
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		rootLayout.startAnimation(animation);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		String name = userInfo.getString("name", "");
		boolean status = userInfo.getBoolean("status", false);
		// Both a true status and a non-empty name are needed for the silent login; otherwise the
		// home screen opens after 2 seconds.
		if (status && !TextUtils.isEmpty(name)) {
			toLogin(name);
		} else {
			mHandler.sendEmptyMessageDelayed(2, 2000);
		}
	}

	private void toLogin(String phone) {
		LoginParamsModels params = new LoginParamsModels();
		params.mLoginName = phone;
		LoginService service = new LoginService(this, this);
		service.toRequestNet(params, LoginResultModels.class, TO_LOGIN);
	}

	/**
	 * Returns the package's versionName, or a fixed error text when the package info cannot be
	 * found.
	 */
	private String getVersion() {
		PackageManager pm = getPackageManager();
		PackageInfo packinfo;
		String versionName;
		try {
			packinfo = pm.getPackageInfo(getPackageName(), 0);
			versionName = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = "版本号错误";
		}
		return versionName;
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	public void onRequestSuccess(Message msg) {
		switch (msg.what) {
		case TO_LOGIN:
			LoginResultModels result = (LoginResultModels) msg.obj;
			// Status 100 registers the push alias "jzg" plus the user id, with that id as the only
			// tag, and saves the login. Status 200 saves the login without push registration. Any
			// other status clears the login.
			if (result.getStatus() == 100) {
				Set<String> sets = new HashSet<String>();
				sets.add(result.getUId());
				JPushInterface.setAliasAndTags(getApplicationContext(), "jzg" + result.getUId(),
						sets, new TagAliasCallback() {
							@Override
							public void gotResult(int arg0, String arg1, Set<String> arg2) {
							}
						});
				saveUsername(result.getMobile(), result.getUId(), true);
				appContext.setmLoginResultModels(result);
			} else if (result.getStatus() == 200) {
				saveUsername(result.getMobile(), result.getUId(), true);
				appContext.setmLoginResultModels(result);
			} else {
				appContext.setmLoginResultModels(null);
				saveUsername("", "", false);
			}
			break;

		default:
			break;
		}
		// Posted whatever the outcome, so the home screen opens one second after the reply.
		mHandler.sendEmptyMessageDelayed(2, 1000);
	}

	@Override
	public void onRequestFault(Message msg) {
		switch (msg.what) {
		case TO_LOGIN:
			appContext.setmLoginResultModels(null);
			saveUsername("", "", false);
			break;

		default:
			break;
		}
		mHandler.sendEmptyMessageDelayed(2, 1000);
	}

	/**
	 * commit() writes synchronously. Empty strings with false clear the login, so the next launch
	 * skips the silent login.
	 */
	private void saveUsername(String user, String id, boolean status) {
		SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
		userInfo.edit().putString("name", user).putString("id", id).putBoolean("status", status)
				.commit();
	}
}
