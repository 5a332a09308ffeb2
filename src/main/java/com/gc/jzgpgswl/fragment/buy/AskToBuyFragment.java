/*
 * Shows a paged list of buy requests fetched through HttpService, with a swipeable header of top
 * requests above the list. onResume builds the shared request parameters and asks for the first
 * page, and the reply comes back to mHandler as a message whose what code says whether to replace
 * or append rows. mHandler turns each DemandMsg into an ItemForCarList for AskListAdapter. The
 * filter title bar calls back through CheckCallBack to ask for provinces, cities, makes, models,
 * hot cars or car sources, and those replies return through the same handler into the title bar.
 * mToRequestAskToBuyCarListParams is created in onResume and then mutated by refresh, load-more,
 * filter search and activity results, so those paths depend on onResume having run first.
 */
package com.gc.jzgpgswl.fragment.buy;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BuyDetailsActivity;
import com.gc.jzgpgswl.ui.ReleaseBuyMsgActivity;
import com.gc.jzgpgswl.ui.mybuy.MyRequestBuyMsgActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.uitls.UIUtils;
import com.gc.jzgpgswl.view.buy.AskToBuyTitleRelativeLayout;
import com.gc.jzgpgswl.view.buy.AskToBuyTitleRelativeLayout.CheckCallBack;
import com.gc.jzgpgswl.view.buy.AskToBuyTitleRelativeLayout.CheckParamsValue;
import com.gc.jzgpgswl.view.dialog.ShowIsLoginDialog;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.view.pulllist.XListView.IXListViewListener;
import com.gc.jzgpgswl.vo.BaseObject;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.ProvinceList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list, the filter title bar and a popup menu; every network reply, success or error, is
 * delivered to mHandler.
 */
public class AskToBuyFragment extends Fragment {

	/**
	 * Application context cast to AppContext; read for the login state (getmLoginResultModels),
	 * which decides whether the add menu opens and which username a filter search sends.
	 */
	private AppContext mAppContext;
	
	private TextView mImgRightAddBuy;
	private XListView mXListAskToBuy;
	private AskToBuyTitleRelativeLayout mAskToBuyTitleR;
	
	private AskListAdapter mAskListAdapter;
	
	/**
	 * Single mutable request object reused for every list query, so filters set by a search stay
	 * in effect for refresh and load-more until onResume rebuilds it.
	 */
	private ToRequestAskToBuyCarListParams mToRequestAskToBuyCarListParams;
	/**
	 * Most recent list reply, from either a full load or a page append.
	 */
	private ToRequestAskToBuyCarListResult mToRequestAskToBuyCarListResult;
	
	private PopupWindow mPopupWindow;

	/**
	 * Area chosen in the last filter search, kept so that the rebuild in onResume sends the same
	 * area while make, model, province and city are reset to empty.
	 */
	private String   publishArea = "";
	
	/**
	 * Set when a list row's detail screen returns; onResume reads it to skip one reload and then
	 * clears it.
	 */
	private boolean  isDetailBack = false;
	
	/**
	 * Screen width in pixels, clamped to at least 480; sets the header height as (width / 5) * 3,
	 * e.g. 720 gives 432 and a 320-wide screen is treated as 480, giving 288.
	 */
	private int mWindWidth = 0;
	
    /**
     * One loading dialog shared by all requests; each handler branch dismisses it when its reply
     * arrives.
     */
    protected Dialog 	mDialog;
	protected DialogManager  mDialogManager;
	
	/**
	 * Each code is handed to HttpService and returns as msg.what, so it has to differ from the
	 * R.id values the handler also switches on. REQUEST_CAR_LIST replaces the rows and
	 * REQUEST_CAR_LIST_ADD appends them.
	 */
	private final int REQUEST_CAR_LIST  		 = 0x1001;
	private final int REQUEST_CAR_LIST_ADD 		 = 0x1002;
	private final int TO_REQUEST_CAR_SOURCE_LIST_SUCCESS = 0x4001;
	private final int TO_REQUEST_CAR_SOURCE_LIST_FAIL    = 0x4002;
	
	/**
	 * Built with the no-argument constructor, so it uses the looper of the thread that creates the
	 * fragment, and the title bar and adapter are touched on that thread. Lookup replies are
	 * stored in the title bar, the dialog is closed, and then the title bar is told to carry on
	 * with the click or show the list that was waiting for the data.
	 */
	private Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.provinceList:
				mAskToBuyTitleR.setProvinceList((ProvinceList) msg.obj);
				dismissLoadDialog();
				mAskToBuyTitleR.continueToDoClick();
				break;
				
