/*
 * Shows the signed-in user's own buy requests in a pull list with a swipe-to-delete button, and
 * keeps that list in step with the server. Requests go out through HttpService, which is given
 * this fragment's handler and a request code. Replies come back as handler messages on the
 * handler's thread: a full-list code replaces the adapter's rows, a page code appends rows, and
 * delete or status codes start a fresh reload. One shared params object carries the paging state.
 * Operation "0" with an empty publish time asks for the first page, and operation "2" with the
 * last shown row's modify time asks for the next one.
 */
package com.gc.jzgpgswl.fragment.buy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BuyDetailsActivity;
import com.gc.jzgpgswl.ui.ReleaseBuyMsgActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenu;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuCreator;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuItem;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuListView;
import com.gc.jzgpgswl.vo.BaseObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyStoreBuyCarFragment extends Fragment implements AbsListView.OnScrollListener, SwipeMenuListView.OnMenuItemClickListener {
	private SwipeMenuListView mSwipeList;
	private TextView mNoListHint;
	private AskListAdapter mAskListAdapter = null;
	
	protected Dialog mDialog;
	protected DialogManager mDialogManager;
	
	private int lastVisibleIndex; // ui 上最后一个显示项的索引
	/**
	 * Index of the delete button in each swipe menu; create adds only that one item, so it sits at
	 * index 0.
	 */
	private static final int DEL = 0x0;
	
	/**
	 * Shared paging request, created lazily by onResume or toRefreshList; load-more paths set
	 * operation and publish time on it before calling toRefreshList(false), and a refresh resets
	 * both.
	 */
	private ToGetStoreAskToBuyCarListParams mToGetStoreAskToBuyCarListParams;
	/**
	 * Last stored list reply; onResume skips loading while it is set, and REQUEST_UP_ON_CAR clears
	 * it so the next resume loads again.
	 */
	private ToGetMyStoreBuyCarResult mToGetMyStoreBuyCarResult;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.swipemenulistview, null);
		init(view);
		return view;
	}
	
	private void init(View view) {
		mDialogManager = new DialogManager();
		mSwipeList = (SwipeMenuListView) view.findViewById(R.id.my_swipe_list);
		mNoListHint = (TextView) view.findViewById(R.id.noListHint);
		mAskListAdapter = new AskListAdapter();
		
		mSwipeList.setOnMenuItemClickListener(this);
		mSwipeList.setAdapter(mAskListAdapter);
		mSwipeList.setSelector(new ColorDrawable(android.R.color.transparent));
		mSwipeList.setCacheColorHint(getResources().getColor(android.R.color.transparent));
		mSwipeList.setDivider(getResources().getDrawable(R.drawable.long_line));
		mSwipeList.setDividerHeight(1);
		
		// create swipe in ui
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
				
				// Builds the single swipe action shown behind each row; its width is 90 dp
				// converted to pixels, e.g. 180 px on a screen with density 2.0.
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle(getResources().getString(R.string.del_text));
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};

		mSwipeList.setMenuCreator(creator);
		
		mSwipeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is ignored and every other position is shifted down by one before
				// reading the adapter, so list position 1 shows adapter row 0.
				if (position != 0) {
					ItemForCarList item = (ItemForCarList) mAskListAdapter.getItem(position-1);
					
					Intent intent = new Intent(getActivity(), BuyDetailsActivity.class);
					intent.putExtra("for_ask_to_buy_details", item.demandMsg);
					// The request is started from the host activity, so its result reaches
					// Activity.onActivityResult with INTENT_FOR_DEL_STORE_CAR; this fragment's
					// onActivityResult sees it only if the activity passes it on.
					getActivity().startActivityForResult(intent, INTENT_FOR_DEL_STORE_CAR);
				}
			}
		});
		
		mSwipeList.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Both list indicators are stopped at once; while the request runs, progress is
				// shown by the loading dialog that toRequestCarList opens.
				mSwipeList.stopLoadMore();
				mSwipeList.stopRefresh();
				toRefreshList(true);
			}
			
			@Override
			public void onLoadMore() {
				mSwipeList.stopLoadMore();
				mSwipeList.stopRefresh();
				
				// Next page: ask for rows after the last shown row's modify time; with an empty
				// adapter getLastPublicTime gives "" instead.
				mToGetStoreAskToBuyCarListParams.setOperation("2");
				mToGetStoreAskToBuyCarListParams.setPublishTime(mAskListAdapter.getLastPublicTime());
				toRefreshList(false);
			}
		});
		// Pull-up loading is switched on, yet the footer starts hidden.
		mSwipeList.setPullLoadEnable(true);
		mSwipeList.getmFooterView().hide();
	}
	
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case DEL:
			// A fresh params object is used, so the delete request (operation "-1" with the row's
			// id as did) leaves the shared paging state untouched.
			ToGetStoreAskToBuyCarListParams params = new ToGetStoreAskToBuyCarListParams();
			// The user name comes from the "user_info" preferences under "name", falling back to
			// "" when absent.
			String userName = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("name", "");
			params.setUsername(userName);
			params.setOperation("-1");
			
			ItemForCarList item = (ItemForCarList) mAskListAdapter.getItem(position);
			
			params.setDid(String.valueOf(item.demandMsg.getId()));
			// delete
			toDeleteCar(params);
			break;
		}
	}
	
	/**
	 * Converts density-independent pixels to pixels for the current display and truncates the
	 * result, e.g. 90 dp at density 1.5 gives 135.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Loads only while no reply is stored, so coming back to this fragment does not reload a
		// list already shown; an existing params object is sent as it stands.
		if (mToGetMyStoreBuyCarResult == null) {
			if (mToGetStoreAskToBuyCarListParams == null) {
				mToGetStoreAskToBuyCarListParams = new ToGetStoreAskToBuyCarListParams();
				String userName = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("name", "");
				mToGetStoreAskToBuyCarListParams.setUsername(userName);
				mToGetStoreAskToBuyCarListParams.setPublishTime("");
				mToGetStoreAskToBuyCarListParams.setOperation("0");
			}
			toRequestCarList(mToGetStoreAskToBuyCarListParams, REQUEST_CAR_LIST_SENDING);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when scrolling stops with the last adapter row visible; e.g. with 9 rows and rows
		// 5 to 8 on screen, 8 + 1 == 9, so the next page is requested.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex + 1 == mAskListAdapter.getCount()) {
			// 滑动停止且到达了最后一条
			mToGetStoreAskToBuyCarListParams.setOperation("2");
			mToGetStoreAskToBuyCarListParams.setPublishTime(mAskListAdapter.getLastPublicTime());
			toRefreshList(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the bottom visible item, e.g. first 5 with 4 visible gives 8.
		lastVisibleIndex = firstVisibleItem + visibleItemCount -1;
	}
	
	/**
	 * Message codes that HttpService reports back with; each one has a case in mHandler.
	 */
	private final int REQUEST_CAR_LIST_SENDING = 0x1001;
	private final int REQUEST_CAR_LIST_SENDING_ADD = 0x2001;
	private final int REQUEST_REFRESH_ITEM = 0x1003;
	private final int REQUEST_UP_DOWN_CAR = 0x1004; // up or down
	private final int REQUEST_UP_ON_CAR = 0x1006;
	private final int REQUEST_DELETE_CAR = 0x1005;
	
	/**
	 * Created with the default constructor, so it runs on the looper of the thread that creates
	 * the fragment, and every adapter change below happens there.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REQUEST_CAR_LIST_SENDING:
				{
					dismissLoadingDialog();
					
					ToGetMyStoreBuyCarResult result = (ToGetMyStoreBuyCarResult) msg.obj;
					// Stored before conversion so onResume will not reload; a null collection
					// still stores the result and shows an empty list.
					mToGetMyStoreBuyCarResult = result;
					List<ItemForCarList> listContent = new ArrayList<ItemForCarList>();
					if (result.getCollectionList() != null) {
						for (int i=0; i<result.getCollectionList().size(); i++) {
							ItemForCarList item = new ItemForCarList();
							item.initDemandMsgForShow(result.getCollectionList().get(i));
							listContent.add(item);
						}
					}
					// Replaces every row, so a reload drops pages appended earlier.
					mAskListAdapter.toShowContentList(listContent);
				}
				break;
					
				case REQUEST_CAR_LIST_SENDING_ADD:
				{
					ToGetMyStoreBuyCarResult addResult = (ToGetMyStoreBuyCarResult) msg.obj;
					dismissLoadingDialog();
					
					// An empty page leaves the list and the stored result unchanged, so scrolling
					// to the end again asks for the same page. A null collection is treated as an
					// empty page.
					if (addResult.getCollectionList() != null && addResult.getCollectionList().size() != 0) {
						mToGetMyStoreBuyCarResult = addResult;
						
						List<ItemForCarList> addListContent = new ArrayList<ItemForCarList>();
						for (int i=0; i<addResult.getCollectionList().size(); i++) {
							ItemForCarList item = new ItemForCarList();
							item.initDemandMsgForShow(addResult.getCollectionList().get(i));
							addListContent.add(item);
						}
						
						mAskListAdapter.addShowContentList(addListContent);
					}
				}
				break;
					
				case REQUEST_REFRESH_ITEM:
				{
					toRefreshList(true);
				}
				break;
				
				case REQUEST_UP_DOWN_CAR:
					toRefreshList(true);
					break;
					
				// The reload is sent before the stored result is cleared; its reply arrives later
				// as a separate message and stores a result again, so the null lasts only until
				// then.
				case REQUEST_UP_ON_CAR:
					toRefreshList(true);
					mToGetMyStoreBuyCarResult = null;
					break;
					
				// After a delete the whole list is reloaded from the first page rather than the
				// row being removed locally.
				case REQUEST_DELETE_CAR:
					toRefreshList(true);
					break;
										
				// HttpService is given this id as its error code; only the dialog closes, and any
				// earlier rows stay shown.
				case R.id.net_error_back:
					dismissLoadingDialog();
					break;
				
				default:
					break;
			}
		};
	};
	
	/**
	 * Opens the loading dialog, then hands params, the reply code and the error code to
	 * HttpService; the list reply cases and the error case close the dialog again.
	 */
	private void toRequestCarList(ToGetStoreAskToBuyCarListParams params, int requestId) {
		toShowLoadingDialog();
		HttpService.toGetMyStoreAskToBuyCar(this.mHandler, params, requestId, R.id.net_error_back);
	}
	
	
	/**
	 * Like the other request helpers, this opens the loading dialog first; the
	 * REQUEST_REFRESH_ITEM, REQUEST_UP_DOWN_CAR and REQUEST_UP_ON_CAR replies do not close it
	 * themselves but reload the list, and that reply closes it.
	 */
	private void toRefreshCarItem(AskToBuyFragment.ToRefreshAndUpDownBuyCarParams params) {
		toShowLoadingDialog();
		HttpService.toRefreshAskToBuyCarDetails(this.mHandler, params, this.REQUEST_REFRESH_ITEM, R.id.net_error_back);
	}
	
	private void toUpDownCar(AskToBuyFragment.ToRefreshAndUpDownBuyCarParams params) {
		toShowLoadingDialog();
		HttpService.toUpDownAskToBuyCar(this.mHandler, params, this.REQUEST_UP_DOWN_CAR, R.id.net_error_back);
	}
	
	/**
	 * Uses the same HttpService call as toUpDownCar and differs only in its reply code, so its
	 * reply also clears the stored result.
	 */
	private void toUpOnCar(AskToBuyFragment.ToRefreshAndUpDownBuyCarParams params) {
		toShowLoadingDialog();
		HttpService.toUpDownAskToBuyCar(this.mHandler, params, this.REQUEST_UP_ON_CAR, R.id.net_error_back);
	}
	
	/**
	 * params must carry operation "-1", the user name and did, as onMenuItemClick sets them.
	 */
	private void toDeleteCar(ToGetStoreAskToBuyCarListParams params) {
		toShowLoadingDialog();
		HttpService.toDelMyStoreAskToBuyCar(this.mHandler, params, this.REQUEST_DELETE_CAR, R.id.net_error_back);
	}

	/**
	 * Request body for list and delete calls; all four values are strings, and operation selects
	 * the mode used here: "0", "2" or "-1".
	 */
	public static class ToGetStoreAskToBuyCarListParams{
		private String did;
		private String username;
		private String operation;
		private String publishTime;
		public String getDid() {
			return did;
		}
		public void setDid(String did) {
			this.did = did;
		}
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public String getOperation() {
			return operation;
		}
		public void setOperation(String operation) {
			this.operation = operation;
		}
		public String getPublishTime() {
			return publishTime;
		}
		public void setPublishTime(String publishTime) {
			this.publishTime = publishTime;
		}
	
	}

	/**
	 * Request code for the edit screen, which is started from the fragment itself, so its result
	 * returns here.
	 */
	private final int FOR_ACTIVITY_RESULT = 0x2001;
	private final int INTENT_FOR_DEL_STORE_CAR = 0x3001;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code reloads from the first page, including a cancelled edit.
		switch (requestCode) {
		case FOR_ACTIVITY_RESULT:
		case INTENT_FOR_DEL_STORE_CAR:
			toRefreshList(true);
			break;
		}
	}
	
	/**
	 * true resets to the first page and replaces the rows; false sends the params as the caller
	 * left them and appends the reply. Creating params here lets a pull-refresh work even before
	 * onResume has built them.
	 */
	private void toRefreshList(boolean isRefresh) {
		if (mToGetStoreAskToBuyCarListParams == null) {
			mToGetStoreAskToBuyCarListParams = new ToGetStoreAskToBuyCarListParams();
			String userName = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("name", "");
			mToGetStoreAskToBuyCarListParams.setUsername(userName);
			mToGetStoreAskToBuyCarListParams.setPublishTime("");
			mToGetStoreAskToBuyCarListParams.setOperation("0");
		}
		if (isRefresh) {
			mToGetStoreAskToBuyCarListParams.setOperation("0");
			mToGetStoreAskToBuyCarListParams.setPublishTime("");
			toRequestCarList(mToGetStoreAskToBuyCarListParams, REQUEST_CAR_LIST_SENDING);
		} else {
			toRequestCarList(mToGetStoreAskToBuyCarListParams, REQUEST_CAR_LIST_SENDING_ADD);
		}
	}
	
	/**
	 * Shows a new dialog only when none is showing, so back-to-back requests share one dialog;
	 * mDialog keeps the latest one.
	 */
	public void toShowLoadingDialog(){
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = mDialogManager.show(getActivity(), getActivity(), R.drawable.bg_loading);	
		}
	}
	
	/**
	 * Does nothing when no dialog exists or it is already hidden, so repeated calls from several
	 * replies are harmless.
	 */
	public void dismissLoadingDialog(){
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	/**
	 * Holds the rows in one list that is cleared or extended in place, so the adapter always reads
	 * the same list object.
	 */
	private class AskListAdapter extends BaseAdapter {
		private final List<ItemForCarList> mContentList = new ArrayList<ItemForCarList>();
		public AskListAdapter() {
			
		}
		
		public void toShowContentList(List<ItemForCarList> list) {
			mContentList.clear();
			mContentList.addAll(list);
			notifyDataSetChanged();
		}
		
		/**
		 * Appends in reply order with no check for rows that are already shown.
		 */
		public void addShowContentList(List<ItemForCarList> list) {
			mContentList.addAll(list);
			notifyDataSetChanged();
		}
		
		/**
		 * Modify time of the last row, used as the next-page cursor: "" when empty, and with 3
		 * rows the third row's modifyTimeString; the one-row branch yields the same row as the
		 * general case.
		 */
		public String getLastPublicTime() {
			return mContentList.size() == 0 ? "" :
				   mContentList.size() == 1 ? mContentList.get(0).modifyTimeString :
				   mContentList.get(mContentList.size()-1).modifyTimeString;
		}
		
		@Override
		public int getCount() {
			return mContentList.size();
		}

		@Override
		public Object getItem(int position) {
			return mContentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemHandler handler = null;
			// Inflates a row and caches its child views in a tag; a recycled view with no tag is
			// treated as new, so only rows built here are reused.
			if (convertView == null || convertView.getTag() == null) {
				handler = new ItemHandler();
				convertView = View.inflate(getActivity(), R.layout.item_ask_to_buy_car_list_layout, null);
				handler.viewContent = convertView.findViewById(R.id.linear_item_ask_to_buy_car_content);
				handler.viewToClickShow = convertView.findViewById(R.id.linear_item_ask_to_buy_car_more);
				handler.viewBottom = convertView.findViewById(R.id.linear_item_ask_to_buy_bottom_more);
				
				handler.imgCarPic = (ImageView) convertView.findViewById(R.id.img_item_ask_to_buy_carpic);
				handler.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_title);
				handler.tvDescription = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_msg);
				handler.tvFullName = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_bottom_carstyle);
				handler.tvCityName = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_bottom_address);
				handler.tvTimeDate = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_date);
				handler.companyType = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_company_type);
				
				handler.btnEdit = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_edit);
				handler.btnRefresh = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_refresh);
				handler.btnToUp = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_up);
				
				convertView.setTag(handler);
			} else {
				handler = (ItemHandler) convertView.getTag();
			}
			
			// Visibility is set in both branches because the view may be recycled from a row with
			// the other state.
			final ItemForCarList item = (ItemForCarList) this.getItem(position);
			if (item.isShowBottom) {
				handler.viewBottom.setVisibility(View.VISIBLE);
			} else {
				handler.viewBottom.setVisibility(View.GONE);
			}
			
			final View viewBottom = handler.viewBottom;
			// A new listener is built on each bind so it captures this position's item; edit opens
			// the form with the row's DemandMsg and requests FOR_ACTIVITY_RESULT.
			View.OnClickListener clickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.btn_item_ask_to_buy_bottom_edit:
						Intent intent = new Intent(getActivity(), ReleaseBuyMsgActivity.class);
						intent.putExtra("for_ask_to_buy_edit", item.demandMsg);
						startActivityForResult(intent, FOR_ACTIVITY_RESULT);
						break;
					case R.id.btn_item_ask_to_buy_bottom_refresh:// 刷新
						AskToBuyFragment.ToRefreshAndUpDownBuyCarParams params = new AskToBuyFragment.ToRefreshAndUpDownBuyCarParams();
						params = new AskToBuyFragment.ToRefreshAndUpDownBuyCarParams();
						params.setStatus("-1");
						break;
					}
				}
			};
			
			handler.btnEdit.setOnClickListener(clickListener);
			handler.btnRefresh.setOnClickListener(clickListener);
			handler.btnToUp.setOnClickListener(clickListener);
			
			String picPath = item.picPath;
			// The placeholder is set first so a recycled row does not keep the previous row's
			// picture; only paths containing ".jpg" or ".png" are passed to ImageLoader.
			handler.imgCarPic.setImageResource(R.drawable.no_car);
			if (!TextUtils.isEmpty(picPath)) {
				if (picPath.contains(".jpg")
						|| picPath.contains(".png")) {
					ImageLoader.getInstance().displayImage(picPath, handler.imgCarPic);
				}
			}
			
			handler.tvTitle.setText(item.title);
			handler.tvDescription.setText(item.description);
			handler.tvFullName.setText(item.fullName);
			handler.tvCityName.setText(item.cityName);
			handler.tvTimeDate.setText(item.modifyTimeShow);
			handler.companyType.setText(item.UserTypeDesc);
			
			return convertView;
		}
		
		/**
		 * View holder kept in each row's tag so getView avoids repeated findViewById lookups.
		 */
		private class ItemHandler {
			View viewContent;
			View viewToClickShow;
			View viewBottom;
			
			TextView companyType;
			ImageView imgCarPic;
			TextView tvTitle;
			TextView tvDescription;
			TextView tvFullName;
			TextView tvCityName;
			TextView tvTimeDate;
			
			Button btnEdit;
			Button btnRefresh;
			Button btnToUp;
		}
	}

	/**
	 * Display copy of one DemandMsg: initDemandMsgForShow copies its strings once, while demandMsg
	 * itself is kept for the detail and edit intents and for the delete id.
	 */
	private class ItemForCarList {
		public AskToBuyFragment.DemandMsg demandMsg;
		// 　数据模型
		public String picPath;
		public String title;
		public String description;
		public String fullName;
		public String cityName;
		public String modifyTimeShow;
		public String modifyTimeString;
		public String createTimeString;
		public String UserTypeDesc;
		// 　控制位
		public boolean isShowBottom = false;
		
		/**
		 * Must run before the item is shown, and demandMsg must be non-null since every getter is
		 * called on it.
		 */
		public void initDemandMsgForShow(AskToBuyFragment.DemandMsg demandMsg) {
			this.demandMsg = demandMsg;
			this.picPath = demandMsg.getHeadPic();
			this.title = demandMsg.getTitle();
			this.description = demandMsg.getDescription();
			this.fullName = demandMsg.getFullName();
			this.cityName = demandMsg.getCityName();
			this.modifyTimeShow = demandMsg.getModifyTimeShow();
			this.modifyTimeString = demandMsg.getModifyTimeString();
			this.createTimeString = demandMsg.getCreateTimeString();
			this.UserTypeDesc = demandMsg.getUserTypeDesc();
		}
	}
	
	/**
	 * Reply wrapper for list calls; collectionList may be null, which both list cases in the
	 * handler treat as no rows.
	 */
	public static class ToGetMyStoreBuyCarResult extends BaseObject{
		private static final long serialVersionUID = 1L;
		private List<AskToBuyFragment.DemandMsg> collectionList;
		public List<AskToBuyFragment.DemandMsg> getCollectionList() {
			return collectionList;
		}
		public void setCollectionList(List<AskToBuyFragment.DemandMsg> collectionList) {
			this.collectionList = collectionList;
		}
	}
	
	/**
	 * Serializable bean with one String per listing field and plain getters and setters that map
	 * to those fields one to one.
	 */
	public static class StoreBuyCarListItem implements Serializable{
		private static final long serialVersionUID = 1L;
		private String CityId;
		private String CityName;
		private String ConllectCount;
		
		private String ContactMobile;
		private String ContactName;
		
		private String CreateTime;
		private String CreateTimeString;
		
		private String DemandType;
		private String Description;
		private String DetailStatus;
		
		private String FullName;
		private String HeadPic;
		
		private String Id;
		
		private String MakeId;
		private String MakeName;
		
		private String ModelId;
		private String ModelName;
		private String ModifyTime;
		private String ModifyTimeShow;
		private String ModifyTimeString;
		
		private String ProvinceId;
		private String PublishArea;
		
		private String StyleId;
		private String StyleName;
		
		private String Title;
		private String UId;
		private String UserType;
		
		private String ViewCount;

		public String getId() {
			return Id;
		}

		public void setId(String id) {
			Id = id;
		}

		public String getCityId() {
			return CityId;
		}

		public void setCityId(String cityId) {
			CityId = cityId;
		}

		public String getCityName() {
			return CityName;
		}

		public void setCityName(String cityName) {
			CityName = cityName;
		}

		public String getConllectCount() {
			return ConllectCount;
		}

		public void setConllectCount(String conllectCount) {
			ConllectCount = conllectCount;
		}

		public String getContactMobile() {
			return ContactMobile;
		}

		public void setContactMobile(String contactMobile) {
			ContactMobile = contactMobile;
		}

		public String getContactName() {
			return ContactName;
		}

		public void setContactName(String contactName) {
			ContactName = contactName;
		}

		public String getCreateTime() {
			return CreateTime;
		}

		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}

		public String getCreateTimeString() {
			return CreateTimeString;
		}

		public void setCreateTimeString(String createTimeString) {
			CreateTimeString = createTimeString;
		}

		public String getDemandType() {
			return DemandType;
		}

		public void setDemandType(String demandType) {
			DemandType = demandType;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		public String getDetailStatus() {
			return DetailStatus;
		}

		public void setDetailStatus(String detailStatus) {
			DetailStatus = detailStatus;
		}

		public String getFullName() {
			return FullName;
		}

		public void setFullName(String fullName) {
			FullName = fullName;
		}

		public String getHeadPic() {
			return HeadPic;
		}

		public void setHeadPic(String headPic) {
			HeadPic = headPic;
		}

		public String getMakeId() {
			return MakeId;
		}

		public void setMakeId(String makeId) {
			MakeId = makeId;
		}

		public String getMakeName() {
			return MakeName;
		}

		public void setMakeName(String makeName) {
			MakeName = makeName;
		}

		public String getModelId() {
			return ModelId;
		}

		public void setModelId(String modelId) {
			ModelId = modelId;
		}

		public String getModelName() {
			return ModelName;
		}

		public void setModelName(String modelName) {
			ModelName = modelName;
		}

		public String getModifyTime() {
			return ModifyTime;
		}

		public void setModifyTime(String modifyTime) {
			ModifyTime = modifyTime;
		}

		public String getModifyTimeShow() {
			return ModifyTimeShow;
		}

		public void setModifyTimeShow(String modifyTimeShow) {
			ModifyTimeShow = modifyTimeShow;
		}

		public String getModifyTimeString() {
			return ModifyTimeString;
		}

		public void setModifyTimeString(String modifyTimeString) {
			ModifyTimeString = modifyTimeString;
		}

		public String getProvinceId() {
			return ProvinceId;
		}

		public void setProvinceId(String provinceId) {
			ProvinceId = provinceId;
		}

		public String getPublishArea() {
			return PublishArea;
		}

		public void setPublishArea(String publishArea) {
			PublishArea = publishArea;
		}

		public String getStyleId() {
			return StyleId;
		}

		public void setStyleId(String styleId) {
			StyleId = styleId;
		}

		public String getStyleName() {
			return StyleName;
		}

		public void setStyleName(String styleName) {
			StyleName = styleName;
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public String getUId() {
			return UId;
		}

		public void setUId(String uId) {
			UId = uId;
		}

		public String getUserType() {
			return UserType;
		}

		public void setUserType(String userType) {
			UserType = userType;
		}

		public String getViewCount() {
			return ViewCount;
		}

		public void setViewCount(String viewCount) {
			ViewCount = viewCount;
		}
	}
}
