/*
 * Shows the cars that match one buy request, loading them a page at a time into a pull-to-load
 * list. onResume clears the list, resets the paging cursor and asks HttpService for the first
 * page. onLoadMore sets the cursor to the id of the last loaded car and asks again. The responses
 * reach mHander on the main thread: entries are appended on success, and the server's message or a
 * network error is shown otherwise. Each request carries an MD5 sign over the same parameters, and
 * tapping a row opens that car's detail screen.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.BuyListItemAdapter;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.uitls.MD5Utils;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.BuyListItem;
import com.gc.jzgpgswl.vo.CarDetailParm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the row-click listener and the pull-load listener of its XListView.
 */
public class BuyListActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	

	private BuyListItemAdapter mAdapter;

	private XListView release_buy_lists_listview;
	/**
	 * Holds every page loaded since the last onResume, in server order. The adapter shows this
	 * same list.
	 */
	private ArrayList<BuyListItem.ListEntity> mSearchCacheQueryCarList = new ArrayList<BuyListItem.ListEntity>();
	
	/**
	 * Taken from the intent extra; stays -1 when the extra is missing and is then sent as "-1".
	 */
	private int requestbuyCarDemandId = -1;
	/**
	 * Never reassigned here, so every request sends operation "0".
	 */
	private int requestoperation = 0;
	/**
	 * Paging cursor: 0 asks for the first page, otherwise it is the id of the last car already
	 * shown.
	 */
	private int requestcarsourceid = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_buy_lists);
		findView();
		init();
	}
	
	public void release_buy_lists_return_btn(View v){
		finish();
	}

	public void findView() {

		release_buy_lists_listview = (XListView) findViewById(R.id.release_buy_lists_listview);

	}
	@Override
	public void init() {

		release_buy_lists_listview.setOnItemClickListener(this);
		requestbuyCarDemandId = getIntent().getIntExtra("for_ask_to_buy_lists_id", -1);
		
		release_buy_lists_listview.setXListViewListener(this);
		// Pull-down refresh is off, so onRefresh is never the source of a request; only loading
		// more is.
		release_buy_lists_listview.setPullRefreshEnable(false);
		release_buy_lists_listview.setPullLoadEnable(true);
		// The footer starts hidden.
		release_buy_lists_listview.getmFooterView().hide();
		mAdapter = new BuyListItemAdapter( this,mSearchCacheQueryCarList, false);

		release_buy_lists_listview.setAdapter(mAdapter);

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestcarsourceid = 0;
		// Reset before requesting, so coming back to this screen reloads from the first page
		// instead of appending duplicates.
		mSearchCacheQueryCarList.clear();
		mAdapter.notifyDataSetChanged();
		requestBuyListThread();
	}
	
	
	public void updateBuyListItem(List<BuyListItem.ListEntity> lists) {
		
		// Appends rather than replaces, so the pages build up in order.
		mSearchCacheQueryCarList.addAll(lists);

		mAdapter.setData(mSearchCacheQueryCarList);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position 0 is the list header
		CarDetailParm carDetailParm = new CarDetailParm();
		carDetailParm.setCarid(mSearchCacheQueryCarList.get(position -1).getId());
		carDetailParm.setCarType(2);
		carDetailParm.setActivityType("carSource");
		ActivityHelp.startActivity(this, CarSourceDetailActivity.class, "carDetailParm",
				carDetailParm, Intent.FLAG_ACTIVITY_NEW_TASK);
		
	}
	
	public void requestBuyListThread(){

		toShowLoadingDialog();
		
		// The result comes back through mHander with what set to one of the two ids given here.
		HttpService.requestBuyListThread(getApplicationContext(),
				mHander, getParamsCollect(),
				R.id.BuyMsgDetails_success,
				R.id.BuyMsgDetails_fail);
	
	}
	
	public Map<String, String> getParamsCollect() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("op", "getDemandCarList");
		map.put("buyCarDemandId", "" + requestbuyCarDemandId);
		map.put("operation", "" + requestoperation);
		map.put("carsourceid", "" + requestcarsourceid);
	
		// Same four entries as map but typed for getMD5Sign, so the sign covers every parameter
		// except itself.
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("op", "getDemandCarList");
		maps.put("buyCarDemandId", "" + requestbuyCarDemandId);
		maps.put("operation", "" + requestoperation);
		maps.put("carsourceid", "" + requestcarsourceid);
		
		map.put("sign", MD5Utils.getMD5Sign(maps));
		Log.i("BuyListActivity","请求符合求购列表提交的参数" + map.toString());
		return map;
	}
	
	
	private Handler mHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs for success and failure alike, so the spinner and the list's load footer always
			// stop.
			dismissLoadingDialog();
			onStopLoad();
			String sucMsg = (String) msg.obj;

			switch (msg.what) {

			case R.id.BuyMsgDetails_success:
				try {
					JSONObject jsonObject = new JSONObject(sucMsg);

					int status = jsonObject.getInt("status");

					// Only status 100 is parsed into rows; any other status shows the server's
					// "msg" text.
					if (100 == status) {
						JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
						BuyListItem buyListItem =  jsonObjectImpl
								.parserBuyListItem(sucMsg);
						updateBuyListItem(buyListItem.getList());
					} else {

						String errMsg = jsonObject.getString("msg");

						Toast.makeText(BuyListActivity.this, errMsg,
								1000).show();
					}

				} catch (JSONException e) {

					// Malformed JSON is only logged, and the list keeps its current rows.
					e.printStackTrace();
				}

				break;
			case R.id.BuyMsgDetails_fail:
				showError("查询失败，网络原因");
				break;
			}

		};
	};
	
	@Override
	public void onRefresh() {
		// Only logs; refresh is disabled in init.
		System.out.println("下拉刷新");
		
	}

	@Override
	public void onLoadMore() {
		System.out.println("上拉加载更多");
		
		// With an empty list the cursor keeps its value (0 after onResume), so the first page is
		// requested again.
		if (mSearchCacheQueryCarList.size() > 0) {
			requestcarsourceid = mSearchCacheQueryCarList.get(
					mSearchCacheQueryCarList.size() - 1).getId();
		}
		requestBuyListThread();
	}
	
	private void onStopLoad() {
		release_buy_lists_listview.stopRefresh();
		release_buy_lists_listview.stopLoadMore();
	}
	
	
}
