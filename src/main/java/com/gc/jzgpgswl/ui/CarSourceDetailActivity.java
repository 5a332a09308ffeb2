/*
 * Loads one car source by the car id passed in the intent, fills the views from the reply, and
 * lets the user contact the seller, toggle a collection, share the car, or open the picture
 * gallery. When the car is the user's own, the user can also change the price, mark it sold or
 * edit it. Every network call goes through HttpService with mHandler and a request code, and
 * handleMessage dispatches on that code. mDetail is set only after a successful detail reply, and
 * every later action reads the car id, seller name or mobile from it. Marking the car sold sets
 * result code 1000 with extra "3", so the caller can update its row.
 */
package com.gc.jzgpgswl.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CarSourceDetailAdapter;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.ShareMsgUtilTool;
import com.gc.jzgpgswl.view.ActionSheetContact;
import com.gc.jzgpgswl.vo.AddTrade;
import com.gc.jzgpgswl.vo.CarDetailParm;
import com.gc.jzgpgswl.vo.CarSourceDetail;
import com.gc.jzgpgswl.vo.CollectionStatus;
import com.gc.jzgpgswl.vo.Gallery;
import com.gc.jzgpgswl.vo.PrePriceModify;
import com.gc.jzgpgswl.vo.UpdateCarSourceSellPrice;

/**
 * 车源详情: 图片 (点开 GalleryActivity), 车况, 价格, 卖家联系方式, 收藏, 分享给好友.
 * 自己的车源 (isEditCarDetail) 还可以改价, 标记已售和编辑 (CarReleaseActivity); 已售时以结果码 1000
 * 和 car_source_sale_status 通知 MyCarSourceFragment.
 */
