/*
 * Edits a company name and hands it back to the caller as the "corporation" result extra once it
 * is at least four characters long. The field is prefilled from the "isupdate" intent extra, and a
 * counter updates as the user types. A background update routine can also send the name to the
 * server and report back through the handler, which returns the user or shows an error.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.vo.User;

public class MyChangeCompanyActvity extends BaseActivity implements View.OnClickListener,TextWatcher {

	private EditText et_change_company;
	private TextView textNumber;
	private Button return_btn;

	
	/**
	 * Prefill value from the caller; an empty or absent extra leaves the field blank.
	 */
	private String isUpdate = "";
	private Button save_btn;
	
	private Handler mHandler;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_change_company);
		init();
		isUpdate = getIntent().getStringExtra("isupdate");
		mHandler=getHandler();
		if (TextUtils.isEmpty(isUpdate)) {
			et_change_company.setText("");
		} else {
			et_change_company.setText(isUpdate);
		}
	}
	
	private Handler getHandler(){
		return new Handler(){
			// Server error text is shown, a successful update returns the posted user object, and
			// the choose case returns an empty result.
			public void handleMessage(Message msg) {
				switch (msg.what) {
					
					case R.id.net_error:
						showError(getResources().getString(R.string.net_error));
						break;
					case R.id.updateCompany:
						Intent it=new Intent();
						it.putExtra("user", (User)msg.obj);
						setResult(RESULT_OK, it);
						finish();
						break;
					case R.id.chooseCompany:
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
						break;
					default:
						break;
					}
			}
		};
	};

	public void init() {
		super.init();
		return_btn = (Button) findViewById(R.id.return_btn);
		return_btn.setOnClickListener(this);
		save_btn = (Button) findViewById(R.id.save_btn);
		save_btn.setOnClickListener(this);

		et_change_company = (EditText) findViewById(R.id.et_change_company);
		et_change_company.addTextChangedListener(this);
		textNumber = (TextView) findViewById(R.id.tv_num);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.save_btn:
			// Trimmed input shorter than four characters, such as "abc", is rejected with a toast
			// and the screen stays open.
			if (et_change_company.getText().toString().trim().length()<4) {
				Toast.makeText(appContext , getResources().getString(R.string.company_min), 2000).show();
			} else {
				Intent intent = new Intent();
				// The trimmed text is returned so surrounding spaces never reach the caller.
				intent.putExtra("corporation", et_change_company.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
				
			}
			break;
		}
	}

	/**
	 * Reads the account name from the "user_info" preferences and the trimmed field, and calls the
	 * server off the UI thread; status 100 posts the login model to the handler and then sets its
	 * corporation to the new name, any other status posts the server message.
	 */
	private void startUpdateCompanyThread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				LoginResultModels user = appContext.getmLoginResultModels();
				// 从共享参数中取到用户账号
				SharedPreferences userInfoData = 
						getSharedPreferences("user_info", MODE_PRIVATE);
				String name = userInfoData.getString("name", "");
				String nick = et_change_company.getText().toString().trim();
				try {
					User resultUser = HttpService.updateCompany(name,nick);
					if (resultUser.getStatus() == 100) {
						MessageUtils.sendMessage(mHandler, R.id.updateCompany, user);
						user.setCorporation(nick);
					} else {
						MessageUtils.sendMessage(mHandler, R.id.net_error, resultUser.getMsg());

					}
				} catch (Exception e) {
					// A failed call is only printed, so no handler message arrives and the screen
					// stays open.
					System.out.println("Excepittion-" + e.getMessage());
				}
			}
		}).start();
	}
	@Override
	public void afterTextChanged(Editable s) {

	}
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows the end of the changed range over 20; typing a fourth character after three (start
		// 3, count 1) shows "4/20".
		textNumber.setText(new StringBuilder().append(start+count).append("/20").toString());
	}

}
