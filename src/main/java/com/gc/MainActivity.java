package com.gc;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private Handler mHandler;
	private TextView mRegisterBtn;
	private TextView mForgetPwdBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		MobclickAgent.updateOnlineConfig(this);
		init();
		mHandler = getHandler();
		checkLogin();
	}

	private void checkLogin() {
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
		String name = sp.getString("name", "");
		String pass = sp.getString("password", "");
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// 显示加载对话框
			mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
			startCheckLoginThread(name, pass);
		}
	}

	private void startCheckLoginThread(String name, String pass) {
		HttpService.login(mHandler, AppContext.getRequestQueue(), name, pass);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		System.out.println("onResume"+appContext.getUsername());
		
	}

	@Override
	public void init() {
		super.init();
		mRegisterBtn.setOnClickListener(this);
		mForgetPwdBtn.setOnClickListener(this);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		v.getId();
	}

	private void clickLoginBtn() {
		if (!checkForForm()) {
			mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
			startLoginThread();
		}
	}

	private boolean checkForForm() {
		return false;
		
	}

	public void startLoginThread() {
	}

	private Handler getHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
			}

			private void getHeadBitmap(final String head_url) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						Bitmap bitmap = ImgUtils.getHttpBitmap(head_url);
						MessageUtils.sendMessage(mHandler, R.id.getBitmapByUrl, bitmap);
					}
				}).start();
			}

			private void saveUsername(String user, String password, String userId) {
				SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
				sp.edit().putString("name", user)
						 .putString("password", password)
						.putString("id", userId)
						.commit();
			}

		};
	}
}