public class CarSourceDetailActivity extends BaseActivity implements View.OnClickListener,
		ActionSheetContact.OnActionSheetSelected, AdapterView.OnItemClickListener {

	/** MyCarSourceFragment.TO_CAR_SOURCE_DETAIL / CAR_SOURCE_SALE_STATUS */
	private static final int TO_CAR_SOURCE_DETAIL = 1000;
	private static final String CAR_SOURCE_SALE_STATUS = "car_source_sale_status";

	/**
	 * Request codes handed to HttpService and switched on in mHandler. They must differ from each
	 * other and from the R.id codes that the same switch also handles.
	 */
	private static final int DETAIL_SUC = 0x8001;
	private static final int COLLECT_SUC = 0x8002;
	private static final int PRICE_SUC = 0x8003;
	private static final int TRADE_SUC = 0x8004;
	/** 联系人 sheet 的拨号行 */
	private static final int DIAL = 0x8005;

	/**
	 * Read from the intent in onCreate. Only its car id is used, for the detail request.
	 */
	private CarDetailParm mCarDetailParm;
	/**
	 * True when the caller opened the car as the user's own. showDetail then shows owner_layout;
	 * otherwise it hides it.
	 */
	private boolean mIsEditCarDetail;
	/**
	 * Login name from the user_info preferences, or empty when absent. It is sent with every
	 * request.
	 */
	private String mUserName;
	/**
	 * Null until the first detail reply with status 100. The handler branches and the click
	 * actions read and update it.
	 */
	private CarSourceDetail mDetail;
	/** 正在提交的新卖价 */
	private String mNewPrice;

	private GridView mPics;
	private TextView mFullName;
	private TextView mSalePrice;
	private TextView mPriceB2bB2c;
	private TextView mRegDate;
	private TextView mMileage;
	private TextView mBodyColor;
	private TextView mPfbz;
	private TextView mMarket;
	private TextView mCompany;
	private TextView mSeller;
	private Button mCollectBtn;
	private View mOwnerLayout;
	private EditText mSellPriceEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_source_detail);
		// The intent must carry carDetailParm, because its car id is read a few lines below
		// without a check.
		mCarDetailParm = (CarDetailParm) getIntent().getSerializableExtra("carDetailParm");
		mIsEditCarDetail = getIntent().getBooleanExtra("isEditCarDetail", false);
		mUserName = getSharedPreferences("user_info", Activity.MODE_PRIVATE).getString("name", "");
		init();
		toShowLoadingDialog();
		// Passes DETAIL_SUC and R.id.net_error as the codes that mHandler switches on for this
		// request.
		HttpService.getCarSourceDetail(mHandler, mUserName, mCarDetailParm.getCarid(), DETAIL_SUC,
				R.id.net_error);
	}

	@Override
	public void init() {
		mPics = (GridView) findViewById(R.id.car_pics);
		mFullName = (TextView) findViewById(R.id.full_name);
		mSalePrice = (TextView) findViewById(R.id.sale_price);
		mPriceB2bB2c = (TextView) findViewById(R.id.price_b2b_b2c);
		mRegDate = (TextView) findViewById(R.id.reg_date);
		mMileage = (TextView) findViewById(R.id.mileage);
		mBodyColor = (TextView) findViewById(R.id.body_color);
		mPfbz = (TextView) findViewById(R.id.pfbz);
		mMarket = (TextView) findViewById(R.id.car_market);
		mCompany = (TextView) findViewById(R.id.car_company);
		mSeller = (TextView) findViewById(R.id.seller);
		mCollectBtn = (Button) findViewById(R.id.collect_btn);
		mOwnerLayout = findViewById(R.id.owner_layout);
		mSellPriceEdit = (EditText) findViewById(R.id.sell_price_edit);
		findViewById(R.id.return_btn).setOnClickListener(this);
		findViewById(R.id.contact_btn).setOnClickListener(this);
		findViewById(R.id.modify_price_btn).setOnClickListener(this);
		findViewById(R.id.sold_btn).setOnClickListener(this);
		findViewById(R.id.edit_btn).setOnClickListener(this);
		findViewById(R.id.share_btn).setOnClickListener(this);
		mCollectBtn.setOnClickListener(this);
		mPics.setOnItemClickListener(this);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every message closes the dialog first, success or failure, so each request opened
			// with toShowLoadingDialog ends here.
			dismissLoadingDialog();
			switch (msg.what) {
			case DETAIL_SUC:
				CarSourceDetail detail = (CarSourceDetail) msg.obj;
				// Status 100 is the only value treated as success in every branch. Any other
				// status shows the reply's msg text instead.
				if (detail.getStatus() == 100) {
					mDetail = detail;
					showDetail();
				} else {
					showError(detail.getMsg());
				}
				break;
			// The reply only says the toggle worked, so the local state is flipped: 2 becomes 1
			// and anything else becomes 2. The button is then redrawn from the new state.
			case COLLECT_SUC:
				CollectionStatus collection = (CollectionStatus) msg.obj;
				if (collection.getStatus() == 100) {
					// 1 未收藏, 2 已收藏
					mDetail.setCollectionBtn(mDetail.getCollectionBtn() == 2 ? 1 : 2);
					showCollectBtn();
					showMsgToast(collection.getMsg());
				} else {
					showError(collection.getMsg());
				}
				break;
			case PRICE_SUC:
				UpdateCarSourceSellPrice update = (UpdateCarSourceSellPrice) msg.obj;
				if (update.getStatus() == 100) {
					// mNewPrice was captured in onClick before the request was sent. On success it
					// becomes the shown price and is also written into the shared PrePriceModify
					// with its flag set.
					mDetail.setSalePrice(mNewPrice);
					mSalePrice.setText(mNewPrice + getStringById(R.string.w));
					mSellPriceEdit.setText("");
					// 列表页在 onResume 中更新该行的价格
					PrePriceModify prePriceModify = appContext.getPrePriceModify();
					prePriceModify.setModifyFlag(true);
					prePriceModify.setPrice(mNewPrice);
					showMsgToast("改价成功");
				} else {
					showError(update.getMsg());
				}
				break;
			// The result is set at once but the screen does not finish. The result reaches the
			// caller whenever the user leaves. The sold button is hidden so it cannot be pressed
			// again.
			case TRADE_SUC:
				AddTrade trade = (AddTrade) msg.obj;
				if (trade.getStatus() == 100) {
					// 3 已售出 (CarSourceDetail 的状态码)
					mDetail.setSaleStatus(3);
					Intent data = new Intent();
					data.putExtra(CAR_SOURCE_SALE_STATUS, "3");
					setResult(TO_CAR_SOURCE_DETAIL, data);
					findViewById(R.id.sold_btn).setVisibility(View.GONE);
					showMsgToast("已标记为已售");
				} else {
					showError(trade.getMsg());
				}
				break;
			// Transport failures: net_error shows a generic error, and close_dialog shows the
			// no-network toast.
			case R.id.net_error:
				showError(getStringById(R.string.net_error));
				break;
			case R.id.close_dialog:
				showMsgToast(getStringById(R.string.common_no_network_msg));
				break;
			}
		}
	};

	private void showDetail() {
		String w = getStringById(R.string.w);
		// With no small pictures the grid gets no adapter and keeps the layout's visibility, so
		// onItemClick has nothing to fire on.
		if (mDetail.getSmailPicsPath().size() > 0) {
			// 点击图片打开 GalleryActivity (onItemClick)
			mPics.setAdapter(new CarSourceDetailAdapter(this, mDetail.getSmailPicsPath(), 1));
			mPics.setVisibility(View.VISIBLE);
		}
		mFullName.setText(mDetail.getFullName());
		// Prices are shown as the raw reply string followed by the unit string R.string.w.
		mSalePrice.setText(mDetail.getSalePrice() + w);
		mPriceB2bB2c.setText("批发价：" + mDetail.getSalePriceB2B() + w + "    零售价："
				+ mDetail.getSalePriceB2C() + w);
		mRegDate.setText("上牌时间：" + mDetail.getRegDate());
		mMileage.setText("行驶里程：" + mDetail.getMge() + getStringById(R.string.w_mge));
		mBodyColor.setText("车身颜色：" + mDetail.getBodyColor());
		mPfbz.setText("排放标准：" + mDetail.getPfbz());
		mMarket.setText("所在市场：" + mDetail.getCarSourceMarket());
		mCompany.setText("所属公司：" + mDetail.getCarSourceCompany());
		mSeller.setText("卖家：" + mDetail.getTruename() + "  " + mDetail.getCorporation());
		// Contact and share are made visible here, only after the detail has loaded.
		findViewById(R.id.contact_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
		showCollectBtn();
		mOwnerLayout.setVisibility(mIsEditCarDetail ? View.VISIBLE : View.GONE);
	}

	/** 0 不显示, 1 未收藏, 2 已收藏 */
	private void showCollectBtn() {
		// Any state other than 0 shows the button, and any state other than 2 gets the 收藏 label.
		int state = mDetail.getCollectionBtn();
		mCollectBtn.setVisibility(state == 0 ? View.GONE : View.VISIBLE);
		mCollectBtn.setText(state == 2 ? "取消收藏" : "收藏");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.contact_btn:
			// The sheet shows the seller's name and mobile. Choosing the row tagged DIAL comes
			// back through onClick(int).
			ActionSheetContact.showSheet(this, this, null, "联系卖家", mDetail.getTruename(),
					mDetail.getMobile(), "取消", DIAL);
			break;
		case R.id.collect_btn:
			toShowLoadingDialog();
			// The same call both adds and removes the collection. The COLLECT_SUC branch decides
			// the new state by flipping the local one.
			HttpService.AddCarCollection(mHandler, mUserName, mDetail.getId(), COLLECT_SUC,
					R.id.net_error);
			break;
		case R.id.modify_price_btn:
			// Stored before sending so that the PRICE_SUC branch can apply it. An empty entry
			// sends nothing and shows no message.
			mNewPrice = mSellPriceEdit.getText().toString().trim();
			if (mNewPrice.length() == 0) {
				return;
			}
			toShowLoadingDialog();
			HttpService.updateCarSourceSellPrice(mHandler, mUserName, mDetail.getId(), mNewPrice,
					PRICE_SUC, R.id.net_error);
			break;
		case R.id.sold_btn:
			toShowLoadingDialog();
			HttpService.addTrade(mHandler, mUserName, mDetail.getId(), TRADE_SUC, R.id.net_error);
			break;
		case R.id.edit_btn:
			// Hands the whole loaded detail to CarReleaseActivity for editing.
			startActivity(new Intent(this, CarReleaseActivity.class).putExtra("carSourceDetail",
					mDetail));
			break;
		case R.id.share_btn:
			// 选好友后 MyFriendActivity / AttentionListActivity 在聊天里发出这辆车
			ShareMsgUtilTool.getInstance(this).toShareCarSource(mDetail);
			break;
		}
	}

	/** 点一张图片: GalleryActivity 从这一张起显示车源的大图 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is an index in the small-picture grid but is used as the start index in the
		// big-picture list. This relies on both lists having the same order.
		Gallery gallery = new Gallery();
		gallery.setPosition(position);
		gallery.setPics(mDetail.getBigPicsPath());
		ActivityHelp.startActivity(this, GalleryActivity.class, "gallery", gallery);
	}

	/** ActionSheetContact 的拨号行: 打开系统拨号盘 */
	@Override
	public void onClick(int id) {
		// Only the DIAL row does anything; any other id is ignored.
		if (id == DIAL) {
			// ACTION_DIAL only puts the number in the dialer; the user still has to place the
			// call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDetail.getMobile())));
		}
	}
}
