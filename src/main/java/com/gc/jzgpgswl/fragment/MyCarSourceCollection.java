/*
 * Lists the logged-in user's collected car sources in a swipe-menu list; each row's swipe menu
 * offers a single delete action. onCreateView shows a loading dialog and sends the first request
 * through HttpService. Replies come back to mHandler as Messages whose what is a resource id.
 * completeMyCarSource appends each reply to mCacheQueryCarList and creates the adapter only once,
 * guarded by flag. Scrolling to the last row asks for the next page, using the last row's publish
 * date as the cursor. A swipe delete sends the row's car id with delHandler as the reply target,
 * and that handler drops the row when the status is SUCCESS.
 */
package com.gc.jzgpgswl.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CarSourceAdapter;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.CarSourceDetailActivity;
import com.gc.jzgpgswl.ui.MyCollectionActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenu;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuCreator;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuItem;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuListView;
import com.gc.jzgpgswl.vo.CarDetailParm;
import com.gc.jzgpgswl.vo.CollectionStatus;
import com.gc.jzgpgswl.vo.PrePriceModify;
import com.gc.jzgpgswl.vo.QueryCar;
import com.gc.jzgpgswl.vo.TransactionPriceModify;

import java.util.ArrayList;
import java.util.List;

/**
 * 车源收藏
 */
