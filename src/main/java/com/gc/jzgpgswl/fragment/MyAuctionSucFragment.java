/*
 * Shows the user's auction car entries of list type "3" in a pull-to-refresh list with a swipe
 * delete menu, and opens a detail screen for a tapped row. Creating the view wires up the list,
 * shows a loading dialog and sends the first request. HttpService answers through mHandler with
 * either a success id or a network-error id. The handler stops the pull indicators, parses the
 * JSON and merges the entries into mCacheQueryCarList. onRefresh and onLoadMore set isRefresh,
 * requestoperation and requestId before each request, and these decide whether the reply replaces
 * or extends the list.
 */
package com.gc.jzgpgswl.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.MyAuctionSucAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.ui.AuctionDetailActivity;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.uitls.StringUtil;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenu;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuCreator;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuItem;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuListView;
import com.gc.jzgpgswl.vo.AuctionItemModel;
import com.gc.jzgpgswl.vo.MyAuction;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAuctionSucFragment extends Fragment implements SwipeMenuListView.OnMenuItemClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, BaseActivity.RequestExceptionListener,
		XListView.IXListViewListener{

	private SwipeMenuListView mSwipeList;
	private MyAuctionSucAdapter mAdapter;
	/**
	 * Backing rows for the adapter and the source for click lookups and paging ids; it is changed
	 * in place and never reassigned.
	 */
	private List<MyAuction.TaskCarListEntity> mCacheQueryCarList = new ArrayList<MyAuction.TaskCarListEntity>();
	private AppContext mAppContext;
	protected Dialog mDialog;
    protected DialogManager mDialogManager;
    public static final int SUCCESS = 100;// 加载成功
    /**
     * Adapter position of the last row on screen, kept current by onScroll.
     */
    private int lastVisibleIndex;
    /**
     * completeMyCarSource reads this when the reply arrives, so it must be set before the request
     * is sent.
     */
    private boolean isRefresh = true; // true 下拉刷新 false 加载更多
    
    Timer timer = null; 
    
    //获取我参拍中的车源的请求参数
    private String requestId = "";
	private String requestuserId="";
	private String requestProvinceId="";
	private String requestCityId="";
	private String requestStyleId="";
	private String requestModeId="";
	private String requestMakeId="";
	private String requestCarAge="";
	private String requestPrice="";
	private String requestMileage="";
	/**
	 * Sent as the operation parameter: "0" asks for a fresh first page and "2" asks for the page
	 * after requestId.
	 */
	private String requestoperation = "0";
	/**
	 * Selects which list the server returns; this fragment asks for type "3" on every request.
	 */
	private String requestlistType = "3";
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext = (AppContext)getActivity().getApplicationContext();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.swipemenulistview, null);
		init(view);
		// mHandler dismisses this dialog on the first message it receives, whether that is success
		// or a network error.
		mDialog = mDialogManager.show(getActivity(), getActivity(), R.drawable.bg_loading);

    	startMyAuctioningThread();
		return view;
	}
	
	//获取我参拍中的车源
	private void startMyAuctioningThread(){
		// The user id is read again on every request, so a login result model must be present
		// whenever a refresh or load-more fires.
		requestuserId =  mAppContext.getmLoginResultModels().getUId();
		// The last two ids tell HttpService which what-value to post for a reply and which for a
		// network failure; mHandler switches on them.
		HttpService.getMyAuctioning(mHandler, this,requestId,requestuserId,requestProvinceId,requestCityId,requestStyleId,requestModeId,requestMakeId,requestCarAge,requestPrice,requestMileage,requestoperation,requestlistType,
				R.id.carSourceListByUserSuc, R.id.net_error);
	}
	
	private void init(View view) {
		mDialogManager = new DialogManager();
		mSwipeList = (SwipeMenuListView) view.findViewById(R.id.my_swipe_list);
		
		// Gives each row one delete item, 90 dp wide, titled with del_text.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mAppContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle(getResources().getString(R.string.del_text));
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		mSwipeList.setMenuCreator(creator);
		mSwipeList.setOnMenuItemClickListener(this);
		mSwipeList.setOnScrollListener(this);
		mSwipeList.setOnItemClickListener(this);
		mSwipeList.setXListViewListener(this);
		mSwipeList.setPullRefreshEnable(true);
		mSwipeList.setPullLoadEnable(true);
		// The footer starts hidden, but load-more stays enabled so pulling up still reaches
		// onLoadMore.
		mSwipeList.getmFooterView().hide();
		// The adapter is given mCacheQueryCarList itself, and completeMyCarSource later fills that
		// list.
		mAdapter = new MyAuctionSucAdapter(mAppContext, mCacheQueryCarList);
		mSwipeList.setAdapter(mAdapter);
	}
	
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			break;
		case 1:
			
			break;
		}
	}
	
	/**
	 * 
	 * 该方法作用：完成我的车源订单
	 */
	private void completeMyCarSource(List<MyAuction.TaskCarListEntity> lists){
		// A refresh drops the old rows and the reply becomes the whole list. A load-more appends
		// the reply after the last row, whose id was sent as requestId.
		if(isRefresh) {
			mCacheQueryCarList.clear();
			mCacheQueryCarList.addAll(0, lists);
		} else {
			mCacheQueryCarList.addAll(lists);
		}

		mAdapter.notifyDataSetChanged();
		// Fewer than ten rows in total hides the footer: 7 rows after a refresh hide it, while 25
		// rows leave it as it was.
		if(mCacheQueryCarList.size() <10) {
			mSwipeList.setPullLoadEnable(true);
			mSwipeList.getmFooterView().hide();
			mSwipeList.getmFooterView().setVisibility(View.GONE);
		}
	}

	/**
	 * Converts dp to pixels and truncates the result; at a density of 2.0, 90 dp gives 180 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mAdapter.getCount() == lastVisibleIndex + 1){
			
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With rows 3 to 7 on screen, firstVisibleItem is 3 and visibleItemCount is 5, so
		// lastVisibleIndex becomes 7.
		lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is skipped and the other positions shift down by one, so row 1 opens cache
		// entry 0.
		if (position != 0) {
			MyAuction.TaskCarListEntity taskCarListEntity = mCacheQueryCarList.get(position-1);
			Intent in = new Intent(getActivity(), AuctionDetailActivity.class);
			// Copies the fields the detail screen needs into an AuctionItemModel, turning the
			// numeric id and over-one-day values into strings.
			AuctionItemModel model = new AuctionItemModel();
			model.setId(taskCarListEntity.getId() + "");
			model.setFullName(taskCarListEntity.getFullName());
			model.setCityName(taskCarListEntity.getCityName());
			model.setMyPrice(taskCarListEntity.getMyPrice());
			model.setPrice(taskCarListEntity.getPrice());
			model.setPicPath(taskCarListEntity.getPicPath());
			model.setDetailLink(taskCarListEntity.getDetailLink());
			model.setMileageString(taskCarListEntity.getMileageString());
			model.setOver1Day(taskCarListEntity.getOver1Day() + "");
			model.setPublishTime(taskCarListEntity.getPublishTime());
			model.setRegDateString(taskCarListEntity.getRegDateString());
			in.putExtra("get_auction_item_model", model);
			startActivityForResult(in, 2016);
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(mCacheQueryCarList != null) {
			mCacheQueryCarList.clear();
		}
		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	 //事件处理
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
	        @SuppressWarnings("unchecked")
	        @Override
	        public void handleMessage(Message msg) {
	            // Every message, including update ticks, closes the loading dialog if it is still
	            // showing.
	            if (mDialog != null && mDialog.isShowing()) {
	                mDialog.dismiss();
	            }

	            switch (msg.what) {
				case R.id.net_error:
					Toast.makeText(mAppContext,mAppContext.getApplicationContext().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
					break;
				case R.id.carSourceListByUserSuc:
						// The pull indicators stop before parsing, so they end even when the JSON
						// is malformed or the status is not 100.
						onStopLoad();
						String carSourceList = (String)msg.obj;
						try {
							JSONObject tempJsonObject = new JSONObject(carSourceList);
							int suction = tempJsonObject.getInt("status");
							JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
							// Only status 100 changes the list; any other status, or a
							// JSONException, leaves the current rows as they were.
							if(SUCCESS == suction){
								MyAuction mMyAuction = jsonObjectImpl.parserMyAuction(carSourceList);
								completeMyCarSource(mMyAuction.getTaskCarList());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
				        break;
				// Replaces each entry's remaining time with StringUtil.getTime applied to its
				// current value, then rebinds the list and redraws.
				case R.id.update:
					if(mCacheQueryCarList.size()>0){
						for(int i =0 ;i<mCacheQueryCarList.size();i++){
							mCacheQueryCarList.get(i).setRemainingTime(StringUtil.getTime(mCacheQueryCarList.get(i).getRemainingTime()));
						}
						mAdapter.setList(mCacheQueryCarList);
						mAdapter.notifyDataSetChanged();
					}
				 break;
				default:
					break;
				}
	        }
	    };
	
	/**
	 * Runs on the Timer thread and only posts a message, so the list itself is touched on
	 * mHandler's thread.
	 */
	TimerTask task = new TimerTask() { 
        @Override 
        public void run() {
    		Message message = new Message();
    		message.what = R.id.update;
    		mHandler.sendMessage(message);
        } 
    }; 

	/**
	 * Casts the host, so this fragment must sit in a BaseActivity.
	 */
	@Override
	public void showMessageDialog(String str) {
		((BaseActivity)getActivity()).showExceptionDialog(getActivity(), mDialog, str);
	}

	@Override
	public void onRefresh() {
		System.out.println("下拉刷新");
		isRefresh = true;
		// Operation "0" with an empty requestId asks for the first page, and isRefresh makes the
		// reply replace the list.
		requestoperation = "0";
		requestId ="";
		startMyAuctioningThread();
	}

	@Override
	public void onLoadMore() {
		System.out.println("上拉加载更多");
		isRefresh = false;
		// Operation "2" asks for rows after the last cached id; for example, a last id of 57 sends
		// "57". With an empty list, requestId keeps its previous value.
		requestoperation = "2";
		if(mCacheQueryCarList.size()>0){
			requestId = mCacheQueryCarList.get(mCacheQueryCarList.size()-1).getId()+"";
		}
		startMyAuctioningThread();
	}
	
	/**
	 * Both animations are ended because a reply can follow either a pull-down or a pull-up.
	 */
	private void onStopLoad() {
		mSwipeList.stopRefresh();
		mSwipeList.stopLoadMore();
	}
}
