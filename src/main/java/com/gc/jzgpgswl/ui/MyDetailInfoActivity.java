/*
 * Shows one user's profile. onCreate reads the target user name from the "UserInfo" extra, takes
 * the logged-in account from appContext, binds the views and builds the Handler. It then asks
 * HttpService for that user's details. The reply comes back to the Handler as a message whose code
 * is one of the R.id values passed in getUserInfo(). A success stores the UserInfos and calls
 * showUserInfo(), which mixes data from the login model and the fetched record.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.UserInfos;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类说明：查看用户详细信息界面
 */
public class MyDetailInfoActivity extends BaseActivity implements View.OnClickListener {

	private Button mReturnBtn;
	private ImageView mHeadImg;
	private TextView mAliasText;
	private TextView mGenderText;
	private TextView mRegionText;
	private TextView mMarketText;
	private TextView mMarketHint;
	private TextView mCompanyText;
	private TextView mFansCount;
	private TextView mAttentionCount;
	private LoginResultModels mUser;
	/**
	 * Compared with the logged-in mobile number in showUserInfo(), so it is expected to hold a
	 * mobile number; onCreate overwrites this default with the intent extra.
	 */
	private String mUserName = "";
	private Handler mHandler;
	private UserInfos mUserInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_detail_info);
		// 获取界面传过来的用户名
		mUserName = getIntent().getStringExtra("UserInfo");
		// Must be set before getUserInfo(), which reads mUser.getMobile(), and before any reply
		// reaches showUserInfo().
		mUser = appContext.getmLoginResultModels();
		init();
		// Created before getUserInfo() because that call hands mHandler to HttpService, which
		// posts its results here.
		mHandler = getHandler();
		getUserInfo();
	}

	/**
	 * 方法介绍：消息处理
	 */
	private Handler getHandler() {
		// The cases use the same R.id codes that getUserInfo() passes as its success, failure and
		// network-error codes.
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					// 网络连接错误
					case R.id.net_error:
						Toast.makeText(appContext, appContext.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
						break;
					// 获取用户详细信息成功
					case R.id.getUserInfoSuc:
						// mUserInfo must be assigned before showUserInfo(), which reads it in both
						// branches.
						mUserInfo = (UserInfos) msg.obj;
						showUserInfo();
						break;
					// 获取用户详细信息失败
					case R.id.getUserInfoFail:
						// On failure msg.obj is also a UserInfos, and its getMsg() text is what
						// the toast shows.
						Toast.makeText(appContext, ((UserInfos) msg.obj).getMsg(), Toast.LENGTH_SHORT).show();
						break;
					// 关闭对话框并提示无网络
					case R.id.close_dialog:
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
						}
						showMsgToast(getStringById(R.string.common_no_network_msg));
						break;

					default:
						break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * 方法介绍：展示个人信息
	 */
	private void showUserInfo() {
		// 判断查看详细信息的用户是不是当前登录账号
		if (mUserName.equals(mUser.getMobile())) {
			// Own profile: name, region, company and avatar come from the login model. Region
			// joins province and city with two spaces, e.g. "A" and "B" give "A  B".
			mAliasText.setText(mUser.getName());
			mRegionText.setText(mUser.getProvinceName() + "  " + mUser.getCityName());
			mCompanyText.setText(mUser.getCorporation());
			// 加载头像
			if (!TextUtils.isEmpty(mUser.getHead())) {
				ImageLoader.getInstance().displayImage(mUser.getHead(), mHeadImg);
			}
		} else {
			// Another user's profile: the region shows only the city name, not the province.
			mAliasText.setText(mUserInfo.getName());
			mRegionText.setText(mUserInfo.getCityName());
			mCompanyText.setText(mUserInfo.getCompanyName());
			// 加载头像
			if (!TextUtils.isEmpty(mUserInfo.getHead())) {
				ImageLoader.getInstance().displayImage(mUserInfo.getHead(), mHeadImg);
			}
		}
		// Gender, market and both counts always come from the fetched record, whichever branch ran
		// above.
		mGenderText.setText(mUserInfo.getSex());
		// 判断市场地址是不是空
		if (TextUtils.isEmpty(mUserInfo.getMarketName())) {
			// An empty or null market name shows the fixed text "其他" instead.
			mMarketText.setText("其他");
		} else {
			mMarketText.setText(mUserInfo.getMarketName());
		}
		mFansCount.setText(mUserInfo.getFansCount());
		mAttentionCount.setText(mUserInfo.getAttentionCount());
	}

	@Override
	public void init() {
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		mHeadImg = (ImageView) findViewById(R.id.my_detail_HeadImg);
		mAliasText = (TextView) findViewById(R.id.my_detail_alias);
		mGenderText = (TextView) findViewById(R.id.my_detail_gender);
		mRegionText = (TextView) findViewById(R.id.my_detail_region);
		mMarketText = (TextView) findViewById(R.id.my_detail_market);
		mMarketHint = (TextView) findViewById(R.id.marketText);
		mCompanyText = (TextView) findViewById(R.id.my_detail_company);
		mFansCount = (TextView) findViewById(R.id.my_detail_fans);
		mAttentionCount = (TextView) findViewById(R.id.my_detail_concerns);
	}

	/**
	 * 方法介绍：获取个人信息
	 */
	private void getUserInfo() {
		// Requests details for mUserName as seen by the logged-in mobile; the three R.id values
		// become the message codes handled in getHandler().
		HttpService.getUserInfo(mHandler, mUserName, mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail, R.id.net_error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.return_btn:
				finish();
				break;

			default:
				break;
		}
	}
}
