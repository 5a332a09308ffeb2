/*
 * Changes the account password. Save checks the three fields locally, then a background thread
 * calls the server with the login model's mobile number. The result comes back through the
 * handler, which either shows the server's message or closes the screen on success.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.vo.ModifyPass;

public class MyChangePasswordActivity extends  BaseActivity implements View.OnClickListener {

	private EditText edt_raw_password;
	private EditText edt_new_password;
	private EditText edt_affirm_password;
	
	private Button return_btn;
	private Button bt_password_save;
	
	private Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_change_password);
		init();
		mHandler=getHandler();
	}

	private Handler getHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.net_error:
					// Shows the server message posted for any status other than 100.
					showError((String)msg.obj);
					break;
				case R.id.modifyPass:
					MyChangePasswordActivity.this.finish();
					break;
				}
			}
		};
	}
	
	@Override
	public void init() {
		super.init();
		return_btn = (Button) findViewById(R.id.return_btn);
		return_btn.setOnClickListener(this);
		bt_password_save = (Button) findViewById(R.id.bt_password_save);
		bt_password_save.setOnClickListener(this);
		
		edt_raw_password = (EditText) findViewById(R.id.edt_raw_password);
		edt_new_password = (EditText) findViewById(R.id.edt_new_password);
		edt_affirm_password = (EditText) findViewById(R.id.edt_affirm_password);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.bt_password_save:
			// Checks run in order: all three fields filled, new password at least six trimmed
			// characters, then new and confirmation matching; only then is the server called.
			if(!isEmpty()){
				if (edt_new_password.getText().toString().trim().length() < 6) {
					Toast.makeText(appContext , getResources().getString(R.string.password_min), 2000).show();
				}else if(isEquels()){
					startModifyPasswordThread();
				} else {
					showError(getResources().getString(R.string.check_pass));
				}
			}else{
				showError(getResources().getString(R.string.modify_pass_not_empty));
			}
			break;
		}
	}

	private void startModifyPasswordThread() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String username=appContext.getmLoginResultModels().getMobile();
				String password=edt_raw_password.getText().toString();
				// The confirmation text is sent as the new password; it matches the new field once
				// isEquels has passed.
				String newpassword=edt_affirm_password.getText().toString();
				try {
					ModifyPass modifyPass=HttpService.modifyPass(username,password,newpassword);
					// Status 100 is the success code here; it finishes the screen through the
					// handler.
					if(modifyPass.getStatus()==100){
						MessageUtils.sendMessage(mHandler, R.id.modifyPass, modifyPass);
					}else{
						MessageUtils.sendMessage(mHandler, R.id.net_error, modifyPass.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 判断两次输入是否相同
	 */
	private boolean isEquels(){
		// TextUtils.equals compares the two fields' characters, so "abc123" and "abc123" match
		// while "abc123" and "abc124" do not.
		if(TextUtils.equals(edt_new_password.getText(), edt_affirm_password.getText())){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 判断三个密码是否有为空的
	 */
	private boolean isEmpty(){
		// True if any one field is empty; spaces count as content here.
		if(TextUtils.isEmpty(edt_raw_password.getText()) ||
				TextUtils.isEmpty(edt_new_password.getText()) ||
				TextUtils.isEmpty(edt_affirm_password.getText())){
			return true;
		}else{
			return false;
		}
	}
	
}
