/*
 * Collects a name, phone number and region and sends them as a finance contact request. The screen
 * closes when the reply reports status 100. The region comes from RegionActivity through
 * onActivityResult and is kept as province and city id strings until submit. submit checks the two
 * text fields, then fills FinanceContactUsParams with the logged-in user's id and the success and
 * fail codes that mHandler switches on.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.BaseObject;
import com.gc.jzgpgswl.vo.FinanceContactUsParams;

/**
 * 金融 "联系我们": 姓名, 电话, 地区 (RegionActivity), 提交后关闭
 */
public class FinanceContactUsActivity extends BaseActivity implements View.OnClickListener {

	private static final int REGION_REQUEST = 1;

	private EditText mName;
	private EditText mMobile;
	private TextView mRegion;

	/**
	 * Empty until a region is picked. submit sends them as they are, so picking a region is
	 * optional.
	 */
	private String mProvinceId = "";
	private String mCityId = "";

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			switch (msg.what) {
			case R.id.financeContactUsSuc:
				BaseObject result = (BaseObject) msg.obj;
				// The server message is shown whatever the status; only status 100 closes the
				// screen.
				showMsgToast(result.getMsg());
				if (result.getStatus() == 100) {
					finish();
				}
				break;
			case R.id.financeContactUsFail:
				showMsgToast(getStringById(R.string.net_error));
				break;
			case R.id.close_dialog:
				showMsgToast(getStringById(R.string.common_no_network_msg));
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_contact_us);
		init();
	}

	@Override
	public void init() {
		mName = (EditText) findViewById(R.id.finance_contact_name);
		mMobile = (EditText) findViewById(R.id.finance_contact_mobile);
		mRegion = (TextView) findViewById(R.id.finance_contact_region);
		mRegion.setOnClickListener(this);
		findViewById(R.id.finance_contact_submit).setOnClickListener(this);
		findViewById(R.id.return_btn).setOnClickListener(this);
		super.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.finance_contact_region:
			Intent in = new Intent(this, RegionActivity.class);
			in.putExtra("hideAllRegion", "hideAllRegion");
			startActivityForResult(in, REGION_REQUEST);
			break;
		case R.id.finance_contact_submit:
			submit();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REGION_REQUEST && resultCode == RESULT_OK) {
			// The ids arrive as int extras and are stored as strings, so a missing extra becomes
			// "0".
			mProvinceId = String.valueOf(data.getIntExtra("mProvinceId", 0));
			mCityId = String.valueOf(data.getIntExtra("mCityId", 0));
			mRegion.setText(data.getStringExtra("province") + "  " + data.getStringExtra("city"));
		}
	}

	/** 姓名和电话不能为空 */
	private void submit() {
		String name = mName.getText().toString().trim();
		String mobile = mMobile.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showMsgToast("请输入姓名");
			return;
		}
		if (TextUtils.isEmpty(mobile)) {
			showMsgToast("请输入联系电话");
			return;
		}
		FinanceContactUsParams params = new FinanceContactUsParams();
		LoginResultModels user = appContext.getmLoginResultModels();
		// Without a logged-in user the request is still sent, with an empty user id.
		params.setUserId(user == null ? "" : user.getUId());
		params.setbUserName(name);
		params.setbMobile(mobile);
		params.setbProvinceId(mProvinceId);
		params.setbCityId(mCityId);
		// The success and fail ids travel inside the params and select the branches in mHandler.
		params.setSuccessId(R.id.financeContactUsSuc);
		params.setFailId(R.id.financeContactUsFail);
		toShowLoadingDialog();
		HttpService.financeContactUs(mHandler, params);
	}
}
