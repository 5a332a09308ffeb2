/*
 * Runs the first sign-up step: the user enters a phone number and a password twice, requests a
 * verification code, then submits the account. Both server calls run on plain worker threads that
 * hand their result objects to one main-thread Handler, keyed by R.id.register_num or
 * R.id.register_user. The loading dialog is shown before each request and dismissed when the reply
 * is handled. The code returned by the first call is kept in mCode and must match the typed code
 * before the second call may start. On a successful account call the phone number and password go
 * to the "user_info" preferences and to the app-wide login model, and RegisterInfoActivity is
 * opened.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.TimeCount;
import com.gc.jzgpgswl.uitls.VerificationUtil;
import com.gc.jzgpgswl.vo.RegisterNum;
import com.gc.jzgpgswl.vo.RegisterUser;

public class RegisterActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private Handler mHandler;

	private EditText mPhoneNum;
	private EditText mNewPass;
	private EditText mRepeatPass;
	private EditText mRegisterNum;
	private Button mNextStepBtn;
	private TextView mRegisterNumBtn;

	// 验证码
	private String mCode;

	/**
	 * Countdown bound to the code button; it is started on each code request and reset by
	 * TimeCount.stopTime when the code request fails or the account is created.
	 */
	private TimeCount mTimeCount;

	private Button mReturnBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		init();
		mHandler = getHandler();
	}

	private Handler getHandler() {
		// Created in onCreate on the main thread, so handleMessage runs there and may update
		// views; messages with any other what value are ignored.
		return new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.register_num:
					completeRegisterNum(msg);
					break;
				case R.id.register_user:
					completeRegisterUser(msg);
					break;
				}
			}

			// 注册账号之后
			private void completeRegisterUser(Message msg) {
				dimissDialog();
				// Status 100 is the only success value; any other status keeps the user on this
				// form and toasts the server message only if it is non-empty.
				RegisterUser registerUser = (RegisterUser) msg.obj;
				// 判断是否请求成功
				if (registerUser.getStatus() == 100) {
					// 注册成功后关闭计时器按钮
					TimeCount.stopTime(mRegisterNumBtn, mTimeCount);
					// 保存注册信息
					saveUserinfo();
					ActivityHelp.startActivity(getApplicationContext(),
							RegisterInfoActivity.class, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					if (!TextUtils.isEmpty(registerUser.getMsg())) {
						Toast.makeText(appContext, registerUser.getMsg(),
								2000).show();
					}
				}
			}

			/**
			 * 保存用户信息
			 */
			private void saveUserinfo() {
				SharedPreferences sp = getSharedPreferences("user_info",
						MODE_PRIVATE);
				sp.edit()
						.putString("name", mPhoneNum.getText().toString())
						.putString("password",
								mNewPass.getText().toString()).commit();
				// RegisterInfoActivity reads this model as soon as it starts, so it is created
				// here when missing rather than left null.
				if (appContext.getmLoginResultModels() == null) {
					appContext.setmLoginResultModels(new LoginResultModels());
				}
				appContext.getmLoginResultModels()
						.setMobile(mPhoneNum.getText().toString());
				appContext.getmLoginResultModels().setPwd(mNewPass.getText().toString());
			}

			// 获取验证码之后
			private void completeRegisterNum(Message msg) {
				dimissDialog();
				RegisterNum registerNum = (RegisterNum) msg.obj;
				// A successful reply stores the server's code for the comparison in check(); on
				// failure the countdown is stopped so the button can be pressed again at once.
				if (registerNum.getStatus() == 100) {
					mCode = registerNum.getCode();
				} else {
					// 验证码请求出错还原按钮
					if (mTimeCount != null && mRegisterNumBtn != null) {
						TimeCount.stopTime(mRegisterNumBtn, mTimeCount);
					}
					Toast.makeText(appContext, registerNum.getMsg(),
							2000).show();
				}
			}
		};
	}

	/***
	 * 初始化控件
	 */
	public void init() {
		super.init();
		mPhoneNum = (EditText) findViewById(R.id.phoneNum);
		mNewPass = (EditText) findViewById(R.id.new_pass);
		mRepeatPass = (EditText) findViewById(R.id.repeat_pass);
		mRegisterNum = (EditText) findViewById(R.id.register_num);
		mNextStepBtn = (Button) findViewById(R.id.next_step_btn);
		mRegisterNumBtn = (TextView) findViewById(R.id.get_registerNum_btn);

		mNextStepBtn.setOnClickListener(this);
		mRegisterNumBtn.setOnClickListener(this);

		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);

		/***
		 * 获取接验证码计时器
		 */
		mTimeCount = new TimeCount(60000, 1000, mRegisterNumBtn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn: //结束Activity
			finish();
			break;
		case R.id.get_registerNum_btn: //点击获取验证码
			clickRegisterNumBtn();
			break;
		case R.id.next_step_btn: // 点击下一步
			clickNextStepBtn();
			break;
		}
	}

	// 判断下一步的表单不为空
	private void clickNextStepBtn() {
		if (check()) {
			startRegisterUserThread();
		}
	}

	/**
	 * 判断是否为空的form
	 * 
	 * @return
	 */
	private boolean check() {
		// Returns true only when checkForm passes, both password fields match exactly without
		// trimming, and the code field is filled and equals mCode. Before any code has arrived
		// mCode is null, so submission is refused even if a code is typed; an empty code field
		// gives false with no toast from this method.
		boolean result = false;
		if (checkForm()) {
			if (!TextUtils.equals(mNewPass.getText().toString(), mRepeatPass
					.getText().toString())) {// 两次密码不一致
				Toast.makeText(appContext, "两次输入的密码不一致", 2000).show();
			} else if (!VerificationUtil.isEmptyByEditText(mRegisterNum)) {
				if (!TextUtils.isEmpty(mCode) && TextUtils.equals(mCode, mRegisterNum.getText())) {
					result = true;
				} else {
					Toast.makeText(appContext, "验证码输入不一致", 2000).show();
				}
			}
		}
		return result;
	}

	/**
	 * 开始获取验证码
	 */
	private void clickRegisterNumBtn() {
		// The countdown starts before the request thread, so the button is locked while the reply
		// is pending; checkForm runs here too, so a code can only be requested once the password
		// rules pass.
		if (!AppContext.isNetworkConnected()) {
			Toast.makeText(appContext, "网络不可用!", 2000).show();
		} else if (checkForm()) {
			if (VerificationUtil.isMobileNO(mPhoneNum.getText().toString())) {
				mTimeCount.start();
				startGetRegisterNumThread();
			} else {
				Toast.makeText(appContext,
						getResources().getString(R.string.phone_num_error),
						2000).show();
			}
		}
	}

	private void startGetRegisterNumThread() {
		showLoadDialog();
		// If the call throws, no message is posted, so mCode stays unchanged and the countdown
		// keeps running; only the dialog is closed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RegisterNum registerNum = HttpService.getRegisterNum(
							mPhoneNum.getText().toString(), mNewPass.getText()
									.toString());
					MessageUtils.sendMessage(mHandler, R.id.register_num, registerNum);
				} catch (Exception e) {
					e.printStackTrace();
					dimissDialog();
				}
			}
		}).start();
	}

	private void startRegisterUserThread() {
		showLoadDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RegisterUser u = HttpService.getRegisterUser(mPhoneNum
							.getText().toString(), mNewPass.getText()
							.toString());
					// On an exception nothing is posted here, so the user stays on the form with
					// no message.
					MessageUtils.sendMessage(mHandler, R.id.register_user, u);
				} catch (Exception e) {
					e.printStackTrace();
					dimissDialog();
				}
			}
		}).start();
	}

	private void showLoadDialog() {
		// Keeps at most one loading dialog: a new one is made only when none exists or the last
		// one is no longer showing.
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = mDialogManager.show(this, this,
					R.drawable.bg_loading);
		}
	}

	private void dimissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/***
	 * 手机号码,密码验证
	 * 
	 * @return
	 */
	private boolean checkForm() {
		boolean result  = false;
		boolean phoneNumResult = VerificationUtil.isEmptyByEditText(mPhoneNum);
		if (phoneNumResult) {
			Toast.makeText(appContext,
					getResources().getString(R.string.phone_num_null),
					2000).show();
		} else {
			boolean newPassResult = VerificationUtil.isEmptyByEditText(mNewPass);
			if(newPassResult) {
				Toast.makeText(appContext, getResources()
						.getString(R.string.new_pass_null), 2000).show();
			} else {
				// 密码长度不足
				boolean pwdNumber = mNewPass.getText().toString().trim().length() < 6;
				if(pwdNumber) {
					Toast.makeText(appContext, getResources().getString(R.string.password_min), 2000).show();
				} else {
					result = true;
				}
			}
		}
		return result;
	}

}
