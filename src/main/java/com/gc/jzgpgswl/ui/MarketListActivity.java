/*
 * Lists the markets of the city given by the "cityId" extra and returns the tapped one to the
 * caller. onCreate wires the views, reads the city id (0 if the extra is absent), builds the
 * handler and starts the request. The handler closes the loading dialog and then either fills
 * mList and sets a new adapter or shows a toast. Tapping a row returns that Market with RESULT_OK
 * and finishes.
 */
package com.gc.jzgpgswl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CompanyAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.Market;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述	市场信息的列表
 *
 */
public class MarketListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private int mCityId;
	private List<Market> mList = new ArrayList<Market>();
	private CompanyAdapter mAdapter;
	private XListView xListView;
	private Button return_Btn;

	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_list);
		init();
		// The city id and mHandler must be set before startGetMarketThread, since the request uses
		// both.
		mCityId = getIntent().getIntExtra("cityId", 0);
		mHandler = getHandler();
		startGetMarketThread();
	}

	private Handler getHandler() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dismissLoadingDialog();
				switch (msg.what) {
				case R.id.getMarketListSuc:
					// A null result and an empty list both end in the same no-markets toast.
					if (msg.obj == null) {
						Toast.makeText(appContext, "该城市暂无市场信息！",
								2000).show();
					} else {
						// Results are appended to mList, which onItemClick indexes into.
						mList.addAll((List<Market>) msg.obj);
						if (mList.size() > 0) {
							mAdapter = new CompanyAdapter(appContext, mList);
							xListView.setAdapter(mAdapter);
						} else{
							Toast.makeText(appContext, "该城市暂无市场信息！", 2000).show();
						}
					}
					break;
				case R.id.net_error:
					Toast.makeText(appContext, msg.obj.toString(),
							2000).show();
					break;
				case R.id.close_dialog:
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					showMsgToast(getStringById(R.string.common_no_network_msg));
					break;
				}
				super.handleMessage(msg);
			}
		};
		return handler;
	}

	public void init() {
		super.init();
		return_Btn = (Button) findViewById(R.id.return_btn);
		xListView = (XListView) findViewById(R.id.compamy_XList);
		return_Btn.setOnClickListener(this);
		xListView.setOnItemClickListener(this);
		xListView.setPullLoadEnable(false);
		xListView.setPullRefreshEnable(false);
	}

	private void startGetMarketThread() {
		String userName = getSharedPreferences("user_info", MODE_PRIVATE)
				.getString("name", "");
		// The loading dialog shown here is dismissed by the handler when any reply arrives.
		toShowLoadingDialog();
		HttpService.getMarketList(mHandler, userName, String.valueOf(mCityId),
				R.id.getMarketListSuc, R.id.net_error);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// List positions are offset by one from mList indices, so position 1 maps to mList.get(0).
		intent.putExtra("Market", mList.get(position - 1));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
