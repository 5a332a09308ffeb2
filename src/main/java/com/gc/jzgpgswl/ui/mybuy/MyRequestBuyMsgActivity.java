/*
 * Shows the user's own purchase requests in a two-page ViewPager: page 0 lists requests still
 * being published (cType "1") and page 1 lists expired ones (cType "2"), each page an XListView
 * with its own AskListAdapter. Requests go out through HttpService with a request id, and replies
 * come back to mHandler, which turns each DemandMsg into an ItemForCarList and either replaces or
 * appends the matching adapter's rows. Parameter objects and the last result for each page are
 * kept in fields, and a null result marks a page that still needs fetching. Row buttons refresh,
 * delete, take down, relist or edit a request, and each such reply reloads the page in view in
 * full.
 */
package com.gc.jzgpgswl.ui.mybuy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment.DemandMsg;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment.ToRefreshAndUpDownBuyCarParams;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment.ToRequestAskToBuyCarListParams;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment.ToRequestAskToBuyCarListResult;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.BuyListActivity;
import com.gc.jzgpgswl.ui.ReleaseBuyMsgActivity;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *	 我的求购Activity
 */
public class MyRequestBuyMsgActivity extends BaseActivity{
	
	
	private Button mBtnReturn;
	private TextView mTvTitleOne;
	private TextView mTvTitleTwo;
	private ViewPager mViewPagerContent;
	/**
	 * Empty-list hint shared by both pages; it is shown when the page in view has no rows.
	 */
	private TextView textview_my_ask_to_buy_msg;
	
