/*
 * Resets an account password using a phone verification code, and on success remembers the phone
 * number and new password locally. Tapping the code button first checks the form and the phone
 * number, then starts a 60-second countdown and a background request. The request thread hands its
 * reply to mHandler, which stores the returned code in mCode. Tapping next step requires both
 * passwords to match and the typed code to equal mCode, then sends the reset in a second
 * background thread. On status 100 that reply updates appContext and the "user_info" preferences,
 * then closes the screen.
 */
package com.gc.jzgpgswl.ui;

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
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.TimeCount;
import com.gc.jzgpgswl.uitls.VerificationUtil;
import com.gc.jzgpgswl.vo.RegisterNum;
import com.gc.jzgpgswl.vo.User;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText mPhoneNum;
	private EditText mNewPass;
	private EditText mRepeatPass;
	private EditText mRegisterNum;
	private Button mNextStepBtn;
	private TextView mRegisterNumBtn;
	private Button mReturnBtn;
	private Handler mHandler;
	private TimeCount mTimeCount;

	/**
	 * Stays null until a code reply with status 100 arrives, and check() refuses to pass while it
	 * is empty, so the reset can only be sent after a successful code request.
	 */
	private String mCode;// 验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);
		init();
		// The handler is built after init() has attached the click listeners, but clicks cannot be
		// delivered before onCreate returns, so it exists before either worker thread can use it.
		mHandler = getHandler();
	}

	private Handler getHandler() {
		// Created with no Looper argument inside onCreate, so it is bound to the main thread and
		// handleMessage may touch views and show Toasts.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The message codes reuse R.id values, and each worker thread sends with exactly
				// one of these two.
				switch (msg.what) {
				case R.id.register_num:
					completeRegisterNum(msg);
					break;
				case R.id.register_user:
					completeRegisterUser(msg);
					break;
				default:
					break;
				}
			}

			/**
			 * 完成注册用户
			 * 
			 * @param msg
			 */
			private void completeRegisterUser(Message msg) {
				User registerUser = (User) msg.obj;
				// Status 100 is the only value treated as success, and any other status falls
				// through to the server's message.
				if (registerUser.getStatus() == 100) {// 保存用户信息
					appContext.setUsername(mPhoneNum.getText().toString()); // 设置用户名
					// The countdown is stopped through TimeCount before the screen closes, passing
					// it the button the timer was built with.
					TimeCount.stopTime(mRegisterNumBtn, mTimeCount);
					saveUserinfo();
					finish();
				} else {
					// A failed reply with an empty message shows nothing to the user.
					if (!TextUtils.isEmpty(registerUser.getMsg()))
						Toast.makeText(appContext, registerUser.getMsg(), 2000)
								.show();
				}
			}

			/**
			 * 保存用户数据
			 */
			private void saveUserinfo() {
				SharedPreferences sharedPreferences = getSharedPreferences(
						"user_info", MODE_PRIVATE);
				SharedPreferences.Editor mEdit = sharedPreferences.edit();
				// Both values are read from the fields at reply time, and commit() writes them
				// synchronously on the main thread.
				mEdit.putString("name", mPhoneNum.getText().toString())
						.putString("password", mNewPass.getText().toString())
						.commit();
			}

			/**
			 * 完成获取手机验证码
			 * 
			 * @param msg
			 */
			private void completeRegisterNum(Message msg) {
				RegisterNum registerNum = (RegisterNum) msg.obj;
				if (registerNum.getStatus() == 100) {// 获取成功。
					// The code is kept locally, and check() compares the user's entry against it
					// without another server call.
					mCode = registerNum.getCode();// 保存验证码
				} else {// 获取失败，提示用户（提示信息在msg字段）
					Toast.makeText(appContext, registerNum.getMsg(), 2000)
							.show();
				}
			}

		};
	}
	
	@Override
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

		// 返回按钮
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);

		// 定义计时器
		mTimeCount = new TimeCount(60000, 1000, mRegisterNumBtn);// 构造CountDownTimer对象
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.get_registerNum_btn:
			clickRegisterNumBtn();
			break;
		case R.id.next_step_btn:
			clickNextStepBtn();
			break;
		}
	}

	/**
	 * 点下一步按钮,接收用户信息/检查表单
	 */
	private void clickNextStepBtn() {
		if (check()) {// 检查通过,开始注册用户
			startRegisterUserThread();
		}
	}

	/**
	 * 检查表单
	 * 
	 * @return
	 */
	private boolean check() {
		// Stays false unless every test passes, so each failing branch returns false after its
		// Toast.
		boolean result = false;
		if (checkForm()) {
			if (!TextUtils.equals(mNewPass.getText().toString(), mRepeatPass
					.getText().toString())) {// 两次密码不一致
				Toast.makeText(appContext, "两次输入的密码不一致", 2000).show();
			} else if (!VerificationUtil.isEmptyByEditText(mRegisterNum)) {// 验证码不为空
				if (!TextUtils.isEmpty(mCode)
						&& TextUtils.equals(mCode, mRegisterNum.getText())) {// 验证码检验
					result = true;
				} else
					Toast.makeText(appContext, "验证码输入不一致", 2000).show();
			}
		}
		return result;
	}

	/**
	 * 点获取验证码按钮
	 */
	private void clickRegisterNumBtn() {
		// The new password must already be filled in before a code can be requested, because
		// checkForm tests both fields.
		if (checkForm()) {// 检查表单
			if (VerificationUtil.isMobileNO(mPhoneNum.getText().toString())) {
				// The countdown starts before the request thread, so it runs even if the request
				// later fails.
				mTimeCount.start();
				startGetRegisterNumThread();// 向服务器请求验证码
			} else {
				Toast.makeText(
						appContext,
						getResources().getString(R.string.phone_num_error),
						2000).show();
			}
		}
	}

	/**
	 * 请求服务器验证码线程
	 */
	private void startGetRegisterNumThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RegisterNum registerNum = HttpService.getRegisterNum(
							mPhoneNum.getText().toString(), mNewPass.getText()
									.toString(), 1);
					MessageUtils.sendMessage(mHandler, R.id.register_num,
							registerNum);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 开启注册用户线程
	 */
	private void startRegisterUserThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					User registerUser = HttpService.forgetPwd(mPhoneNum
							.getText().toString(), mNewPass.getText()
							.toString());
					MessageUtils.sendMessage(mHandler, R.id.register_user,
							registerUser);
				} catch (Exception e) {
					// A failed reset sends no message, so the screen stays open with no feedback.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 检查注册个人信息
	 */
	private boolean checkForm() {
		// Checks the phone field first and stops at the first empty field, showing one Toast for
		// it.
		boolean result = false;
		/** 检查手机号不为空 */
		boolean phoneNumResult = VerificationUtil.isEmptyByEditText(mPhoneNum);
		if (phoneNumResult) {
			Toast.makeText(appContext,
					getResources().getString(R.string.phone_num_null), 2000)
					.show();
		} else {
			boolean newPassResult = VerificationUtil
					.isEmptyByEditText(mNewPass);
			if (newPassResult) {
				Toast.makeText(appContext,
						getResources().getString(R.string.new_pass_null), 2000)
						.show();
			} else {
				result = true;
			}
		}
		return result;
	}

}
