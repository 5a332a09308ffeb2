/*
 * Lists the signed-in user's own car sources in a pull-to-load list and returns the tapped car to
 * the caller as a result. Each request goes through HttpService with this activity's handler, and
 * the handler's success message appends the returned cars to one cached list. The shared
 * first-load flag in AppContext decides whether that list gets a new adapter or refreshes the
 * existing one. Loading more or refreshing reuses the same request path with a query type and a
 * publish-date anchor taken from the cached list.
 */
package com.gc.jzgpgswl.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CarSourceAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.QueryCar;

import java.util.ArrayList;

public class MyCarSourceActivity extends BaseActivity implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener,BaseActivity.RequestExceptionListener,View.OnClickListener {

	private XListView xListView;
	private CarSourceAdapter mAdapter;
	protected Dialog mDialog;
	protected DialogManager mDialogManager;
	private Button returnBtn;
	/**
	 * Query type sent with each request: "0" for the first load, changed to "1" by onRefresh and
	 * "2" by onLoadMore before the next request.
	 */
	private String mType = "0";

	/**
	 * Publish-date anchor for the request; empty on the first load, then the date of the first or
	 * last cached car.
	 */
	private String mTime = "";

	private Handler mHandler;

	private AppContext mAppContext;
	/**
	 * Grows across requests and is the list the adapter is bound to, so item positions index
	 * straight into it.
	 */
	private ArrayList<QueryCar> mCacheQueryCarList = new ArrayList<QueryCar>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycar_layout);
		init();
		mAppContext = (AppContext) getApplicationContext();
		// The loading dialog is dismissed by both the success and failure messages.
		mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
		// Set before the first request so its result builds and attaches a new adapter instead of
		// updating a missing one.
		mAppContext.setFirst(true);
		mHandler = getHandler();
		startQueryCarThread();
	}

	private Handler getHandler() {
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case R.id.carSourceListByUserSuc:
					showCarList(msg);
					break;
				// A failed load dismisses the dialog and stops any running refresh or load-more
				// animation before telling the user.
				case R.id.carSourceListByUserFail:
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					onLoad();
					Toast.makeText(mAppContext, "获取车源列表失败",
							2000).show();
					break;
				case R.id.close_dialog:
					// 消失动画
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					// 如果上下文不为null执行
					if (mAppContext != null) {

						// 显示联网失败的消息
						Toast.makeText(
								mAppContext,
								mAppContext.getResources().getString(
										R.string.common_no_network_msg),
								Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void init() {
		mDialogManager = new DialogManager();
		xListView = (XListView) findViewById(R.id.mycarList);
		xListView.setPullRefreshEnable(false);
		xListView.setPullLoadEnable(true);
		xListView.setOnItemClickListener(this);
		xListView.setXListViewListener(this);
		returnBtn = (Button)this.findViewById(R.id.return_btn);
		returnBtn.setOnClickListener(this);
	}

	private void startQueryCarThread() {
		SharedPreferences userInfoData = getSharedPreferences("user_info",
				MODE_PRIVATE);
		String myName = userInfoData.getString("name", "");
		// The stored user name, or "" if none was saved, is passed as both user arguments; results
		// come back on mHandler under the two given message ids.
		HttpService.GetCarSourceListByUser(mHandler, myName, myName, mType,
				mTime, R.id.carSourceListByUserSuc,
				R.id.carSourceListByUserFail);
	}

	private void showCarList(Message msg) {
		ArrayList<QueryCar> queryCars = (ArrayList<QueryCar>) msg.obj;
		mDialog.dismiss();
		hideFooterView();
		// Results are appended rather than replacing the list, so each load-more page adds to what
		// is already shown.
		mCacheQueryCarList.addAll(queryCars);
		if (mCacheQueryCarList.size() > 0) {
			xListView.setVisibility(View.VISIBLE);
			// The first result after onCreate or onPause creates the adapter; later ones hand it
			// the same list and notify it.
			if (mAppContext.isFirst()) {
				mAppContext.setFirst(false);
				mAdapter = new CarSourceAdapter(this, mCacheQueryCarList, false);
				xListView.setAdapter(mAdapter);
			} else {
				xListView.requestLayout();
				mAdapter.setData(mCacheQueryCarList);
				mAdapter.notifyDataSetChanged();
				onLoad();
			}
		} else {
			xListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		// Resetting the flag means the next result after returning builds a fresh adapter over the
		// cached list.
		mAppContext.setFirst(true);
		super.onPause();
	}

	@Override
	public void showMessageDialog(String message) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked position is shifted down by one to index the cache, so position 1 returns
		// the first car.
		QueryCar queryCar = mCacheQueryCarList.get(position - 1);
		Intent data = new Intent();
		data.putExtra("car_info", queryCar);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onRefresh() {
		// 刷新
		mType = "1";
		mTime = mCacheQueryCarList.get(0).getPublishDate();
		startQueryCarThread();
	}

	@Override
	public void onLoadMore() {
		mType = "2";
		// Anchors the next page on the oldest cached entry, e.g. the 10th car's date when 10 are
		// cached.
		mTime = mCacheQueryCarList.get(mCacheQueryCarList.size() - 1)
				.getPublishDate();
		startQueryCarThread();
	}

	private void hideFooterView() {
		// With fewer than 5 cars, e.g. 3, the footer is hidden; otherwise loading more stays
		// enabled.
		if (mCacheQueryCarList.size() < 5) {
			xListView.getmFooterView().hide();
		} else {
			// 取消隐藏FooterView
			xListView.setPullLoadEnable(true);
		}
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	/**
	 * 监听返回按钮
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//返回
			case R.id.return_btn:
				finish();
			break;
			
		default:
			break;
		}
		
	}
}
