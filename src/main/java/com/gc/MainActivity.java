/*
 * Login screen. It reads the mobile and password fields, checks them, and sends both to
 * HttpService.login together with mHandler. The reply arrives as a Message on that handler, and on
 * status 100 the handler stores the credentials in the "user_info" preferences and opens
 * HomeActivity. On create, if those preferences already hold a name and password, the same request
 * starts at once with no user input. A loading dialog covers every request, and any message the
 * handler gets dismisses it.
 */
package com.gc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.ForgetPwdActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.RegisterActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.VerificationUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in onCreate by getHandler. Every login request posts its reply here, so it must
	 * exist before checkLogin or a button click starts a request.
	 */
	private Handler mHandler;
	private TextView mRegisterBtn;
	private TextView mForgetPwdBtn;
	private EditText mMobile;
	private EditText mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		MobclickAgent.updateOnlineConfig(this);
		init();
		// Assigned after init and before checkLogin, because checkLogin may start a request at
		// once and that request needs this handler to deliver its result.
		mHandler = getHandler();
		checkLogin();
	}

	private void checkLogin() {
		// Reads the same file and keys that saveUsername writes, so a successful login makes later
		// launches log in on their own. An empty name or password ("" is the default when the key
		// is absent) skips auto-login and leaves the form to the user.
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
		String name = sp.getString("name", "");
		String pass = sp.getString("password", "");
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(pass)) {
			// A dialog still showing is dismissed first, so a second loading dialog is not stacked
			// on top of it.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			// 显示加载对话框
			mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
			startCheckLoginThread(name, pass);
		}
	}

	private void startCheckLoginThread(String name, String pass) {
		// Shared by auto-login and the login button; the outcome is handled in
		// mHandler.handleMessage, keyed by msg.what.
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
		mMobile = (EditText) findViewById(R.id.login_mobile);
		mPassword = (EditText) findViewById(R.id.login_password);
		mRegisterBtn = (TextView) findViewById(R.id.register_btn);
		mForgetPwdBtn = (TextView) findViewById(R.id.forget_pwd_btn);
		findViewById(R.id.login_btn).setOnClickListener(this);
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
		switch (v.getId()) {
		case R.id.login_btn:
			clickLoginBtn();
			break;
		case R.id.register_btn:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.forget_pwd_btn:
			startActivity(new Intent(this, ForgetPwdActivity.class));
			break;
		}
	}

	private void clickLoginBtn() {
		// checkForForm returns true when there is an error, so the dialog and the request start
		// only when both fields are filled.
		if (!checkForForm()) {
			mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
			startLoginThread();
		}
	}

	/** 手机号或密码为空时提示并返回 true */
	private boolean checkForForm() {
		// The mobile field is tested first, so with both fields empty only the phone_num_null
		// message is shown. The value 0 means no error; it works as a sentinel because Android
		// resource ids are never 0.
		int error = VerificationUtil.isEmptyByEditText(mMobile) ? R.string.phone_num_null
				: VerificationUtil.isEmptyByEditText(mPassword) ? R.string.new_pass_null : 0;
		if (error != 0) {
			showMsgToast(getStringById(error));
		}
		return error != 0;
	}

	public void startLoginThread() {
		// The mobile number is trimmed, but the password is sent exactly as typed, so leading or
		// trailing spaces count as part of it.
		startCheckLoginThread(mMobile.getText().toString().trim(), mPassword.getText().toString());
	}

	private Handler getHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// Runs for every message, errors included, so the loading dialog does not stay up
				// after any reply.
				dismissLoadingDialog();
				switch (msg.what) {
				case R.id.login_btn:
					// Status 100 is the only success case. Any other status shows result's message
					// and stays on this screen.
					LoginResultModels result = new LoginResultModels();
					result.setResult(msg.obj);
					if (result.getStatus() == 100) {
						// Credentials are saved before the screen switches, so the next onCreate
						// can log in automatically. FLAG_ACTIVITY_CLEAR_TOP together with finish()
						// leaves no login screen behind HomeActivity.
						saveUsername(result.getMobile(), result.getPwd(), result.getUId());
						appContext.setmLoginResultModels(result);
						ActivityHelp.startActivity(MainActivity.this, HomeActivity.class,
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						finish();
					} else {
						showMsgToast(result.getMsg());
					}
					break;
				// net_error and close_dialog differ only in the text they toast; the dialog was
				// already dismissed above.
				case R.id.net_error:
					showMsgToast(getStringById(R.string.net_error));
					break;
				case R.id.close_dialog:
					showMsgToast(getStringById(R.string.common_no_network_msg));
					break;
				}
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
				// Writes the keys that checkLogin reads, plus the user id and a status flag.
				// commit() finishes the write before the activity switch that follows.
				sp.edit().putString("name", user)
						 .putString("password", password)
						.putString("id", userId)
						.putBoolean("status", true)
						.commit();
			}

		};
	}
}
