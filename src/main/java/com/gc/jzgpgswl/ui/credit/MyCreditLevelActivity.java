/*
 * Shows the signed-in user's level as a label with an icon above it, and offers two rows that open
 * other screens. The page layout, title and back handling come through overrides of
 * CreditActivity. On each resume, if no successful result is cached, the activity requests the
 * level, tagged with REQUEST_USER_LEVEL. The reply arrives in onRequestSuccess, which caches the
 * result and maps the numeric level to a label and drawable.
 */
package com.gc.jzgpgswl.ui.credit;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.ui.service.business.credit.GetUserLevelParamsModels;
import com.gc.jzgpgswl.ui.service.business.credit.GetUserLevelResultModels;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.ui.service.business.credit.MyCreditService;

/**
 * @类描述：我的诚信等级
 */
public class MyCreditLevelActivity extends CreditActivity {
	/* 请求码：用户等级 */
	private final int REQUEST_USER_LEVEL = 4096;
	/**
	 * Clickable rows: the first opens CompeteMsgActivity and the second opens BreachListActivity.
	 */
	private LinearLayout mLinearOne;
	private LinearLayout mLinearTwo;
	/* 用户等级 */
	private TextView mTvCreditLevel;
	/* 用户等级信息 */
	private GetUserLevelResultModels mGetUserLevelResultModels;

	@Override
	public int getContentView() {
		return R.layout.act_my_credit_layout;
	}

	@Override
	public void initView() {
		initRightStyle(null, null);

		mLinearOne = (LinearLayout) findViewById(R.id.linear_my_credit_one);
		mLinearTwo = (LinearLayout) findViewById(R.id.linear_my_credit_two);
		mTvCreditLevel = (TextView) findViewById(R.id.tv_my_credit_level_show);
		// Starts blank with no icon, so nothing shows until a successful reply sets both.
		mTvCreditLevel.setText("");
		mTvCreditLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}

	@Override
	public void initListener() {
		// One listener serves both rows and chooses the target screen by the clicked view's id.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.linear_my_credit_one:
					// 竞争消息
					Intent one = new Intent(MyCreditLevelActivity.this,
							CompeteMsgActivity.class);
					startActivity(one);
					break;

				case R.id.linear_my_credit_two:
					// 违约列表
					Intent two = new Intent(MyCreditLevelActivity.this,
							BreachListActivity.class);
					startActivity(two);
					break;

				default:
					break;
				}
			}
		};

		mLinearOne.setOnClickListener(listener);
		mLinearTwo.setOnClickListener(listener);
	}

	@Override
	public String getTitleString() {
		return "我的用户等级";
	}

	@Override
	public boolean leftCallback() {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requests only while the field is null; once a status-100 reply is cached, later resumes
		// skip the network call.
		if (mGetUserLevelResultModels == null) {
			GetUserLevelParamsModels mGetUserLevelParamsModels = new GetUserLevelParamsModels();
			toShowLoadingDialog();
			// Reads the user id from the login result held by AppContext, so a login result must
			// already be stored there.
			LoginResultModels mLoginResultModels = ((AppContext) getApplicationContext())
					.getmLoginResultModels();
			mGetUserLevelParamsModels
					.setUserId(mLoginResultModels.getUId());
			new MyCreditService(this, this).toRequestNet(
					mGetUserLevelParamsModels, GetUserLevelResultModels.class,
					REQUEST_USER_LEVEL);
		}
	}

	@Override
	public void onRequestSuccess(Message msg) {
		super.onRequestSuccess(msg);
		switch (msg.what) {
		case REQUEST_USER_LEVEL:
			// Local variable with the same name as the field; the field is set only when the
			// status check below passes.
			GetUserLevelResultModels mGetUserLevelResultModels = (GetUserLevelResultModels) msg.obj;
			// Only status 100 is kept; any other status clears the field so the next onResume
			// requests again.
			if (mGetUserLevelResultModels.getStatus() == 100) {
				this.mGetUserLevelResultModels = mGetUserLevelResultModels;
				String userLevel = this.mGetUserLevelResultModels
						.getUserLevel();
				// An empty level leaves the blank text and icon from initView.
				if (!TextUtils.isEmpty(userLevel)) {
					int level = Integer.valueOf(userLevel);
					switch (level) {
					case 1:
						mTvCreditLevel.setText("普通用户");
						mTvCreditLevel.setCompoundDrawablesWithIntrinsicBounds(
								0, R.drawable.putong, 0, 0);
						break;

					case 2:
						mTvCreditLevel.setText("银牌用户");
						mTvCreditLevel.setCompoundDrawablesWithIntrinsicBounds(
								0, R.drawable.yinpai, 0, 0);
						break;

					case 3:
						mTvCreditLevel.setText("金牌用户");
						mTvCreditLevel.setCompoundDrawablesWithIntrinsicBounds(
								0, R.drawable.jinpai, 0, 0);
						break;

					case 4:
						mTvCreditLevel.setText("钻石用户");
						mTvCreditLevel.setCompoundDrawablesWithIntrinsicBounds(
								0, R.drawable.zuanshi, 0, 0);
						break;

					// Any number outside 1 to 4, for example 0 or 5, is shown as an ordinary user.
					default:
						mTvCreditLevel.setText("普通用户");
						mTvCreditLevel.setCompoundDrawablesWithIntrinsicBounds(
								0, R.drawable.putong, 0, 0);
						break;
					}
				}
			} else {
				this.mGetUserLevelResultModels = null;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onRequestFault(Message msg) {
		super.onRequestFault(msg);
		// No request is handled here, so the field keeps its value and, if it was null, the next
		// resume retries.
		switch (msg.what) {

		default:
			break;
		}
	}
}