			case R.id.cityList:
				mAskToBuyTitleR.setCityList((CityList) msg.obj);
				dismissLoadDialog();
				mAskToBuyTitleR.toShowCityListView();
				break;
				
			case R.id.makelist:
				mAskToBuyTitleR.setMakeList((MakeList) msg.obj);
				dismissLoadDialog();
				mAskToBuyTitleR.continueToDoClick();
				break;
				
			case R.id.modellist:
				mAskToBuyTitleR.setCarSeriesModelList((ModelList) msg.obj);
				dismissLoadDialog();
				mAskToBuyTitleR.toShowCarSeriesModelList();
				break;
				
			case R.id.hotcarlist:
				mAskToBuyTitleR.setHotCarList((HotCarList) msg.obj);
				dismissLoadDialog();
				mAskToBuyTitleR.continueToDoClickNoClear();
				break;
				
			// Full load: both the top list and the page list are read from the reply and must be
			// present, since size() is called on each. The adapter's two lists are replaced, not
			// merged.
			case REQUEST_CAR_LIST:
				dismissLoadDialog();
				ToRequestAskToBuyCarListResult mCarListResultDate1 = (ToRequestAskToBuyCarListResult) msg.obj;
				mToRequestAskToBuyCarListResult = mCarListResultDate1;
				List<ItemForCarList> listTop = new ArrayList<ItemForCarList>();
				for(int i = 0 ; i < mCarListResultDate1.getTopDemandList().size() ; i ++){
					ItemForCarList item = new ItemForCarList();
					item.initDemandMsgForShow(mCarListResultDate1.getTopDemandList().get(i));
					listTop.add(item);
				}
				mAskListAdapter.toShowTopList(listTop);
				List<ItemForCarList> listContent = new ArrayList<ItemForCarList>();
				for(int i = 0 ; i < mCarListResultDate1.getDemandList().size() ; i ++){
					ItemForCarList item = new ItemForCarList();
					item.initDemandMsgForShow(mCarListResultDate1.getDemandList().get(i));
					listContent.add(item);
				}
				mAskListAdapter.toShowContentList(listContent);
				mAskListAdapter.notifyDataSetChanged();
				break;
			// Next page: only DemandList is used, so the header pages stay as they were and the
			// new rows go after the existing ones.
			case REQUEST_CAR_LIST_ADD:
				dismissLoadDialog();
				ToRequestAskToBuyCarListResult mCarListResultDate3 = (ToRequestAskToBuyCarListResult) msg.obj;
				mToRequestAskToBuyCarListResult = mCarListResultDate3;
				List<ItemForCarList> listContent3 = new ArrayList<ItemForCarList>();
				for(int i = 0 ; i < mCarListResultDate3.getDemandList().size() ; i ++){
					ItemForCarList item = new ItemForCarList();
					item.initDemandMsgForShow(mCarListResultDate3.getDemandList().get(i));
					listContent3.add(item);
				}
				mAskListAdapter.addShowContentList(listContent3);
				mAskListAdapter.notifyDataSetChanged();
				break;
				
            // Car source reply goes to the title bar, which then rebuilds its view with it.
            case TO_REQUEST_CAR_SOURCE_LIST_SUCCESS:
			    mAskToBuyTitleR.setToGetCarSourceList((ToGetCarSourceList) msg.obj);
			    dismissLoadDialog();
			    mAskToBuyTitleR.setView();
            	break;
            	
            case TO_REQUEST_CAR_SOURCE_LIST_FAIL:
            	dismissLoadDialog();
            	break;
            	
