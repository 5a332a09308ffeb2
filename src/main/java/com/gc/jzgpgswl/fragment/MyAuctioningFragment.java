/*
 * Shows the user's auction car entries of list type "2" in a pull-to-refresh list with a swipe
 * delete menu, and refreshes their remaining times once a second. A daemon Timer started in
 * onCreate fires task every second. task posts an update message to mHandler, which rewrites each
 * entry's remaining time and hands the list to the adapter. Network replies reach the same
 * handler, where they are parsed and then replace or extend mCacheQueryCarList depending on
 * isRefresh. onRefresh and onLoadMore set isRefresh together with the paging parameters, and
 * onDestroy clears the list and cancels the timer.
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
import com.gc.jzgpgswl.adapter.MyAuctionAdapter;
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

public class MyAuctioningFragment extends Fragment implements SwipeMenuListView.OnMenuItemClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener, BaseActivity.RequestExceptionListener,
		XListView.IXListViewListener{

	private SwipeMenuListView mSwipeList;
	private MyAuctionAdapter mAdapter;
	/**
	 * Shared by the adapter, the timer updates, item clicks and paging, and only ever changed in
	 * place.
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
    private boolean isRefresh = true; // true 下拉刷新 false 加载更多
    
    /**
     * Created in onCreate and cancelled in onDestroy, which bound the life of the per-second
     * ticks.
     */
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
	 * "0" requests a fresh first page and "2" requests the page after requestId; onRefresh and
	 * onLoadMore switch between them.
	 */
	private String requestoperation = "0";
	/**
	 * The list type sent with every request from this fragment.
	 */
	private String requestlistType = "2";
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext = (AppContext)getActivity().getApplicationContext();
		// Passing true makes the timer thread a daemon. task is already set here because field
		// initializers run before onCreate.
		timer = new Timer(true); 
        // The first tick comes after 1000 ms and the next ones every 1000 ms until cancel is
        // called.
        timer.schedule(task, 1000, 1000);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.swipemenulistview, null);
		init(view);
    	// No loading dialog is shown here; the list fills when mHandler receives the reply.
    	startMyAuctioningThread();
		return view;
	}
	
	//获取我参拍中的车源
	private void startMyAuctioningThread(){
		// The user id is fetched again for each request, so a login result model must be present
		// whenever a request is sent.
		requestuserId =  mAppContext.getmLoginResultModels().getUId();
		HttpService.getMyAuctioning(mHandler, this,requestId,requestuserId,requestProvinceId,requestCityId,requestStyleId,requestModeId,requestMakeId,requestCarAge,requestPrice,requestMileage,requestoperation,requestlistType,
				R.id.carSourceListByUserSuc, R.id.net_error);
	}
	
	private void init(View view) {
		mDialogManager = new DialogManager();
		mSwipeList = (SwipeMenuListView) view.findViewById(R.id.my_swipe_list);
		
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
		mSwipeList.getmFooterView().hide();
		// The adapter receives the same list instance that replies and timer ticks later change.
		mAdapter = new MyAuctionAdapter(mAppContext, mCacheQueryCarList);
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
		// A refresh makes the reply the whole list, and a load-more appends it after the row whose
		// id was sent.
		if(isRefresh) {
			mCacheQueryCarList.clear();
			mCacheQueryCarList.addAll(0, lists);
		} else {
			mCacheQueryCarList.addAll(lists);
		}

		// The merged list is handed to the adapter again before the redraw.
		mAdapter.setList(mCacheQueryCarList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Converts dp to pixels with truncation; 90 dp at a density of 1.5 gives 135 px.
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
		// Five rows visible starting at row 10 give lastVisibleIndex 14.
		lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is not a cache row, so every other position is shifted down by one; for
		// example, position 3 reads entry 2.
		if (position != 0) {
			MyAuction.TaskCarListEntity taskCarListEntity = mCacheQueryCarList.get(position-1);
			Intent in = new Intent(getActivity(), AuctionDetailActivity.class);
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
		// Cancelling stops further ticks; otherwise task would keep posting update messages after
		// the fragment is destroyed.
		if(timer != null) {
			timer.cancel();
		}
	}
	
	 //事件处理
		@SuppressLint("HandlerLeak")
		private Handler mHandler = new Handler() {
	        @SuppressWarnings("unchecked")
	        @Override
	        public void handleMessage(Message msg) {
	            // Any message, including the per-second ticks, closes the loading dialog if it is
	            // showing.
	            if (mDialog != null && mDialog.isShowing()) {
	                mDialog.dismiss();
	            }

	            switch (msg.what) {
				case R.id.net_error:
					Toast.makeText(mAppContext,mAppContext.getApplicationContext().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
					break;
				case R.id.carSourceListByUserSuc:
					// Stopping first means the pull indicators end even if parsing throws or the
					// status is not 100.
					onStopLoad();
					String carSourceList = (String)msg.obj;
				try {
					JSONObject tempJsonObject = new JSONObject(carSourceList);
					int suction = tempJsonObject.getInt("status");
					JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
					// Only status 100 reaches the list; other statuses and a JSONException leave
					// the rows unchanged.
					if(SUCCESS == suction){
						MyAuction mMyAuction = jsonObjectImpl.parserMyAuction(carSourceList);
						completeMyCarSource(mMyAuction.getTaskCarList());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
					break;
				// Posted every second by task; each entry's remaining time is replaced with
				// StringUtil.getTime of its current value.
				case R.id.update:
					if(mCacheQueryCarList.size()>0){
						for(int i =0 ;i<mCacheQueryCarList.size();i++){
							mCacheQueryCarList.get(i).setRemainingTime(StringUtil.getTime(mCacheQueryCarList.get(i).getRemainingTime()));
						}
						// Passes the updated times to the adapter through setListTime.
						mAdapter.setListTime(mCacheQueryCarList);
					}
					break;
				default:
					break;
				}
	        }
	    };
	
	/**
	 * Runs on the Timer thread and only posts a message, so the list is changed on mHandler's
	 * thread.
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
	 * The host activity must be a BaseActivity because of this cast.
	 */
	@Override
	public void showMessageDialog(String str) {
		((BaseActivity)getActivity()).showExceptionDialog(getActivity(), mDialog, str);
	}

	@Override
	public void onRefresh() {
		System.out.println("下拉刷新");
		isRefresh = true;
		// An empty requestId together with operation "0" asks for the first page.
		requestoperation = "0";
		requestId ="";
		startMyAuctioningThread();
	}

	@Override
	public void onLoadMore() {
		System.out.println("上拉加载更多");
		isRefresh = false;
		requestoperation = "2";
		if(mCacheQueryCarList.size()>0){
			// The last cached id marks where the next page starts; with an empty list, the
			// previous requestId is reused.
			requestId = mCacheQueryCarList.get(mCacheQueryCarList.size()-1).getId()+"";
		}
		startMyAuctioningThread();
	}
	
	/**
	 * A reply may follow either gesture, so both indicators are stopped.
	 */
	private void onStopLoad() {
		mSwipeList.stopRefresh();
		mSwipeList.stopLoadMore();
	}
}
