/*
 * Loads one demand's details by id, fills the screen, and lets the user collect, uncollect or
 * share it. The intent's DemandMsg supplies only the id and a title shown at once. Every other
 * field, the collected flag and the buttons come from the detail reply, which is stored in
 * mDetails. Every network reply ends in mHandler, which first closes the loading dialog opened
 * before the request.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.fragment.buy.MyStoreBuyCarFragment;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.uitls.MD5Utils;
import com.gc.jzgpgswl.uitls.ShareMsgUtilTool;
import com.gc.jzgpgswl.vo.BuyDetails;

import java.util.HashMap;
import java.util.Map;

/**
 * 求购详情: 由列表传入的 DemandMsg 取详情 (op=detail) 后显示;
 * 收藏或取消收藏 (我的收藏 → 求购), 分享给好友
 */
public class BuyDetailsActivity extends BaseActivity {

	/** 求购的分享链接, 后接求购 id */
	private static final String SHARE_URL = "http://m.carshare.example/fenxiang/BuyCarShare.aspx?did=";

	/**
	 * Add and delete replies share this one code, and on success the handler flips the local flag
	 * instead of reloading the details. A failure of either request arrives as R.id.net_error.
	 */
	private static final int STORE_SUC = 0x8001;

	private TextView mTvTitle;
	private TextView mTvViews;
	private LinearLayout mLinearPics;
	private TextView mTvModel;
	private TextView mTvRegion;
	private TextView mTvContact;
	private TextView mTvDueDate;
	private TextView mTvDescription;
	private Button mBtnStore;
	private Button mBtnShare;

	private AskToBuyFragment.DemandMsg mDemandMsg;
	private BuyDetails mDetails;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each request opens the loading dialog, so every reply closes it here, whatever its
			// outcome.
			dismissLoadingDialog();
			switch (msg.what) {
			case R.id.BuyMsgDetails_success:
				BuyDetails details = new JsonObjectImpl().parserBuyDetailsResult((String) msg.obj);
				// Status 100 means success, and only then is mDetails set. showDetails is what
				// makes the store and share buttons visible, so their handlers work on a loaded
				// mDetails.
				if (details.getStatus() == 100) {
					mDetails = details;
					showDetails(details);
				} else {
					showError(details.getMsg());
				}
				break;
			case R.id.BuyMsgDetails_fail:
				showError("求购详情请求失败，网络原因");
				break;
			case STORE_SUC:
				AskToBuyFragment.ToRefreshAndUpDownBuyCarResult result =
						(AskToBuyFragment.ToRefreshAndUpDownBuyCarResult) msg.obj;
				if (result.getStatus() == 100) {
					// 1 已收藏, 0 未收藏
					mDetails.setIsCollection(mDetails.getIsCollection() == 1 ? 0 : 1);
					showStoreBtn();
					showMsgToast(result.getMsg());
				} else {
					showError(result.getMsg());
				}
				break;
			case R.id.net_error:
				showError(getStringById(R.string.net_error));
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
		setContentView(R.layout.activity_buy_details);
		mTvTitle = (TextView) findViewById(R.id.tv_buy_details_title);
		mTvViews = (TextView) findViewById(R.id.tv_buy_details_views);
		mLinearPics = (LinearLayout) findViewById(R.id.linear_buy_details_pics);
		mTvModel = (TextView) findViewById(R.id.tv_buy_details_model);
		mTvRegion = (TextView) findViewById(R.id.tv_buy_details_region);
		mTvContact = (TextView) findViewById(R.id.tv_buy_details_contact);
		mTvDueDate = (TextView) findViewById(R.id.tv_buy_details_due_date);
		mTvDescription = (TextView) findViewById(R.id.tv_buy_details_description);
		mBtnStore = (Button) findViewById(R.id.btn_buy_details_store);
		mBtnShare = (Button) findViewById(R.id.btn_buy_details_share);

		mDemandMsg = (AskToBuyFragment.DemandMsg) getIntent().getSerializableExtra(
				"for_ask_to_buy_details");
		// This list title shows until the detail reply replaces it.
		mTvTitle.setText(mDemandMsg.getTitle());
		requestDetails();
	}

	public void buy_details_return_btn(View view) {
		finish();
	}

	/** 已收藏时取消收藏, 否则收藏 */
	public void buy_details_store_btn(View view) {
		MyStoreBuyCarFragment.ToGetStoreAskToBuyCarListParams params =
				new MyStoreBuyCarFragment.ToGetStoreAskToBuyCarListParams();
		// The username comes from the user_info preferences and is an empty string when missing.
		params.setUsername(getSharedPreferences("user_info", MODE_PRIVATE).getString("name", ""));
		params.setDid(String.valueOf(mDetails.getId()));
		toShowLoadingDialog();
		// The current flag picks the call: collected (1) deletes, and any other value adds.
		if (mDetails.getIsCollection() == 1) {
			// 与我的收藏的删除一样, operation "-1"
			params.setOperation("-1");
			HttpService.toDelMyStoreAskToBuyCar(mHandler, params, STORE_SUC, R.id.net_error);
		} else {
			HttpService.toAddMyStoreAskToBuyCar(mHandler, params, STORE_SUC, R.id.net_error);
		}
	}

	/** 选好友后 MyFriendActivity / AttentionListActivity 在聊天里发出这条求购和它的链接 */
	public void buy_details_share_btn(View view) {
		// The demand id is appended to the share link, so this needs mDetails from a successful
		// load.
		ShareMsgUtilTool.getInstance(this).toShareBuyDetail(mDetails,
				SHARE_URL + mDetails.getId());
	}

	private void showStoreBtn() {
		mBtnStore.setText(mDetails.getIsCollection() == 1 ? "取消收藏" : "收藏");
	}

	/** 与 ReleaseBuyMsgActivity 一样签名 op, did, username */
	private void requestDetails() {
		String username = getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("op", "detail");
		map.put("did", String.valueOf(mDemandMsg.getId()));
		map.put("username", username);
		// The sign is computed over op, did and username before it is put into the map, so it
		// never covers itself. The copy only changes the value type for getMD5Sign.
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
		// Automatic delisting (isAuto 1) shows the due date; any other value shows the
		// manual-delisting text.
		mTvDueDate.setText(details.getIsAuto() == 1 ? "下架时间: " + details.getDueDateShow()
				: "下架时间: 手动下架");
		mTvDescription.setText(details.getDescription());
		showStoreBtn();
		mBtnStore.setVisibility(View.VISIBLE);
		mBtnShare.setVisibility(View.VISIBLE);
		// Old pictures are removed first, so a reload does not add a second set.
		mLinearPics.removeAllViews();
		// This is 100 dp in pixels, used for both width and height: at density 2.0 it is 200 px,
		// and the result is truncated to an int.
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