            // Error code given to every list request; it only closes the dialog and leaves the
            // rows unchanged.
            case R.id.net_error_back:
            	dismissLoadDialog();
            	break;
			}
		}
		
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Set here, before onActivityCreated wires the listeners that read it.
		mAppContext = (AppContext)getActivity().getApplicationContext();
		// Inflated without a parent, so the root's layout_* attributes from the XML are not
		// applied.
		View view = inflater.inflate(R.layout.frag_ask_to_buy_layout, null);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		//获取屏幕分辨率信息
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWindWidth = outMetrics.widthPixels;
        // Lower bound keeps the header from getting very short on small screens.
        if(mWindWidth < 480){
        	mWindWidth = 480;
        }
		
		// Views must be found before listeners are attached to them.
		initWidget();
		initListener();
	}
	
	private void initWidget(){
		mImgRightAddBuy = (TextView)getView().findViewById(R.id.img_ask_to_buy_right_add);
		mAskToBuyTitleR = (AskToBuyTitleRelativeLayout) getView().findViewById(R.id.self_rel_ask_to_buy_title);
		mXListAskToBuy = (XListView) getView().findViewById(R.id.xlist_ask_to_buy_list);
		
		// showLoadDialog depends on this manager existing.
		mDialogManager = new DialogManager();
	}
	
	private void initListener(){
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.img_ask_to_buy_right_add:
					// Without a login result, a login prompt is shown instead of the menu.
					if(mAppContext.getmLoginResultModels() == null){
						ShowIsLoginDialog dialog = new ShowIsLoginDialog(getActivity(), R.style.dialog);
						dialog.show();
						break;
					}
					// Two-entry menu; both entries start their screens with FOR_ACTIVITY_RESULT,
					// so coming back reloads the first page in onActivityResult.
					View view = View.inflate(getActivity(), R.layout.self_pop_ask_to_buy_top_more_layout, null);
					view.findViewById(R.id.tv_self_pop_text1).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							toDismissViewInPopup();
							startActivityForResult(new Intent(getActivity(), ReleaseBuyMsgActivity.class), FOR_ACTIVITY_RESULT);
						}
					});
					view.findViewById(R.id.tv_self_pop_text2).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							toDismissViewInPopup();
							
							startActivityForResult(new Intent(getActivity(), MyRequestBuyMsgActivity.class), FOR_ACTIVITY_RESULT);
						}
					});
					toShowViewInPopup(view, mImgRightAddBuy);
					break;
				default:
					break;
				}
			}
		};
		mImgRightAddBuy.setOnClickListener(listener);
		
		// An existing adapter is kept when this runs again for a new view of the same fragment
		// instance, so its rows survive.
		if(mAskListAdapter == null){
			mAskListAdapter = new AskListAdapter();
		 }
		 mXListAskToBuy.setAdapter(mAskListAdapter);
		 mXListAskToBuy.setPullLoadEnable(true);
		 mXListAskToBuy.getmFooterView().hide();
		 mXListAskToBuy.setXListViewListener(new IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// The pull indicators are stopped at once, before the request ends; from then on
				// the loading dialog is the only sign of progress.
				mXListAskToBuy.stopLoadMore();
				mXListAskToBuy.stopRefresh();
				// Resets the paging cursor to the first-page values used in onResume while keeping
				// any filter values, then replaces the rows.
				mToRequestAskToBuyCarListParams.setPublishTime("");
				mToRequestAskToBuyCarListParams.setOperation("0");
				mToRequestAskToBuyCarListParams.setBuyInfoId("0");
				toRequestCarList(REQUEST_CAR_LIST);
			}
			
			@Override
			public void onLoadMore() {
				mXListAskToBuy.stopLoadMore();
				mXListAskToBuy.stopRefresh();
				// Cursor comes from the last content row: its modify time and Id, with operation
				// "2". With 40 rows whose last has Id 1532, BuyInfoId becomes "1532"; with no rows
				// the cursor is "" and "0".
				mToRequestAskToBuyCarListParams.setPublishTime(mAskListAdapter.getLastPublicTime());
				mToRequestAskToBuyCarListParams.setOperation("2");
				mToRequestAskToBuyCarListParams.setBuyInfoId(mAskListAdapter.getLastItemId());
				toRequestCarList(REQUEST_CAR_LIST_ADD);
			}
		});
		 
		 
		 initTitleCallBack();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a return from a row's detail screen finds
		// isDetailBack true and the list is kept as it was.
		if(!isDetailBack){
			mToRequestAskToBuyCarListParams = new ToRequestAskToBuyCarListParams();
			
			SharedPreferences preferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
			
			// Username here comes from the "user_info" preferences key "name", default ""; a
			// filter search instead uses the logged-in mobile number.
			String name = preferences.getString("name", "");
			mToRequestAskToBuyCarListParams.setUsername(name);
			mToRequestAskToBuyCarListParams.setPublishTime("");
			mToRequestAskToBuyCarListParams.setOperation("0");
			// Area is carried over from the last search; the other filter ids are blanked, so each
			// reload drops make, model, province and city.
			mToRequestAskToBuyCarListParams.setPublishArea(publishArea);
			mToRequestAskToBuyCarListParams.setcType("0");
			mToRequestAskToBuyCarListParams.setMakeId("");
			mToRequestAskToBuyCarListParams.setModelId("");
			mToRequestAskToBuyCarListParams.setProvinceId("");
			mToRequestAskToBuyCarListParams.setCityId("");
			mToRequestAskToBuyCarListParams.setBuyInfoId("0");
			toRequestCarList(REQUEST_CAR_LIST);
		}
		// Cleared on every resume, so only one resume is ever skipped per detail return.
		isDetailBack = false;
	}
	
	/**
	 * Shows the dialog and sends the shared parameters; requestId is what the reply comes back
	 * with, and it chooses replace or append in the handler.
	 */
	private void toRequestCarList(final int requestId){
		showLoadDialog();
		HttpService.askToBuyQueryCarList(mHandler, mToRequestAskToBuyCarListParams, requestId, R.id.net_error_back);
	}
	
	/**
	 * Each callback shows the loading dialog before sending; the reply's handler branch closes it
	 * again.
	 */
	private void initTitleCallBack(){
		mAskToBuyTitleR.setCheckCallBack(new CheckCallBack() {
			@Override
			public void toSearchCar(CheckParamsValue brand) {
				showLoadDialog();
				// Logged-in users are sent with their mobile number, others with "". The paging
				// cursor is reset and the area saved in publishArea, so a later onResume keeps it.
				if(mAppContext.getmLoginResultModels() != null){
					mToRequestAskToBuyCarListParams.setUsername(mAppContext.getmLoginResultModels().getMobile());
				}else{
					mToRequestAskToBuyCarListParams.setUsername("");
				}
				mToRequestAskToBuyCarListParams.setOperation("0");
				mToRequestAskToBuyCarListParams.setPublishTime("");
				mToRequestAskToBuyCarListParams.setPublishArea(brand.publishArea);
				publishArea = brand.publishArea;
				mToRequestAskToBuyCarListParams.setBuyInfoId("0");
				mToRequestAskToBuyCarListParams.setMakeId(brand.brandID);
				mToRequestAskToBuyCarListParams.setModelId(brand.modeID);
				mToRequestAskToBuyCarListParams.setProvinceId(brand.areaID);
				mToRequestAskToBuyCarListParams.setCityId(brand.cityID);
				// Same call toRequestCarList makes, done inline because showLoadDialog was already
				// called above.
				HttpService.askToBuyQueryCarList(mHandler, mToRequestAskToBuyCarListParams, REQUEST_CAR_LIST, R.id.net_error_back);
			}
			
			@Override
			public void toRequestProvinceList() {
				showLoadDialog();
				HttpService.getProvinceList(mHandler, AppContext.getRequestQueue());
			}
			
			@Override
			public void toRequestMakCarList() {
				showLoadDialog();
				HttpService.getMakeList(mHandler, AppContext.getRequestQueue(), R.id.makelist);
			}
			
			@Override
			public void toRequestHotCarList() {
				showLoadDialog();
				HttpService.getHotCarList(mHandler, AppContext.getRequestQueue(), R.id.hotcarlist);
			}
			
			@Override
			public void toRequestCityList(int provinceId) {
				showLoadDialog();
				HttpService.getCityList(mHandler, AppContext.getRequestQueue(), provinceId, false);
			}

			@Override
			public void toRequestCarSeriesList(String brandID) {

				showLoadDialog();
				HttpService.getModelList(mHandler, AppContext.getRequestQueue(), R.id.modellist, brandID);
			}

			@Override
			public void toRequestCarSource(String ifDealer, String userid) {

				showLoadDialog();
				// Success and failure codes are both given; the failure branch only closes the
				// dialog.
				HttpService.toGetCarSourceList(mHandler, ifDealer, userid, TO_REQUEST_CAR_SOURCE_LIST_SUCCESS, TO_REQUEST_CAR_SOURCE_LIST_FAIL);
				
			}
		});
	}
	
	/**
	 * One PopupWindow is created lazily and reused; if it is already showing it is dismissed
	 * before its content is swapped. A null view returns without showing anything.
	 */
	private void toShowViewInPopup(View view, View who){
		if(view == null){
			return;
		}
		if(mPopupWindow == null){
			mPopupWindow = new PopupWindow(getActivity());
			mPopupWindow.setWindowLayoutMode(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
		}else{
			if(mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}
		}
		mPopupWindow.setOutsideTouchable(false);
		// Focusable so the popup gets key and touch input while open.
		mPopupWindow.setFocusable(true);
		mPopupWindow.setContentView(view);
		mPopupWindow.showAsDropDown(who);
	}
	
	/**
	 * Does nothing if the popup was never created or is already hidden.
	 */
	private void toDismissViewInPopup(){
		if(mPopupWindow != null){
			if(mPopupWindow.isShowing()){
				mPopupWindow.dismiss();
			}
		}
	}
	
	/**
	 * A new dialog is made only when none is showing, so overlapping requests share one dialog and
	 * the first reply to arrive closes it even if another request is still running.
	 */
	private void showLoadDialog() {
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = mDialogManager.show(getActivity(), getActivity(), R.drawable.bg_loading);
		}
	}

	/**
	 * Checks both existence and visibility, since several replies may each try to close it.
	 */
	private void dismissLoadDialog() {
		if (mDialog != null) {
			// 如果当前对话框弹出
			if(mDialog.isShowing()){
				mDialog.dismiss();
			}
		}
	}
	
	/**
	 * Row 0 is always the header pager of top requests; rows 1..n map to mContentList[0..n-1].
	 * getCount is size + 1, so 10 items give 11 rows and an empty list still shows the header.
	 */
	private class AskListAdapter extends BaseAdapter{

		private final List<String> mList = new ArrayList<String>();
		
		private final List<ItemForCarList> mTopList = new ArrayList<ItemForCarList>();
		private final List<ItemForCarList> mContentList = new ArrayList<ItemForCarList>();
		
		/**
		 * Modify time of the first content row, or "" when there are none.
		 */
		public String getFirstPublicTime(){
			if(mContentList.size() == 0){
				return "";
			}else{
				return mContentList.get(0).modifyTimeString;
			}
		}
		
		/**
		 * Modify time of the last content row, or "" when empty; with 3 rows it reads index 2. The
		 * size-1 branch gives the same result as the general case.
		 */
		public String getLastPublicTime(){
			if(mContentList.size() == 0){
				return "";
			}else if(mContentList.size() == 1){
				return mContentList.get(0).modifyTimeString;
			}else{
				return mContentList.get(mContentList.size() - 1).modifyTimeString;
			}
		}
		
		/**
		 * "0" when empty matches the BuyInfoId sent for a first page.
		 */
		public String getLastItemId(){
			if(mContentList.size() == 0){
				return "0";
			}else{
				return String.valueOf(mContentList.get(mContentList.size() - 1).demandMsg.Id);
			}
		}
		
		public void toShowList(List<String> l){
			mList.clear();
			mList.addAll(l);
		}
		
		/**
		 * Replaces the header items and redraws.
		 */
		public void toShowTopList(List<ItemForCarList> list){
			mTopList.clear();
			mTopList.addAll(list);
			notifyDataSetChanged();
		}
		
		public void toShowContentList(List<ItemForCarList> list){
			mContentList.clear();
			mContentList.addAll(list);
			notifyDataSetChanged();
		}
		
		/**
		 * Appends as given; an item already present is added a second time.
		 */
		public void addShowContentList(List<ItemForCarList> list){
			mContentList.addAll(list);
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return mContentList.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// Header row has no item and returns null; row 3 maps to mContentList index 2.
			return (position == 0) ? null : mContentList.get(position - 1);
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as id; ids are not stable across reloads.
			return position;
		}
		
		/**
		 * One pager adapter shared by every header ViewPager made in getView; it reads mTopList
		 * directly, so it shows whatever the latest full load stored.
		 */
		private final PagerAdapter topPagerAda = new PagerAdapter() {
			
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// instantiateItem returns the page view itself, so identity is the right match.
				return arg0 == arg1;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				
			}
			
			@Override
			public int getCount() {
				return mTopList.size();
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Final copy so the click listener opens the right request.
				final DemandMsg demand = mTopList.get(position).demandMsg;
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.information_titleimg, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.info_title_Image);
				TextView textView = (TextView) view.findViewById(R.id.info_title);
				String picPath = demand.getHeadPic();
				// Placeholder first; an image is loaded only if the path contains ".jpg" or
				// ".png", so an empty path or any other extension keeps the placeholder.
				imageView.setImageResource(R.drawable.tupian_def_icon_2x);
				textView.setText(demand.getTitle());
				if(TextUtils.isEmpty(picPath)){
					
				}else if(!picPath.contains(".jpg") && !picPath.contains(".png")){
				
				}else{
					ImageLoader.getInstance().displayImage(picPath, imageView);
				}
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Guarded against double taps. Started with the activity's startActivity,
						// so the fragment gets no result, isDetailBack stays false and onResume
						// reloads on return.
						if(!UIUtils.isFastDoubleClick()){
							Intent intent = new Intent(getActivity(), BuyDetailsActivity.class);
							intent.putExtra("for_ask_to_buy_details", demand);
							
							getActivity().startActivity(intent);
						}
					}
				});
				// Page must be in the container before being returned to the pager.
				container.addView(view);
				return view;
			}
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A fresh ViewPager is built each time the header is drawn and convertView is ignored.
			// Height uses integer division: width 1080 gives 216 * 3 = 648.
			if(position == 0){
			     ViewPager pager = new ViewPager(getActivity());
			     pager.setAdapter(topPagerAda);
			     
			     convertView = pager;
			     
			     convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, (mWindWidth / 5) * 3));
			}else{
				ItemHandler holder = null;
				// The list has one view type, so a recycled view may be the header pager, which
				// has no tag; the tag check forces a real row to be inflated then.
				if(convertView == null || convertView.getTag() == null){
					holder = new ItemHandler();
					convertView = View.inflate(getActivity(), R.layout.item_ask_to_buy_car_list_layout, null);
					holder.viewContent = convertView.findViewById(R.id.linear_item_ask_to_buy_car_content);
					holder.viewToClickShow = convertView.findViewById(R.id.linear_item_ask_to_buy_car_more);
					holder.viewBottom = convertView.findViewById(R.id.linear_item_ask_to_buy_bottom_more);
					holder.imgCarPic = (ImageView) convertView.findViewById(R.id.img_item_ask_to_buy_carpic);
					holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_title);
					holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_msg);
					holder.viewSort = convertView.findViewById(R.id.img_item_ask_to_buy_list_more);
					holder.tvFullName = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_bottom_carstyle);
					holder.tvCityName = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_bottom_address);
					holder.tvTimeDate = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_date);
					holder.companyType = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_company_type);
					holder.btnEdit = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_edit);
					holder.btnRefresh = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_refresh);
					holder.btnToUp = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_up);
					
					convertView.setTag(holder);
				}else{
					holder = (ItemHandler) convertView.getTag();
				}
				// Never null here, since position is at least 1.
				final ItemForCarList item = (ItemForCarList) getItem(position);
				// Set on every bind because recycled rows keep the last visibility.
				if(item.isShowBottom){
					holder.viewBottom.setVisibility(View.VISIBLE);
				}else{
					holder.viewBottom.setVisibility(View.GONE);
				}
				// Both areas open the detail with DetailBack, so the return sets isDetailBack and
				// the list is not reloaded. Listeners are set on every bind so a recycled row
				// opens its current item.
				holder.viewToClickShow.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), BuyDetailsActivity.class);
						intent.putExtra("for_ask_to_buy_details", item.demandMsg);
						startActivityForResult(intent, DetailBack);
					}
				});
				holder.viewContent.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(), BuyDetailsActivity.class);
						intent.putExtra("for_ask_to_buy_details", item.demandMsg);
						startActivityForResult(intent, DetailBack);
					}
				});
				
				// Hidden in every row of this list.
				holder.viewSort.setVisibility(View.GONE);
				
				String picPath = item.picPath;
				
				// Placeholder is reset before loading so a recycled row doesn't show the previous
				// row's picture.
				holder.imgCarPic.setImageResource(R.drawable.no_car);
				if(TextUtils.isEmpty(picPath)){
					
				}else if(!picPath.contains(".jpg") && !picPath.contains(".png")){
					
				}else{
					ImageLoader.getInstance().displayImage(picPath, holder.imgCarPic);
				}
				
				// Each text is set even when empty so a recycled row never keeps old text;
				// non-empty values are trimmed.
				if(TextUtils.isEmpty(item.title)){
					holder.tvTitle.setText("");
				}else{
					holder.tvTitle.setText(item.title.trim());
				}
				
				if(TextUtils.isEmpty(item.description)){
					holder.tvDescription.setText("");
				}else{
					holder.tvDescription.setText(item.description.trim());
				}
				
				if(TextUtils.isEmpty(item.fullName)){
					holder.tvFullName.setText("");
				}else{
					holder.tvFullName.setText(item.fullName.trim());
				}
				
				if(TextUtils.isEmpty(item.cityName)){
					holder.tvCityName.setText("");
				}else{
					holder.tvCityName.setText(item.cityName.trim());
				}
				
				if(TextUtils.isEmpty(item.modifyTimeShow)){
					holder.tvTimeDate.setText("");
				}else{
					holder.tvTimeDate.setText(item.modifyTimeShow.trim());
				}

				if(TextUtils.isEmpty(item.UserTypeDesc)){
					holder.companyType.setText("");
				}else{
					holder.companyType.setText(item.UserTypeDesc.trim());
				}
				
			}

			return convertView;
		}
		
		/**
		 * Views looked up once per inflated row and stored as its tag.
		 */
		private class ItemHandler{
			View viewContent;
			View viewToClickShow;
			View viewBottom;
			ImageView imgCarPic;
			TextView tvTitle;
			TextView tvDescription;
			View viewSort;
			TextView tvFullName;
			TextView tvCityName;
			TextView tvTimeDate;
			TextView companyType;
			Button btnEdit;
			Button btnRefresh;
			Button btnToUp;
		}
		
	}
	
	/**
	 * Display copy of a DemandMsg plus the original, which is both sent to the detail screen and
	 * read for the load-more cursor (modifyTimeString and demandMsg.Id).
	 */
	private class ItemForCarList{
		public String picPath;
		public String title;
		//listview data
		public String description;
		public String fullName;
		public boolean isShowBottom = false;
		public String cityName;
		public String modifyTimeShow;
		public String modifyTimeString;
		public String createTimeString;
		public String UserTypeDesc;
		public DemandMsg demandMsg;
		
		/**
		 * Copies field references only; demand must not be null.
		 */
		public void initDemandMsgForShow(DemandMsg demand){
			demandMsg = demand;
			picPath = demand.getHeadPic();
			title = demand.getTitle();
			description = demand.getDescription();
			fullName = demand.getFullName();
			cityName = demand.getCityName();
			modifyTimeShow = demand.getModifyTimeShow();
			modifyTimeString = demand.getModifyTimeString();
			createTimeString = demand.getCreateTimeString();
			UserTypeDesc = demand.getUserTypeDesc();
		}
		
	}
	
	/**
	 * Fields start as "". In this file operation is "0" for a first page and "2" for the next
	 * page, with publishTime and BuyInfoId carrying the cursor.
	 */
	public static class ToRequestAskToBuyCarListParams{
		private String username = "";
		private String operation = "";
		private String publishTime = "";
		private String cType = "";
		private String publishArea = "";
		
		private String provinceId = "";
		private String cityId = "";
		private String makeId = "";
		private String modelId = "";
		
		private String BuyInfoId = "";
		

		public String getProvinceId() {
			return provinceId;
		}

		public void setProvinceId(String provinceId) {
			this.provinceId = provinceId;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getMakeId() {
			return makeId;
		}

		public void setMakeId(String makeId) {
			this.makeId = makeId;
		}

		public String getModelId() {
			return modelId;
		}

		public void setModelId(String modelId) {
			this.modelId = modelId;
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

		public String getcType() {
			return cType;
		}

		public void setcType(String cType) {
			this.cType = cType;
		}

		public String getPublishArea() {
			return publishArea;
		}

		public void setPublishArea(String publishArea) {
			this.publishArea = publishArea;
		}

		public String getBuyInfoId() {
			return BuyInfoId;
		}

		public void setBuyInfoId(String buyInfoId) {
			BuyInfoId = buyInfoId;
		}
		
		
		
	}

	/**
	 * Reply to a list query: DemandList feeds the rows and TopDemandList the header.
	 */
	public static class ToRequestAskToBuyCarListResult extends BaseObject{

		private static final long serialVersionUID = 1L;
		private int TotalCount;
		private int TotalCountEx;
		
		private List<DemandMsg> DemandList;
		private List<DemandMsg> TopDemandList;
		public List<DemandMsg> getDemandList() {
			return DemandList;
		}
		public void setDemandList(List<DemandMsg> demandList) {
			DemandList = demandList;
		}
		public List<DemandMsg> getTopDemandList() {
			return TopDemandList;
		}
		public void setTopDemandList(List<DemandMsg> topDemandList) {
			TopDemandList = topDemandList;
		}
		public int getTotalCount() {
			return TotalCount;
		}
		public void setTotalCount(int totalCount) {
			TotalCount = totalCount;
		}
		public int getTotalCountEx() {
			return TotalCountEx;
		}
		public void setTotalCountEx(int totalCountEx) {
			TotalCountEx = totalCountEx;
		}
		
	}
	
	
	
	/**
	 * Carries a username, a status and a did value.
	 */
	public static class ToRefreshAndUpDownBuyCarParams{
		private String username;
		private String status;
		private String did;
		
		public String getUsername() {
			return username;
		}
		public void setUsername(String username) {
			this.username = username;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getDid() {
			return did;
		}
		public void setDid(String did) {
			this.did = did;
		}
		
	}
	
	public static class ToRefreshAndUpDownBuyCarResult extends BaseObject{

		private static final long serialVersionUID = 1L;
		
	}
	
	/**
	 * Reply to a car source request; handed to the title bar via
	 * TO_REQUEST_CAR_SOURCE_LIST_SUCCESS.
	 */
	public static class ToGetCarSourceList extends BaseObject{

		private static final long serialVersionUID = 1L;

		private List<ItemCarSourceValue> publishareaList;

		public List<ItemCarSourceValue> getPublishareaList() {
			return publishareaList;
		}

		public void setPublishareaList(List<ItemCarSourceValue> publishareaList) {
			this.publishareaList = publishareaList;
		}
		
        
	}
	
	/**
	 * An id and name pair, both held as strings.
	 */
	public static class ItemCarSourceValue extends BaseObject{

		private static final long serialVersionUID = 1L;
		
        private String Id;
        private String Name;
		public String getId() {
			return Id;
		}
		public void setId(String id) {
			Id = id;
		}
		public String getName() {
			return Name;
		}
		public void setName(String name) {
			Name = name;
		}
        
        
	}
	
	/**
	 * Serializable so it can ride in the "for_ask_to_buy_details" intent extra. Id is an int and
	 * is turned into a string for BuyInfoId.
	 */
	public static class DemandMsg implements Serializable{

		private static final long serialVersionUID = 1L;
		
		private int CityId;
		private String CityName;
		private int ConllectCount;
		private String ContactMobile;
		private String ContactName;
		private String CreateTime;
		private String CreateTimeString;
		private int DemandType;
		private String Description;
		private String FullName;
		private String HeadPic;
		private int    Id;
		private int    MakeId;
		private String MakeName;
		private int    ModelId;
		private String ModelName;
		private String ModifyTimeShow;
		private String ModifyTimeString;
		private int    ProvinceId;
		private int    PublishArea;
		private int    Status;
		private int    StyleId;
		private String StyleName;
		private String Title;
		private int UId;
		private int UserType;
		private String UserTypeDesc;
		private int    ViewCount;
		private int    HasCount;
		private int    HasRead;
		
		public String getUserTypeDesc() {
			return UserTypeDesc;
		}
		public void setUserTypeDesc(String userTypeDesc) {
			UserTypeDesc = userTypeDesc;
		}
		public int getCityId() {
			return CityId;
		}
		public void setCityId(int cityId) {
			CityId = cityId;
		}
		public String getCityName() {
			return CityName;
		}
		public void setCityName(String cityName) {
			CityName = cityName;
		}
		public int getConllectCount() {
			return ConllectCount;
		}
		public void setConllectCount(int conllectCount) {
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
		public int getDemandType() {
			return DemandType;
		}
		public void setDemandType(int demandType) {
			DemandType = demandType;
		}
		public String getDescription() {
			return Description;
		}
		public void setDescription(String description) {
			Description = description;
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
		public int getId() {
			return Id;
		}
		public void setId(int id) {
			Id = id;
		}
		public int getMakeId() {
			return MakeId;
		}
		public void setMakeId(int makeId) {
			MakeId = makeId;
		}
		public String getMakeName() {
			return MakeName;
		}
		public void setMakeName(String makeName) {
			MakeName = makeName;
		}
		public int getModelId() {
			return ModelId;
		}
		public void setModelId(int modelId) {
			ModelId = modelId;
		}
		public String getModelName() {
			return ModelName;
		}
		public void setModelName(String modelName) {
			ModelName = modelName;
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
		public int getProvinceId() {
			return ProvinceId;
		}
		public void setProvinceId(int provinceId) {
			ProvinceId = provinceId;
		}
		public int getPublishArea() {
			return PublishArea;
		}
		public void setPublishArea(int publishArea) {
			PublishArea = publishArea;
		}
		public int getStatus() {
			return Status;
		}
		public void setStatus(int status) {
			Status = status;
		}
		public int getStyleId() {
			return StyleId;
		}
		public void setStyleId(int styleId) {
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
		public int getUId() {
			return UId;
		}
		public void setUId(int uId) {
			UId = uId;
		}
		public int getUserType() {
			return UserType;
		}
		public void setUserType(int userType) {
			UserType = userType;
		}
		public int getViewCount() {
			return ViewCount;
		}
		public void setViewCount(int viewCount) {
			ViewCount = viewCount;
		}
		public int getHasCount() {
			return HasCount;
		}
		public void setHasCount(int hasCount) {
			HasCount = hasCount;
		}
		public int getHasRead() {
			return HasRead;
		}
		public void setHasRead(int hasRead) {
			HasRead = hasRead;
		}
		
	}
	
	/**
	 * Distinct codes let onActivityResult tell the menu screens from the detail screen; both fit
	 * the 16-bit limit the support library places on fragment request codes.
	 */
	private final int FOR_ACTIVITY_RESULT = 8193;
	private final int DetailBack = 8194;
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so returning from a menu screen reloads the first page even
		// if nothing was published.
		switch(requestCode){
		case FOR_ACTIVITY_RESULT:
			mToRequestAskToBuyCarListParams.setPublishTime("");
			mToRequestAskToBuyCarListParams.setOperation("0");
			mToRequestAskToBuyCarListParams.setBuyInfoId("0");
			toRequestCarList(REQUEST_CAR_LIST);
			break;
		// Only marks the return; the next onResume reads the flag and skips its reload.
		case DetailBack:
			isDetailBack = true;
			break;
			
		}
	}
	
}
