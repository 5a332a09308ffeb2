package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.uitls.MD5Utils;
import com.gc.jzgpgswl.vo.BuyDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 求购详情: 由列表传入的 DemandMsg 取详情 (op=detail) 后显示
 */
public class BuyDetailsActivity extends BaseActivity {

	private TextView mTvTitle;
	private TextView mTvViews;
	private LinearLayout mLinearPics;
	private TextView mTvModel;
	private TextView mTvRegion;
	private TextView mTvContact;
	private TextView mTvDueDate;
	private TextView mTvDescription;

	private AskToBuyFragment.DemandMsg mDemandMsg;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			switch (msg.what) {
			case R.id.BuyMsgDetails_success:
				BuyDetails details = new JsonObjectImpl().parserBuyDetailsResult((String) msg.obj);
				if (details.getStatus() == 100) {
					showDetails(details);
				} else {
					showError(details.getMsg());
				}
				break;
			case R.id.BuyMsgDetails_fail:
				showError("求购详情请求失败，网络原因");
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_details);
		mTvTitle = (TextView) findViewById(R.id.tv_buy_details_title);
		mTvViews = (TextView) findViewById(R.id.tv_buy_details_views);
		mLinearPics = (LinearLayout) findViewById(R.id.linear_buy_details_pics);
		mTvModel = (TextView) findViewById(R.id.tv_buy_details_model);
		mTvRegion = (TextView) findViewById(R.id.tv_buy_details_region);
		mTvContact = (TextView) findViewById(R.id.tv_buy_details_contact);
		mTvDueDate = (TextView) findViewById(R.id.tv_buy_details_due_date);
		mTvDescription = (TextView) findViewById(R.id.tv_buy_details_description);

		mDemandMsg = (AskToBuyFragment.DemandMsg) getIntent().getSerializableExtra(
				"for_ask_to_buy_details");
		mTvTitle.setText(mDemandMsg.getTitle());
		requestDetails();
	}

	public void buy_details_return_btn(View view) {
		finish();
	}

	/** 与 ReleaseBuyMsgActivity 一样签名 op, did, username */
	private void requestDetails() {
		String username = getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("op", "detail");
		map.put("did", String.valueOf(mDemandMsg.getId()));
		map.put("username", username);
		map.put("sign", MD5Utils.getMD5Sign(new HashMap<String, Object>(map)));
		toShowLoadingDialog();
		HttpService.requestReleaseBuyMsg(getApplicationContext(), mHandler, map,
				R.id.BuyMsgDetails_success, R.id.BuyMsgDetails_fail);
	}

	private void showDetails(BuyDetails details) {
		mTvTitle.setText(details.getTitle());
		mTvViews.setText("浏览 " + details.getViewCount() + " 次   " + details.getModifyTimeShow());
		mTvModel.setText("车型: " + details.getFullName());
		mTvRegion.setText("地区: " + details.getCityName());
		mTvContact.setText("联系人: " + details.getContactName() + "  " + details.getContactMobile());
		mTvDueDate.setText(details.getIsAuto() == 1 ? "下架时间: " + details.getDueDateShow()
				: "下架时间: 手动下架");
		mTvDescription.setText(details.getDescription());
		mLinearPics.removeAllViews();
		int size = (int) (100 * getResources().getDisplayMetrics().density);
		for (BuyDetails.BuyCarDemandPicListEntity pic : details.getBuyCarDemandPicList()) {
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			mLinearPics.addView(image);
			imageLoader.displayImage(pic.getPicPathBig(), image);
		}
	}
}
