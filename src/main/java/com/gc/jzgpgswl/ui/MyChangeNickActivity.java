/*
 * Edits the user's real name and returns it to the caller as the "name" result extra. The field
 * starts from the "truename" intent extra, and saving accepts only trimmed names of two to four
 * characters. The handler can also apply a successful server update to the shared login model
 * before finishing.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

public class MyChangeNickActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	private EditText alias;
	private Button return_btn;
	private Button bt_save;

	private TextView textNumber;
	/**
	 * Set when save is pressed and read by the handler's success case, so it holds the last
	 * validated name.
	 */
	private String newAlias = "";
	private String mUserName;
	private Handler mHandler;
	private LoginResultModels mUser;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_change_nick);
		// The shared login model, updated in place when the success message arrives.
		mUser=appContext.getmLoginResultModels();
		mUserName = getIntent().getStringExtra("truename");
		init();
		mHandler=getHandler();
	}

	private Handler getHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.net_error:
					Toast.makeText(appContext, getResources().getString(R.string.net_error),
							2000).show();
					break;
				// Both the name and the alias on the login model take the new value before the
				// activity finishes with an empty result.
				case R.id.updateTrueNameSuc:
					Intent it = new Intent();
					mUser.setName(newAlias);
					mUser.setAlias(newAlias);
					setResult(RESULT_OK, it);
					finish();
					break;
				case R.id.updateTrueNameFail:
					Toast.makeText(appContext, (String)msg.obj,
							2000).show();
					break;
	
				default:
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
		bt_save = (Button) findViewById(R.id.bt_save);
		bt_save.setOnClickListener(this);

		alias = (EditText) findViewById(R.id.alias);

		// An absent or empty extra leaves the field blank.
		if (!TextUtils.isEmpty(mUserName)) {
			alias.setText(mUserName);
		} else {
			alias.setText("");
		}
		//限制
		textNumber = (TextView) findViewById(R.id.tv_num);
		textNumber.setText(getResources().getString(R.string.trueNameLimit));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.bt_save:
			// Blank input gets its own message; otherwise the trimmed length must be from 2 to 4,
			// so "张三" passes and a five-character name is rejected.
			if (!TextUtils.isEmpty(alias.getText().toString().trim())) {
				newAlias = alias.getText().toString().trim();
				if(newAlias.length()<2){
					Toast.makeText(this, "姓名长度不能少于2！", Toast.LENGTH_SHORT).show();
				}else if(newAlias.length()>4){
					Toast.makeText(this, "姓名长度不能多于4！", Toast.LENGTH_SHORT).show();
				}else{
					Intent it = new Intent();
					it.putExtra("name", newAlias);
					setResult(RESULT_OK, it);
					finish();
				}
			} else {
				Toast.makeText(appContext , getResources().getString(R.string.nick_min), 2000).show();
			}
			break;
		}
	}

	private void startUpdateAliasThread() {
		// Sends the login model's mobile number with the new name; results come back on mHandler.
		HttpService.updateTrueName(mHandler,mUser.getMobile(), newAlias, R.id.updateTrueNameSuc, R.id.updateTrueNameSuc);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows the end of the changed range over 4, e.g. typing the second character (start 1,
		// count 1) shows "2/4".
		textNumber.setText(new StringBuilder().append(start+count).append("/4").toString());
	}

}