	/**
	 * Builds views and listeners only; the first network fetch happens in onResume, which runs
	 * after this.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_ask_to_buy_msg_layout);
		initWidget();
		initListener();
		
	}
	
	private void initWidget(){
		mBtnReturn = (Button) findViewById(R.id.btn_act_my_ask_to_buy_msg_return);
		mTvTitleOne = (TextView) findViewById(R.id.tv_my_ask_to_buy_msg_one);
		mTvTitleTwo = (TextView) findViewById(R.id.tv_my_ask_to_buy_msg_two);
		textview_my_ask_to_buy_msg = (TextView) findViewById(R.id.textview_my_ask_to_buy_msg);
		mViewPagerContent = (ViewPager) findViewById(R.id.viewp_my_ask_to_buy_msg_content);
		
	}
	
	/**
	 * Wires the return button, the two tab titles and the pager. The adapter list is filled by
	 * initXListView inside the setAdapter call, so that call must come before
	 * mContetListViewAdapter.get(0) at the end of this method and before any page-change callback
	 * reads the list.
	 */
	private void initListener(){
		OnClickListener listener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				String userName;
				switch(v.getId()){
				case R.id.btn_act_my_ask_to_buy_msg_return:
					finish();
					break;
				// Switches to page 0 without animation and colours its title. It fetches the
				// published list only when no result is cached, so repeated taps reuse the rows
				// already shown.
				case R.id.tv_my_ask_to_buy_msg_one:													//CType 1
					if(mViewPagerContent.getCurrentItem() != 0){
						mViewPagerContent.setCurrentItem(0,false);
						mTvTitleOne.setTextColor(getResources().getColor(R.color.orange));
						mTvTitleTwo.setTextColor(getResources().getColor(R.color.grey3));
					}
					if(mAskToBuyCarListResultSending == null){
						if(mAskToBuyCarListParamsSending == null){
							mAskToBuyCarListParamsSending = new AskToBuyFragment.ToRequestAskToBuyCarListParams();
						}
						// The user name comes from the "user_info" preferences; a missing entry
						// sends an empty string.
						userName = getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
						mAskToBuyCarListParamsSending.setUsername(userName);
						mAskToBuyCarListParamsSending.setPublishTime("");
						mAskToBuyCarListParamsSending.setOperation("0");
						mAskToBuyCarListParamsSending.setPublishArea("0");
						mAskToBuyCarListParamsSending.setcType("1");
						toRequestCarList(mAskToBuyCarListParamsSending , REQUEST_CAR_LIST_SENDING);//1
					}
					break;
				// Same as the first tab, for page 1 and cType "2", with its own cached params and
				// result.
				case R.id.tv_my_ask_to_buy_msg_two:		 		//CType 2
					if(mViewPagerContent.getCurrentItem() != 1){
						mViewPagerContent.setCurrentItem(1,false);
						mTvTitleOne.setTextColor(getResources().getColor(R.color.grey3));
						mTvTitleTwo.setTextColor(getResources().getColor(R.color.orange));
					}
					if(mAskToBuyCarListResultOverdue == null){
						if(mAskToBuyCarListParamsOverdue == null){
							mAskToBuyCarListParamsOverdue = new AskToBuyFragment.ToRequestAskToBuyCarListParams();
						}
						userName = getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
						mAskToBuyCarListParamsOverdue.setUsername(userName);
						mAskToBuyCarListParamsOverdue.setPublishTime("");
						mAskToBuyCarListParamsOverdue.setOperation("0");
						mAskToBuyCarListParamsOverdue.setPublishArea("0");
						mAskToBuyCarListParamsOverdue.setcType("2");
						toRequestCarList(mAskToBuyCarListParamsOverdue , REQUEST_CAR_LIST_OVERDUE);// 2
					}
					break;
				}
			}
			
		};
		mBtnReturn.setOnClickListener(listener);
		mTvTitleOne.setOnClickListener(listener);
		mTvTitleTwo.setOnClickListener(listener);
		mViewPagerContent.setAdapter(new MyViewPagerAdapter(initXListView()));
		mViewPagerContent.setCurrentItem(0);
		mViewPagerContent.setOnPageChangeListener(new OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {	}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {	}
			@Override
			public void onPageSelected(int position) {
				mContetListViewAdapter.get(position).notifyDataSetChanged();
				textview_my_ask_to_buy_msg.setVisibility(mContetListViewAdapter.get(position).getCount() > 0 ? View.GONE : View.VISIBLE);
				if(position == 0){
					mTvTitleOne.setTextColor(getResources().getColor(R.color.orange));
					mTvTitleTwo.setTextColor(getResources().getColor(R.color.grey3));
				}else{
					mTvTitleOne.setTextColor(getResources().getColor(R.color.grey3));
					mTvTitleTwo.setTextColor(getResources().getColor(R.color.orange));
				}
			}
		});
		mContetListViewAdapter.get(0).notifyDataSetChanged();
	}
	
	//1 查找我的求购    2 刷新汽车信息   3 上下架汽车    上架CGType 1   下架CGType 2
	private final int REQUEST_CAR_LIST_SENDING = 0x1001;
	/**
	 * Request ids double as Message.what values, so each must differ from the others and from
	 * R.id.net_error_back. The 0x2xxx list ids mark load-more replies, which append rows instead
	 * of replacing them.
	 */
	private final int REQUEST_CAR_LIST_SENDING_ADD = 0x2001;
	private final int REQUEST_CAR_LIST_OVERDUE = 0x1002;
	private final int REQUEST_CAR_LIST_OVERDUE_ADD = 0x2002;
	private final int REQUEST_REFRESH_ITEM = 0x1003;
	private final int REQUEST_UP_DOWN_CAR = 0x1004;
	private final int REQUEST_UP_ON_CAR= 0x1006;
	private final int REQUEST_DELETE_CAR= 0x1005;
	/**
	 * Created as a field, so it uses the main thread's looper, and every reply below updates
	 * adapters and views on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			// A network failure only closes the loading dialog; cached results and rows stay as
			// they were.
			case R.id.net_error_back:
				dismissLoadingDialog();
				break;
			// Replaces page 0's rows, updates both tab counts from this one reply (getTotalCount
			// and getTotalCountEx), then chains the page-1 request if page 1 has no cached result,
			// so the first load fills both tabs.
			case REQUEST_CAR_LIST_SENDING:		//正在发布   CType = 1
				dismissLoadingDialog();
				AskToBuyFragment.ToRequestAskToBuyCarListResult mResult = (AskToBuyFragment.ToRequestAskToBuyCarListResult) msg.obj;
				mAskToBuyCarListResultSending = mResult;
				AskListAdapter adapter = mContetListViewAdapter.get(0);
				List<ItemForCarList> listContent = new ArrayList<MyRequestBuyMsgActivity.ItemForCarList>();
				// Each DemandMsg becomes one row in list order; an empty list gives no rows.
				for (int i = 0; i < mResult.getDemandList().size(); i++) {
					ItemForCarList itemCar = new ItemForCarList();
					itemCar.initDemandMsgForShow(mResult.getDemandList().get(i));
					listContent.add(itemCar);
				}
				mTvTitleOne.setText("正在发布("+mResult.getTotalCount()+")");
				mTvTitleTwo.setText("过期信息("+mResult.getTotalCountEx()+")");
				adapter.toShowContentList(listContent);
				if(mAskToBuyCarListResultOverdue == null){
					if(mAskToBuyCarListParamsOverdue == null){
						mAskToBuyCarListParamsOverdue = new ToRequestAskToBuyCarListParams();
						SharedPreferences spf = getSharedPreferences("user_info", MODE_PRIVATE);
						String userName = spf.getString("name", "");
						mAskToBuyCarListParamsOverdue.setUsername(userName);
						mAskToBuyCarListParamsOverdue.setPublishTime("");
						mAskToBuyCarListParamsOverdue.setOperation("0");
						mAskToBuyCarListParamsOverdue.setPublishArea("0");
					}
					mAskToBuyCarListParamsOverdue.setcType("2");
					toRequestCarList(mAskToBuyCarListParamsOverdue , REQUEST_CAR_LIST_OVERDUE);
				}
				// The hint is touched only when page 0 is in view, so a reply for a hidden page
				// leaves the visible page's hint alone.
				if(mViewPagerContent.getCurrentItem() == 0){
					if(listContent.size() > 0){
						textview_my_ask_to_buy_msg.setVisibility(View.GONE);
					}else{
						textview_my_ask_to_buy_msg.setVisibility(View.VISIBLE);
					}
				}
				break;
			// Same as the page-0 reply, for page 1, but it chains no further request.
			case REQUEST_CAR_LIST_OVERDUE:  //过期信息   CType = 2
				dismissLoadingDialog();
				AskToBuyFragment.ToRequestAskToBuyCarListResult mResult1 = (AskToBuyFragment.ToRequestAskToBuyCarListResult) msg.obj;
				mAskToBuyCarListResultOverdue = mResult1;
				AskListAdapter adapter1 = mContetListViewAdapter.get(1);
				List<ItemForCarList> listContent1 = new ArrayList<MyRequestBuyMsgActivity.ItemForCarList>();
				for (int i = 0; i < mResult1.getDemandList().size(); i++) {
					ItemForCarList itemCar = new ItemForCarList();
					itemCar.initDemandMsgForShow(mResult1.getDemandList().get(i));
					listContent1.add(itemCar);
				}
				mTvTitleTwo.setText("过期信息("+mResult1.getTotalCountEx()+")");
				mTvTitleOne.setText("正在发布("+mResult1.getTotalCount()+")");
				adapter1.toShowContentList(listContent1);
				if(mViewPagerContent.getCurrentItem() == 1){
					if(listContent1.size() > 0){
						textview_my_ask_to_buy_msg.setVisibility(View.GONE);
					}else{
						textview_my_ask_to_buy_msg.setVisibility(View.VISIBLE);
					}
				}
				break;
			case REQUEST_REFRESH_ITEM:
				toRefreshList(true);
				break;
			// After a take-down, the page in view is reloaded in full and the cached page-1 result
			// is dropped, so the next tap on that tab fetches it again.
			case REQUEST_UP_DOWN_CAR:
				toRefreshList(true);
				mAskToBuyCarListResultOverdue = null;
				break;
			// Mirror of the take-down case: after relisting, the page-0 cache is dropped so its
			// tab refetches.
			case REQUEST_UP_ON_CAR:
				toRefreshList(true);
				mAskToBuyCarListResultSending = null;
				break;
			case REQUEST_DELETE_CAR:
				toRefreshList(true);
				break;
			// Load-more reply for page 0: rows are appended after the current ones and the empty
			// hint is not changed.
			case REQUEST_CAR_LIST_SENDING_ADD:
				dismissLoadingDialog();
				ToRequestAskToBuyCarListResult mResult3 = (ToRequestAskToBuyCarListResult) msg.obj;
				mAskToBuyCarListResultSending = mResult3;
				AskListAdapter adapter3 = mContetListViewAdapter.get(0);
				List<ItemForCarList> listContent3 = new ArrayList<MyRequestBuyMsgActivity.ItemForCarList>();
				for (int i = 0; i < mResult3.getDemandList().size(); i++) {
					ItemForCarList itemCar = new ItemForCarList();
					itemCar.initDemandMsgForShow(mResult3.getDemandList().get(i));
					listContent3.add(itemCar);
				}
				adapter3.addShowContentList(listContent3);
				mTvTitleOne.setText("正在发布("+mResult3.getTotalCount()+")");
				mTvTitleTwo.setText("过期信息("+mResult3.getTotalCountEx()+")");
				break;
			case REQUEST_CAR_LIST_OVERDUE_ADD:
				dismissLoadingDialog();
				ToRequestAskToBuyCarListResult mResult4 = (ToRequestAskToBuyCarListResult) msg.obj;
				mAskToBuyCarListResultOverdue = mResult4;
				AskListAdapter adapter4 = mContetListViewAdapter.get(1);
				List<ItemForCarList> listContent4 = new ArrayList<MyRequestBuyMsgActivity.ItemForCarList>();
				for (int i = 0; i < mResult4.getDemandList().size(); i++) {
					ItemForCarList itemCar = new ItemForCarList();
					itemCar.initDemandMsgForShow(mResult4.getDemandList().get(i));
					listContent4.add(itemCar);
				}
				adapter4.addShowContentList(listContent4);
				mTvTitleTwo.setText("过期信息("+mResult4.getTotalCountEx()+")");
				mTvTitleOne.setText("正在发布("+mResult4.getTotalCount()+")");
				break;
			}
		}
	};
	/**
	 * In both lists, index 0 holds the published page and index 1 the expired page, in the order
	 * initXListView adds them.
	 */
	private final List<View> mContetListView = new ArrayList<View>();
	private final List<AskListAdapter> mContetListViewAdapter = new ArrayList<MyRequestBuyMsgActivity.AskListAdapter>(); 
	private ToRequestAskToBuyCarListParams mAskToBuyCarListParamsSending;		//正在发布
	private ToRequestAskToBuyCarListParams mAskToBuyCarListParamsOverdue;		//过期信息
	/**
	 * A null result means the page has not been loaded since the last change. Tab clicks and the
	 * page-0 reply fetch only in that case.
	 */
	private ToRequestAskToBuyCarListResult mAskToBuyCarListResultSending;		//正在发布
	private ToRequestAskToBuyCarListResult mAskToBuyCarListResultOverdue;		//过期信息
	/**
	 * Shows the loading dialog and sends the list query. The reply reaches mHandler with requestID
	 * as its what, or net_error_back on failure, and the handler closes the dialog in each of
	 * those cases.
	 */
	private void toRequestCarList(ToRequestAskToBuyCarListParams params , int requestID){
		toShowLoadingDialog();
		HttpService.askToBuyQueryCarList(mHandler, params, requestID , R.id.net_error_back);
	}
	/**
	 * Asks the server to refresh one request. The REQUEST_REFRESH_ITEM reply only calls
	 * toRefreshList, whose list reply then closes the dialog.
	 */
	private void toRefreshCarItem(ToRefreshAndUpDownBuyCarParams params){
		toShowLoadingDialog();
		HttpService.toRefreshAskToBuyCarDetails(mHandler, params, REQUEST_REFRESH_ITEM, R.id.net_error_back);
	}
	private void toUpDownCar(ToRefreshAndUpDownBuyCarParams params){
		toShowLoadingDialog();
		HttpService.toUpDownAskToBuyCar(mHandler, params, REQUEST_UP_DOWN_CAR, R.id.net_error_back);
	}
	/**
	 * Uses the same HttpService call as toUpDownCar. Only the status in params and the reply id
	 * differ, so the handler can drop the right cached result.
	 */
	private void toUpOnCar(ToRefreshAndUpDownBuyCarParams params){
		toShowLoadingDialog();
		HttpService.toUpDownAskToBuyCar(mHandler, params, REQUEST_UP_ON_CAR, R.id.net_error_back);
	}
	/**
	 * Deletion also goes through toUpDownAskToBuyCar; the caller sets status "-1" to tell it
	 * apart.
	 */
	private void toDeleteCar(ToRefreshAndUpDownBuyCarParams params){
		toShowLoadingDialog();
		HttpService.toUpDownAskToBuyCar(mHandler, params, REQUEST_DELETE_CAR, R.id.net_error_back);
	}
	/**
	 * Row adapter for one page. Type 0 (isPublishing) is the published page and is the only one
	 * that shows the unread marker; rows are ItemForCarList objects built in mHandler.
	 */
	private class AskListAdapter extends BaseAdapter{
		private int isPublishing = 0;//0 代表正在发布
		private final List<ItemForCarList> mContentList = new ArrayList<ItemForCarList>();
		public AskListAdapter(int type){
			isPublishing = type;
		}
		/**
		 * Replaces all rows; used for first loads and full reloads.
		 */
		public void toShowContentList(List<ItemForCarList> mList){
			mContentList.clear();
			mContentList.addAll(mList);
			notifyDataSetChanged();
		}
		/**
		 * Appends a load-more page after the current rows.
		 */
		public void addShowContentList(List<ItemForCarList> mList){
			mContentList.addAll(mList);
			notifyDataSetChanged();
		}
		/**
		 * Returns the modifyTimeString of the last row, which onLoadMore sends as its cursor. Both
		 * non-empty branches give the last row: 3 rows give index 2, 1 row gives index 0, and no
		 * rows give an empty string.
		 */
		public String getLastPublicTime(){
			return mContentList.size() == 0 ? "":(
					mContentList.size() == 1 ? mContentList.get(0).modifyTimeString :
				mContentList.get(mContentList.size() - 1).modifyTimeString);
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
				/**
				 * Reuses the row's ItemHandler from the view tag when there is one; a null
				 * convertView, or one without a tag, is inflated anew.
				 */
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					final ItemHandler mHandler;
					if(convertView == null || convertView.getTag() == null){
			mHandler = new ItemHandler();
			convertView = View.inflate(MyRequestBuyMsgActivity.this, R.layout.item_ask_to_buy_car_list_layout, null);
			mHandler.viewContent = convertView.findViewById(R.id.linear_item_ask_to_buy_car_content);
			mHandler.viewToClickShow = convertView.findViewById(R.id.linear_item_ask_to_buy_car_more);
			mHandler.viewBottom = convertView.findViewById(R.id.linear_item_ask_to_buy_bottom_more);
			mHandler.imgCarPic = (ImageView) convertView.findViewById(R.id.img_item_ask_to_buy_carpic);
			mHandler.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_title);
			mHandler.tvDescription = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_msg);
			mHandler.tv_item_ask_to_buy_count = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_count);
			mHandler.img_hasread = (ImageView) convertView.findViewById(R.id.img_hasread);
			mHandler.viewSort = convertView.findViewById(R.id.img_item_ask_to_buy_list_more);
			mHandler.tvFullName = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_bottom_carstyle);
			mHandler.tvCityName = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_bottom_address);
			mHandler.tvTimeDate = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_date);
			mHandler.companyType = (TextView) convertView.findViewById(R.id.tv_item_ask_to_buy_center_company_type);
			mHandler.btnEdit = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_edit);
			mHandler.btnRefresh = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_refresh);
			mHandler.btnToUp = (Button) convertView.findViewById(R.id.btn_item_ask_to_buy_bottom_up);
			convertView.setTag(mHandler);
			}else{
				mHandler = (ItemHandler) convertView.getTag();
			}
					final ItemForCarList item = (ItemForCarList) getItem(position);
					// Button labels and actions follow the page in view when the row is bound, not
					// this adapter's type. Page 0 gives refresh and take-down (status "2"); page 1
					// gives delete (status "-1") and relist (status "1").
					final int point = mViewPagerContent.getCurrentItem();
					// Expansion state is kept on the item, so a recycled row shows the right state
					// for its new data.
					if(item.isShowBottom){															//重置展开不展开布局
						mHandler.viewBottom.setVisibility(View.VISIBLE);
					}else{
						mHandler.viewBottom.setVisibility(View.GONE);
					}
					final View more = mHandler.viewBottom;
					// Listeners are set again on each bind so they capture this position's item,
					// not the one a recycled view last held.
					mHandler.viewToClickShow.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(more.getVisibility() == View.GONE){
								more.setVisibility(View.VISIBLE);
								item.isShowBottom = true;
							}else{
								more.setVisibility(View.GONE);
								item.isShowBottom = false;
							}
						}
					});
					mHandler.viewContent.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Opens the list for this request, passing its id.
							Intent intent = new Intent(MyRequestBuyMsgActivity.this , BuyListActivity.class);
							intent.putExtra("for_ask_to_buy_lists_id", item.demandMsg.getId());
							startActivity(intent);
							
						}
					});
					OnClickListener btnListener = new OnClickListener() {
						@Override
						public void onClick(View v) {
							switch(v.getId()){
							case R.id.btn_item_ask_to_buy_bottom_edit:
								Intent inets = new Intent(MyRequestBuyMsgActivity.this,ReleaseBuyMsgActivity.class);
								// putExtra accepts this object because DemandMsg is Serializable
								// or Parcelable. The edit screen's return is handled in
								// onActivityResult.
								inets.putExtra("for_ask_to_buy_edit" , item.demandMsg);
								startActivityForResult(inets, FOR_ACTIVITY_RESULT);

								break;
							case R.id.btn_item_ask_to_buy_bottom_refresh:
								if(point == 0){			//正在发布  刷新
									ToRefreshAndUpDownBuyCarParams params = new ToRefreshAndUpDownBuyCarParams();
									params.setDid(String.valueOf(item.demandMsg.getId()));
									toRefreshCarItem(params);
								}else{					//过期信息  删除
									ToRefreshAndUpDownBuyCarParams params1 = new ToRefreshAndUpDownBuyCarParams();
									params1.setDid(String.valueOf(item.demandMsg.getId()));
									params1.setStatus("-1");								//-1删除
									toDeleteCar(params1);
								}
								break;
							case R.id.btn_item_ask_to_buy_bottom_up:
								if(point == 0){			//正在发布  下架
									ToRefreshAndUpDownBuyCarParams params1 = new ToRefreshAndUpDownBuyCarParams();
									// The user name is the login mobile number when login data
									// exists; otherwise it is left unset.
									if(appContext.getmLoginResultModels() != null){
										params1.setUsername(String.valueOf(appContext.getmLoginResultModels().getMobile()));
									}
									params1.setDid(String.valueOf(item.demandMsg.getId()));
									params1.setStatus("2");								//2下架
									toUpDownCar(params1);
								}else{					//过期信息  上架
									ToRefreshAndUpDownBuyCarParams params1 = new ToRefreshAndUpDownBuyCarParams();
									if(appContext.getmLoginResultModels() != null){
										params1.setUsername(String.valueOf(appContext.getmLoginResultModels().getMobile()));
									}
									params1.setDid(String.valueOf(item.demandMsg.getId()));
									params1.setStatus("1");								//1上架
									toUpOnCar(params1);
								}
								break;
							}
						}
					};

					if(point == 0){													//布局内容
						mHandler.btnRefresh.setText("刷新");
						mHandler.btnToUp.setText("下架");
					}else{
						mHandler.btnRefresh.setText("删除");
						mHandler.btnToUp.setText("上架");
					}
					mHandler.btnEdit.setOnClickListener(btnListener);
					mHandler.btnRefresh.setOnClickListener(btnListener);
					mHandler.btnToUp.setOnClickListener(btnListener);
					mHandler.viewSort.setVisibility(View.VISIBLE);
					String imgSrc = item.picPath;
					// The placeholder is set first so a recycled row never keeps the previous
					// row's picture. The loader runs only for paths containing .jpg or .png; other
					// paths keep the placeholder.
					mHandler.imgCarPic.setImageResource(R.drawable.no_car);
					if(!TextUtils.isEmpty(imgSrc) && (imgSrc.contains(".jpg") || imgSrc.contains(".png"))){
						ImageLoader.getInstance().displayImage(imgSrc, mHandler.imgCarPic);
					}
					// Each of these strings must be non-null, since trim() is called on them.
					mHandler.tvTitle.setText(item.title.trim());
					mHandler.tvDescription.setText(item.description.trim());
					mHandler.tvFullName.setText(item.fullName.trim());
					mHandler.tvCityName.setText(item.cityName.trim());
					// modifyTimeShow is the display text; modifyTimeString is kept apart as the
					// load-more cursor.
					mHandler.tvTimeDate.setText(item.modifyTimeShow);
					mHandler.companyType.setText(item.UserTypeDesc.trim());
					mHandler.tv_item_ask_to_buy_count.setVisibility(View.VISIBLE);
					mHandler.tv_item_ask_to_buy_count.setText("符合数量："+item.hasCount);
					// Unread marker: only the published page shows it, and only for items whose
					// hasRead is not 1.
					if(isPublishing == 0){
						if(item.hasRead == 1){
							mHandler.img_hasread.setVisibility(View.GONE);
						}else{
							mHandler.img_hasread.setVisibility(View.VISIBLE);
						}
					}else{
						mHandler.img_hasread.setVisibility(View.GONE);
					}
					return convertView;
				}
				/**
				 * Holds a row's child views so findViewById runs once per inflated row.
				 */
				private class ItemHandler{
					View viewContent;
					View viewToClickShow;
					View viewBottom;
					ImageView imgCarPic;
					TextView tvTitle;
					TextView tvDescription;
					TextView tvFullName;
					TextView tvCityName;
					TextView tvTimeDate;
					TextView companyType;
					TextView tv_item_ask_to_buy_count;//数量
					ImageView img_hasread;
					View viewSort;
					Button btnEdit;
					Button btnRefresh;
					Button btnToUp;
				}
	}
	/**
	 * Display copy of one DemandMsg. The original is kept for its id and for handing to the edit
	 * screen.
	 */
	private class ItemForCarList{
		public boolean isShowBottom = false;
		public String picPath;
		public String title;
		public String description;
		public String fullName;
		public String cityName;
		public String createTimeString;
		public String UserTypeDesc;
		public int hasCount;
		public String modifyTimeString;
		public String modifyTimeShow;
		public DemandMsg demandMsg;
		public int hasRead; 
		/**
		 * Copies the fields that getView reads. It must run before the item is bound, since the
		 * strings start out null.
		 */
		public void initDemandMsgForShow(DemandMsg mMsg){
			demandMsg = mMsg;
			picPath = demandMsg.getHeadPic();
			title = demandMsg.getTitle();
			description = demandMsg.getDescription();
			fullName = demandMsg.getFullName();
			cityName = demandMsg.getCityName();
			modifyTimeShow = demandMsg.getModifyTimeShow();
			modifyTimeString = demandMsg.getModifyTimeString();
			createTimeString = demandMsg.getCreateTimeString();
			hasCount = demandMsg.getHasCount();
			hasRead = demandMsg.getHasRead();
			UserTypeDesc = demandMsg.getUserTypeDesc();
		}
	}
	/**
	 * Builds fresh parameters for the page in view and reloads it each time the screen comes to
	 * the foreground. This also gives the first load after onCreate. The other page's params are
	 * left as they were.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(mViewPagerContent.getCurrentItem() == 0){//正在发布
			mAskToBuyCarListParamsSending = new ToRequestAskToBuyCarListParams();
			SharedPreferences spf = getSharedPreferences("user_info", MODE_PRIVATE);
			String userName = spf.getString("name", "");
			mAskToBuyCarListParamsSending.setUsername(userName);
			mAskToBuyCarListParamsSending.setPublishTime("");
			mAskToBuyCarListParamsSending.setOperation("0");
			mAskToBuyCarListParamsSending.setPublishArea("0");
			mAskToBuyCarListParamsSending.setcType("1");
			toRequestCarList(mAskToBuyCarListParamsSending , REQUEST_CAR_LIST_SENDING);//1
		}else{//过期信息
			mAskToBuyCarListParamsOverdue = new ToRequestAskToBuyCarListParams();
			SharedPreferences spf = getSharedPreferences("user_info", MODE_PRIVATE);
			String userName = spf.getString("name", "");
			mAskToBuyCarListParamsOverdue.setUsername(userName);
			mAskToBuyCarListParamsOverdue.setPublishTime("");
			mAskToBuyCarListParamsOverdue.setOperation("0");
			mAskToBuyCarListParamsOverdue.setPublishArea("0");
			mAskToBuyCarListParamsOverdue.setcType("2");
			toRequestCarList(mAskToBuyCarListParamsOverdue , REQUEST_CAR_LIST_OVERDUE);// 2
		}
	}
	/**
	 * Reloads the page in view, creating its params if needed. With isSpecial true it resets the
	 * cursor (operation "0", empty publish time) and the reply replaces the rows; with false it
	 * keeps the cursor set by onLoadMore and uses the _ADD id, so rows are appended. It goes by
	 * the pager's current page, not by which list asked.
	 */
	private void toRefreshList(boolean isSpecial){		
		if(mViewPagerContent.getCurrentItem() == 0){//正在发布
			if(mAskToBuyCarListParamsSending == null){
				mAskToBuyCarListParamsSending = new ToRequestAskToBuyCarListParams();
				SharedPreferences spf = getSharedPreferences("user_info", MODE_PRIVATE);
				String userName = spf.getString("name", "");
				mAskToBuyCarListParamsSending.setUsername(userName);
				mAskToBuyCarListParamsSending.setPublishTime("");
				mAskToBuyCarListParamsSending.setOperation("0");
				mAskToBuyCarListParamsSending.setPublishArea("0");
			}
			mAskToBuyCarListParamsSending.setcType("1");
			if(isSpecial){
				mAskToBuyCarListParamsSending.setOperation("0");
				mAskToBuyCarListParamsSending.setPublishTime("");
				toRequestCarList(mAskToBuyCarListParamsSending , REQUEST_CAR_LIST_SENDING);//1
			}else{
				toRequestCarList(mAskToBuyCarListParamsSending , REQUEST_CAR_LIST_SENDING_ADD);//1
			}
		}else{//过期信息
			if(mAskToBuyCarListParamsOverdue == null){
				mAskToBuyCarListParamsOverdue = new ToRequestAskToBuyCarListParams();
				SharedPreferences spf = getSharedPreferences("user_info", MODE_PRIVATE);
				String userName = spf.getString("name", "");
				mAskToBuyCarListParamsOverdue.setUsername(userName);
				mAskToBuyCarListParamsOverdue.setPublishTime("");
				mAskToBuyCarListParamsOverdue.setOperation("0");
				mAskToBuyCarListParamsOverdue.setPublishArea("0");
			}
			mAskToBuyCarListParamsOverdue.setcType("2");
			if(isSpecial){
				mAskToBuyCarListParamsOverdue.setOperation("0");
				mAskToBuyCarListParamsOverdue.setPublishTime("");
				toRequestCarList(mAskToBuyCarListParamsOverdue , REQUEST_CAR_LIST_OVERDUE);// 2
			}else{
				toRequestCarList(mAskToBuyCarListParamsOverdue , REQUEST_CAR_LIST_OVERDUE_ADD);// 2
			}
		}
	}
	
	/**
	 * Creates the list views and adapters for both pages, clearing earlier ones first so a second
	 * call does not stack extra pages. Page index i is also the adapter type, so 0 is published
	 * and 1 is expired.
	 */
	private List<View> initXListView(){
		mContetListView.clear();
		mContetListViewAdapter.clear();
		for(int i = 0 ;i < 2 ; i ++){
			final AskListAdapter adapter = new AskListAdapter(i);
			final int type = i;
			mContetListViewAdapter.add(adapter);
			final XListView listV = new XListView(this);
			AbsListView.LayoutParams layout = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			listV.setLayoutParams(layout);
			mContetListView.add(listV);
			listV.setAdapter(adapter);
			listV.setSelector(new ColorDrawable(android.R.color.transparent)); 
			listV.setCacheColorHint(getResources().getColor(android.R.color.transparent));
			listV.setDivider(getResources().getDrawable(R.drawable.long_line)); 
			listV.setDividerHeight(1);
			listV.setPullLoadEnable(true);
			listV.getmFooterView().hide();		//首次加载时隐藏底部
			// Pull-to-refresh and load-more stop the list's own spinners at once; the loading
			// dialog shows progress instead.
			listV.setXListViewListener(new XListView.IXListViewListener(){//实现抽象方法
				@Override
				public void onRefresh() {
					listV.stopLoadMore();//UI覆盖
					listV.stopRefresh();
					if(type == 0){//正在发布
						// onRefresh sets operation "1", but toRefreshList(true) then sets
						// operation "0" and an empty time before sending. A pull refresh therefore
						// sends the same query as a first load and replaces the rows.
						mAskToBuyCarListParamsSending.setPublishTime("");
						mAskToBuyCarListParamsSending.setOperation("1");
					}else if(mAskToBuyCarListParamsOverdue != null){//过期信息
						mAskToBuyCarListParamsOverdue.setOperation("1");
						mAskToBuyCarListParamsOverdue.setPublishTime("");
					}
					toRefreshList(true);
				}
				@Override
				public void onLoadMore() {
					listV.stopLoadMore();//UI覆盖
					listV.stopRefresh();
					if(type == 0){//正在发布
						// Load more sends operation "2" with the last row's modify time as cursor,
						// and toRefreshList(false) keeps both. Example: if the last row's time is
						// T, the query carries T and the returned rows are appended after the
						// current ones.
						mAskToBuyCarListParamsSending.setOperation("2");
						mAskToBuyCarListParamsSending.setPublishTime(adapter.getLastPublicTime());
					}else if(mAskToBuyCarListParamsOverdue != null){//过期信息
						mAskToBuyCarListParamsOverdue.setOperation("2");
						mAskToBuyCarListParamsOverdue.setPublishTime(adapter.getLastPublicTime());
					}
					toRefreshList(false);
				}
			});
		}
	return mContetListView;
	}
	/**
	 * Pager over the two pre-built list views; it never creates views, only attaches and detaches
	 * them.
	 */
	private class MyViewPagerAdapter extends PagerAdapter{
		private final List<View> listView = new ArrayList<View>();
		public MyViewPagerAdapter(List<View> mList){
			listView.clear();
			listView.addAll(mList);
		}
		/**
		 * Fixed at two pages, matching the two views built in initXListView.
		 */
		@Override
		public int getCount() {
			return 2;
		}

		/**
		 * Identity works because instantiateItem returns the page view itself as the key.
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			container.removeView(listView.get(position));
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listView.get(position));
			return listView.get(position);
		}
	}
	/**
	 * Request code for the edit screen. It is compared only against requestCode in
	 * onActivityResult, so it is kept apart from the handler's message ids.
	 */
	private final int FOR_ACTIVITY_RESULT = 0x2001;
	/**
	 * On return from the edit screen, whatever the result code, both caches are dropped and the
	 * page in view is reloaded, so the other tab refetches when tapped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		case FOR_ACTIVITY_RESULT:
			mAskToBuyCarListResultSending = null;
			mAskToBuyCarListResultOverdue = null;
			toRefreshList(true);
			break;
		}
	}
}
