/*
 * Lists the cars published by the user named in userName, in an XListView with pull-to-load
 * enabled. onCreateView shows a loading dialog, raises the shared AppContext first flag and sends
 * the query through HttpService. The reply reaches mHandler, and showCarList either replaces or
 * appends to mCacheQueryCarList, depending on mType. onRefresh and onLoadMore set mType to "1" or
 * "2" and set mTime from the first or last row's publish date before querying again. A row click
 * records the clicked position in the app-wide price-modify objects and opens the detail page for
 * a result. A returned sale status "3" then marks that row sold in place.
 */
package com.gc.jzgpgswl.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CarSourceAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.CarSourceDetailActivity;
import com.gc.jzgpgswl.ui.MyHomePageActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.CarDetailParm;
import com.gc.jzgpgswl.vo.PrePriceModify;
import com.gc.jzgpgswl.vo.QueryCar;
import com.gc.jzgpgswl.vo.TransactionPriceModify;

import java.util.ArrayList;

/**
 * 我的车源
 */
@SuppressLint("ValidFragment")
public class MyCarSourceFragment extends Fragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener,BaseActivity.RequestExceptionListener {

	protected Dialog mDialog;
	protected DialogManager mDialogManager;
	/**
	 * 车源适配器
	 */
	private CarSourceAdapter mAdapter;
	/**
	 * Application context
	 */
	private AppContext mAppContext;
	/**
	 * 车源缓存列表
	 */
	private ArrayList<QueryCar> mCacheQueryCarList = new ArrayList<QueryCar>();
	private ArrayList<QueryCar> cars;
	/**
	 * 滚动类型
	 */
	private String mType = "0";
	/**
	 * 滚动时间
	 */
	private String mTime = "";
	/**
	 * 列表控件
	 */
	private XListView xListView;
	private static final int GY_TYPE = 2;
	/**
	 *车源类型
	 */
	private int mSourceType = -1;
	private TextView mNoListHint;
	/**
	 * Used as both the request code and the expected result code for the detail page;
	 * onActivityResult acts only when both equal 1000.
	 */
	public static final int TO_CAR_SOURCE_DETAIL = 1000;
	/**
	 * Intent extra key under which the detail page returns the car's sale status as a string.
	 */
	public static final String CAR_SOURCE_SALE_STATUS = "car_source_sale_status";
	private String userName;
	public MyCarSourceFragment() {
	}

	/**
	 * Stores the owner whose cars are listed, also in the arguments, which the system hands back
	 * to the no-argument constructor's instance when it restores the page.
	 */
	@SuppressLint("ValidFragment")
	public MyCarSourceFragment(String userName) {
		this.userName = userName;
		Bundle args = new Bundle();
		args.putString("userName", userName);
		setArguments(args);
	}

	private Handler mHandler;

	public Handler getRefreshHandler() {
		return refreshHandler;
	}