public class MyCarSourceCollection extends Fragment implements SwipeMenuListView.OnMenuItemClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener, BaseActivity.RequestExceptionListener {
	/**
	 * Car type handed to the detail page; onCreateView copies it into mSourceType before any click
	 * can happen.
	 */
	private static final int GY_TYPE = 2;
	/**
	 * Status value in a CollectionStatus reply that lets delHandler remove the clicked row.
	 */
	public static final int SUCCESS = 100;
	private Handler mHandler;
	protected Dialog mDialog;
	protected DialogManager mDialogManager;
	private SwipeMenuListView mSwipeList;
	private CarSourceAdapter mAdapter;
	private AppContext mAppContext;
	/**
	 * 车源缓存列表
	 */
	private ArrayList<QueryCar> mCacheQueryCarList = new ArrayList<QueryCar>();
	//最后可见坐标
	private int lastVisibleIndex;
	//滚动时间
	private String mTime = "";
	//滚动类型
	private String mType = "0";
	private TextView mNoListHint;
	private String username;
	private Handler delHandler;
	/**
	 * Index of the row whose delete is pending; delHandler removes this index when the reply
	 * arrives, so it must still point at the same row by then.
	 */
	private int clickPostion;
	/**
	 * True until the first non-empty reply builds the adapter; later replies reuse that adapter.
	 */
	private boolean flag;
	/**
	 *车源类型
	 */
	private int mSourceType = -1;
			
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
		// The loading dialog stays up until a message reaches either handler, since both dismiss
		// it first.
		mDialog = mDialogManager.show(getActivity(), getActivity(),
				R.drawable.bg_loading);
		// Set before the request goes out, so the first reply creates the adapter rather than
		// updating a null one.
		flag = true;
		mSourceType=GY_TYPE;
		mHandler = getHandler();
		delHandler = getDelHandler();
		startMyCollectThread();
		return view;
	}

	private void startMyCollectThread() {
		username = mAppContext.getmLoginResultModels().getMobile();
		// mType is "0" for the first load and "2" once scrolling asks for more; mTime starts empty
		// and later holds the last row's publish date.
		int operation = Integer.valueOf(mType);
		HttpService.GetCarSourceCollection(mHandler, this, username, mTime,	
				operation, R.id.carSourceListByUserSuc, R.id.net_error);
	}
	/**
	 * 取消收藏
	 * @param car
	 */
	private void startDelCollectThread(QueryCar car) {
		// The reply goes to delHandler, not mHandler, because only delHandler handles
		// delCollectSuc.
		HttpService.AddCarCollection(delHandler, username, String.valueOf(car.getCarsourceid()), R.id.delCollectSuc,
				R.id.net_error);
	}
	private void init(View view) {
		mDialogManager = new DialogManager();
		mSwipeList = (SwipeMenuListView) view.findViewById(R.id.my_swipe_list);
		mSwipeList.setOnMenuItemClickListener(this);
		mSwipeList.setOnScrollListener(this);
		mSwipeList.setOnItemClickListener(this);
		mNoListHint = (TextView) view.findViewById(R.id.noListHint);

		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mAppContext);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// dp2px turns 90 dp into pixels for the current screen density.
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle(getResources().getString(R.string.del_text));
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		mSwipeList.setMenuCreator(creator);
		// Pull gestures are turned off, so paging comes only from onScrollStateChanged.
		mSwipeList.setPullRefreshEnable(false);
		mSwipeList.setPullLoadEnable(false);
		mSwipeList.getmFooterView().hide();
	}		   

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		// DEL (0) is the index of the only item that the creator adds to the swipe menu.
		case DEL:
			// delete
			System.out.println("del" + position);
			clickPostion=position;
			QueryCar car=mCacheQueryCarList.get(position);
			startDelCollectThread(car);
			break;
		}
	}
	
	private static final int DEL = 0;
	private Handler getDelHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				switch (msg.what) {
				case R.id.net_error:
					Toast.makeText(mAppContext,
							mAppContext.getResources().getString(R.string.net_error),
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.delCollectSuc:
					CollectionStatus collect = (CollectionStatus) msg.obj;
					if(collect.getStatus()==SUCCESS){
						// Removes by index rather than by car, which relies on clickPostion still
						// matching the row that was swiped.
						mCacheQueryCarList.remove(clickPostion);
						mAdapter.notifyDataSetChanged();
						// Once the last collected car is gone, the list is swapped for the
						// empty-collection hint.
						if(mCacheQueryCarList.size()==0){
							mNoListHint.setVisibility(View.VISIBLE);
							mSwipeList.setVisibility(View.GONE);
							
							mNoListHint.setText(mAppContext.getResources()
									.getString(R.string.noCarSourceCollect));
						}
					}
					// The server's message is shown whatever the status, so a refused delete still
					// reports why.
					Toast.makeText(mAppContext,
							collect.getMsg(), Toast.LENGTH_SHORT).show();
					break;
				
				}
			}

		};
	}

	private Handler getHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (null != mDialog && mDialog.isShowing()) {
					mDialog.dismiss();
				}
				switch (msg.what) {
				case R.id.net_error:
					Toast.makeText(mAppContext,
							mAppContext.getApplicationContext().getString(R.string.net_error),
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.carSourceListByUserSuc:
					mDialog.dismiss();
					completeMyCarSource(msg);
					break;
				}
			}

		};
	}

	/**
	 * 完成分消息中我的车源
	 * @param msg
	 */
	private void completeMyCarSource(Message msg) {
		@SuppressWarnings("unchecked")
		List<QueryCar> list = (ArrayList<QueryCar>) msg.obj;
		if (getActivity() != null) {
			// Each reply is appended, so a next-page reply adds rows after the ones already
			// loaded.
			mCacheQueryCarList.addAll(list);
			if (mCacheQueryCarList.size() > 0) {
				mNoListHint.setVisibility(View.GONE);
				mSwipeList.setVisibility(View.VISIBLE);
				if (flag) {
					flag = false;
					mAdapter = new CarSourceAdapter(mAppContext, mCacheQueryCarList, false);
					mSwipeList.setAdapter(mAdapter);
				} else {
					mSwipeList.requestLayout();
					mAdapter.setData(mCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				// Reached only when the cache is still empty after adding this reply.
				mNoListHint.setVisibility(View.VISIBLE); 
				mSwipeList.setVisibility(View.GONE);
				mNoListHint.setText(mAppContext.getResources().getString(R.string.noCarSourceCollect));
			}
		}
	}

	private int dp2px(int dp) {
		// At a density of 2.0, dp2px(90) returns 180.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	// 底部加载
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last adapter row in view; with 10 rows and
		// lastVisibleIndex 9, 9 + 1 == 10 triggers a load.
		if (scrollState == SCROLL_STATE_IDLE
				&& lastVisibleIndex + 1 == mAdapter.getCount()) {
			mType = "2";
			mTime = mCacheQueryCarList.get(lastVisibleIndex).getPublishDate();
			startMyCollectThread();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With firstVisibleItem 3 and 7 visible items, this gives 3 + 7 - 1 = 9.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 opens nothing; any other position maps to data index position - 1.
		if (position != 0) {
			int dataIndex = position - 1;
			QueryCar queryCar = mCacheQueryCarList.get(dataIndex);
			// 初始化车源修改信息
			TransactionPriceModify carPriceModify = mAppContext
					.getCarPriceModify();
			carPriceModify.setPosition(dataIndex - 1);
			carPriceModify.setModifyFlag(false);

			// 初始化预售信息
			PrePriceModify prePriceModify = mAppContext.getPrePriceModify();
			prePriceModify.setPosition(dataIndex - 1);
			carPriceModify.setModifyFlag(false);

			CarDetailParm carDetailParm = new CarDetailParm();
			carDetailParm.setCarid(queryCar.getCarsourceid());
			// 策略模式区分到底是哪个列表
			carDetailParm.setCarType(this.mSourceType);
			ActivityHelp.startActivity(getActivity(),
					CarSourceDetailActivity.class, "carDetailParm",
					carDetailParm, Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the cache and tells the adapter, so the list shows no rows after destruction.
		if (mCacheQueryCarList != null) {
			mCacheQueryCarList.clear();
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * Casts the host to MyCollectionActivity, so this fragment must be placed in that activity.
	 */
	@Override
	public void showMessageDialog(String mes) {
		((MyCollectionActivity) getActivity()).showExceptionDialog(
				getActivity(), mDialog, mes);

	}
}