	/**
	 * Lets other code send R.id.refresh to rerun the query with the current mType and mTime.
	 */
	public Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case R.id.refresh:
				startQueryCarThread();
				break;
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A userName found in the arguments overrides the field, so the instance built by the
		// no-argument constructor also gets the owner.
		if (getArguments() != null) {
			userName = getArguments().getString("userName");
		}
		mAppContext = (AppContext) getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.xlistview, null);
		init(view);
		mDialog = mDialogManager.show(getActivity(), getActivity(),
				R.drawable.bg_loading);
		mSourceType = GY_TYPE;
		// Raising the shared flag before the request makes showCarList build a new adapter for
		// this view.
		mAppContext.setFirst(true);
		mHandler = getHandler();
		startQueryCarThread();
		Intent intent = getActivity().getIntent();
		// Read from the host activity's intent, with true as the default.
		isSetPrice = intent.getBooleanExtra("isSetPrice", true);
		return view;
	}

	/**
	 * 查询我的车源信息
	 * 
	 * @return
	 */
	private Handler getHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.carSourceListByUserSuc:
					showCarList(msg);
					break;
				// On failure the dialog is closed, and onLoad stops any pull indicator left
				// running by refresh or load-more.
				case R.id.carSourceListByUserFail:
					mDialog.dismiss();
					onLoad();
					Toast.makeText(mAppContext, "获取车源列表失败", 2000).show();
					break;
				case R.id.close_dialog:
					if (null != mDialog && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					if (null != mAppContext) {
						Toast.makeText(mAppContext,	mAppContext.getResources().getString(R.string.common_no_network_msg), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	private void init(View view) {
		mDialogManager = new DialogManager();
		xListView = (XListView) view.findViewById(R.id.xListView);
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);
		xListView.setOnItemClickListener(this);
		xListView.setXListViewListener(this);
		mNoListHint = (TextView) view.findViewById(R.id.noListHint);
	}

	private void startQueryCarThread() {
		String myName = mAppContext.getmLoginResultModels().getMobile();
		// userName is the owner whose cars are listed and myName is the logged-in user's mobile;
		// mHandler must already be set, which onCreateView does first.
		HttpService.GetCarSourceListByUser(mHandler, userName, myName, mType, mTime,
				R.id.carSourceListByUserSuc, R.id.carSourceListByUserFail);
	}

	@SuppressWarnings("unchecked")
	private void showCarList(Message msg) {
		ArrayList<QueryCar> queryCars = (ArrayList<QueryCar>) msg.obj;
		mDialog.dismiss();
		// Applies the footer rule to the cache as it was before this reply is merged.
		hideFooterView();
		if (getActivity() != null) {
			// A first load or refresh replaces the cached list; a load-more reply ("2") is
			// appended to it, so an empty one leaves the list as it is.
			if (!"2".equals(mType) & mCacheQueryCarList.size() > 0) {
				mCacheQueryCarList.clear();
			}
			// With 10 cars cached, a load-more reply of 10 gives 20, while a refresh reply of 3
			// replaces them and gives 3.
			mCacheQueryCarList.addAll(queryCars);
			if (mCacheQueryCarList.size() > 0) {
				mNoListHint.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				// The first flag is shared with CarSourceFragment, which may have taken it, so a
				// missing adapter is created here too, as CarSourceFragment does.
				if (mAppContext.isFirst() || mAdapter == null) {
					mAppContext.setFirst(false);
					mAdapter = new CarSourceAdapter(getActivity(), mCacheQueryCarList, true);
					xListView.setAdapter(mAdapter);
				} else {
					xListView.requestLayout();
					mAdapter.setData(mCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
					// Pull indicators are stopped only on this update path, not when a new adapter
					// is created.
					onLoad();
				}
			} else {
				mNoListHint.setVisibility(View.VISIBLE);
				xListView.setVisibility(View.GONE);
				mNoListHint.setText(mAppContext.getResources().getString(
						R.string.noCarRelease));

			}
		}
	}

	@Override
	public void onPause() {
		// Raising the flag on pause makes the next reply after returning build a fresh adapter.
		mAppContext.setFirst(true);
		super.onPause();
	}

	@SuppressWarnings("unchecked")
	private void showRefresh(Message msg) {
		onLoad();
		ArrayList<QueryCar> queryCars = (ArrayList<QueryCar>) msg.obj;
		if (queryCars.size() == 0) {
			mAppContext.showInfo(getString(R.string.re_carsource), getActivity());
		} else {
			mCacheQueryCarList.addAll(0, queryCars);
			hideFooterView();
			xListView.requestLayout();
			mAdapter.setData(mCacheQueryCarList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run one ahead of data indexes, so position 1 is the first cached car.
		QueryCar queryCar = mCacheQueryCarList.get(position - 1);
		// 记录现在点击项的位置
		mCLickItemPosition = position;
		TransactionPriceModify carPriceModify = mAppContext.getCarPriceModify();
		carPriceModify.setPosition(position - 1);
		carPriceModify.setModifyFlag(false);

		// 初始化预售信息
		PrePriceModify prePriceModify = mAppContext.getPrePriceModify();
		prePriceModify.setPosition(position - 1);
		carPriceModify.setModifyFlag(false);
		// setIndex gets the raw list position, while setPosition gets the data index.
		prePriceModify.setIndex(position);
		prePriceModify.setModifyMyTradePrice(false);
		CarDetailParm carDetailParm = new CarDetailParm();
		carDetailParm.setCarid(queryCar.getCarsourceid());
		// 策略模式区分到底是哪个列表
		carDetailParm.setCarType(this.mSourceType);
		carDetailParm.setActivityType("MyCarSource");
		// The current user's name comes from the "user_info" preferences, with an empty default
		// when none is stored.
		String curUser = getActivity().getSharedPreferences("user_info",
				Activity.MODE_PRIVATE).getString("name", "");
		Intent intent = new Intent(getActivity().getApplicationContext(),
				CarSourceDetailActivity.class);
		intent.putExtra("carDetailParm", carDetailParm);
		// Edit mode is offered only when the viewed owner equals the name stored in the
		// "user_info" preferences. A null userName never matches.
		if (curUser.equals(this.userName)) {
			intent.putExtra("isEditCarDetail", true);
		} else {
			intent.putExtra("isEditCarDetail", false);
		}
		// Started from the fragment, so the result comes back to this fragment's onActivityResult.
		startActivityForResult(intent, TO_CAR_SOURCE_DETAIL);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TO_CAR_SOURCE_DETAIL
				& resultCode == TO_CAR_SOURCE_DETAIL) {
			if (data != null) {
				// Status "3" marks the clicked row 已售出 (3) without reloading the list.
				if (data.getStringExtra(CAR_SOURCE_SALE_STATUS).equals("3")) {
					mCacheQueryCarList.get(mCLickItemPosition - 1)
							.setSaleStatus(3);
					mAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	@Override
	public void onRefresh() {
		mType = "1";
		// Expects at least one cached car, because get(0) on an empty list throws.
		mTime = mCacheQueryCarList.get(0).getPublishDate();
		startQueryCarThread();
	}

	@Override
	public void onLoadMore() {
		mType = "2";
		// The oldest loaded row's publish date becomes the cursor for the next page.
		mTime = mCacheQueryCarList.get(mCacheQueryCarList.size() - 1)
				.getPublishDate();
		startQueryCarThread();
	}

	private void hideFooterView() {

		// Both branches hide the footer; with 5 or more rows, pull-load is also switched back on.
		if (mCacheQueryCarList.size() < 5) {
			xListView.getmFooterView().hide();
		} else {
			xListView.setPullLoadEnable(true);
			xListView.getmFooterView().hide();
		}
	}

	/**
	 * Ends both the refresh and load-more indicators in one call.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	private boolean isSetPrice = true;
	/**
	 * 记录点击列表项的位置
	 */
	private  int mCLickItemPosition = -1;

	@Override
	public void onResume() {
		super.onResume();
		// 车源信息修改
		TransactionPriceModify carPriceModify = mAppContext.getCarPriceModify();
		// When the detail page set the flag, the list is redrawn, then the position and flag are
		// reset so the redraw happens only once.
		if (carPriceModify.isModifyFlag()) {
			mAdapter.setData(mCacheQueryCarList);
			mAdapter.notifyDataSetChanged();
			carPriceModify.setPosition(-1);
			carPriceModify.setModifyFlag(false);

		}

		// 预售车源信息修改
		PrePriceModify prePriceModify = mAppContext.getPrePriceModify();
		prePriceModify.isModifyFlag();
		prePriceModify.isModifyMyTradePrice();
	}

	public interface OnListScrollTopListener {
		public void onListScrollTop(boolean bFlag);
	}

	/**
	 * Casts the host to MyHomePageActivity, so this fragment must be placed in that activity.
	 */
	@Override
	public void showMessageDialog(String mes) {
		((MyHomePageActivity)getActivity()).showExceptionDialog(getActivity(), mDialog, mes);
	}

}
