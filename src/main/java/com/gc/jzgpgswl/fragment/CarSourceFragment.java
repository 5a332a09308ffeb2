/*
 * Shows a pull-to-refresh list of car listings in one of three modes, GY_TYPE, HLW_TYPE or JP_TYPE
 * (auction), and switches between them from the tab buttons. Tab clicks, title-filter callbacks,
 * keyword search results and pull gestures first set shared state: mSourceType, mResultType,
 * mType, mTime, mKeyWord, selectId and mFilter. They then call queryCar or toRequestAuctionList,
 * which send that state through HttpService. Car-list replies come back as Handler messages on
 * mHandler and are dispatched by msg.what into showCarList or showRefresh. Those methods append or
 * prepend rows to one of three cache lists (GY, HLW, search) and point the shared adapter at it.
 * Auction replies go to the separate field handler, which also runs a one-second countdown over
 * mAuctionList.
 */
package com.gc.jzgpgswl.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CarSourceAdapter;
import com.gc.jzgpgswl.adapter.CarSourceAuctionAdapter;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.AuctionDetailActivity;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.CarReleaseActivity;
import com.gc.jzgpgswl.ui.CarSourceDetailActivity;
import com.gc.jzgpgswl.ui.CarSourceSearchActivity;
import com.gc.jzgpgswl.ui.FilterSettingActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.PersonSetActivty;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.uitls.DisplayMetricsUtils;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.UIUtils;
import com.gc.jzgpgswl.view.NewDataToast;
import com.gc.jzgpgswl.view.dialog.ActivityDialog;
import com.gc.jzgpgswl.view.dialog.ShowActivityDialog;
import com.gc.jzgpgswl.view.dialog.ShowIsLoginDialog;
import com.gc.jzgpgswl.view.listtitle.CarSourceListTitleView;
import com.gc.jzgpgswl.view.popwindow.MySimplePopMenu;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.Activite;
import com.gc.jzgpgswl.vo.AuctionItemModel;
import com.gc.jzgpgswl.vo.AuctionListResult;
import com.gc.jzgpgswl.vo.CarAgeAndPriceAndMileage;
import com.gc.jzgpgswl.vo.CarDetailParm;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.FilterList;
import com.gc.jzgpgswl.vo.FilterSetting;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.PrePriceModify;
import com.gc.jzgpgswl.vo.ProvinceList;
import com.gc.jzgpgswl.vo.QueryCar;
import com.gc.jzgpgswl.vo.QueryCarList;
import com.gc.jzgpgswl.vo.TransactionPriceModify;
import com.gc.jzgpgswl.vo.custom.CarSourceCustomDetail;
import com.gc.jzgpgswl.vo.dialog.DialogCityNewCarNumber;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面的车源
 */
@SuppressLint("HandlerLeak")
public class CarSourceFragment extends Fragment implements XListView.IXListViewListener,
		AdapterView.OnItemClickListener, View.OnClickListener, MySimplePopMenu.OnPopItemClickListener,
		BaseActivity.RequestExceptionListener {
	/**
	 * Single loading dialog shared by every request; showLoadDialog reuses it while it is showing,
	 * and the handlers dismiss it on each reply.
	 */
	protected Dialog mDialog;
	protected DialogManager mDialogManager;
	private XListView mCarListView;// 显示车源的listView

	private TextView mReleaseBtn;// 发布车源按钮
	/**标题的几个控件*/
	private RelativeLayout gyCarSourceBtn, hlwCarSourceBtn;
	private TextView gyCarSourceText, hlwCarSourceText;// 工源车源按钮
	private ImageView mtitleLine;
	/*竞拍区域*/
	private RelativeLayout mJpLayout;
	private TextView mJpTextView;
	/*竞拍*/
	private List<AuctionItemModel> mAuctionList=new ArrayList<AuctionItemModel>();
	private CarSourceAuctionAdapter mAuctionAdapter;
	/**
	 * Sent to the auction request as a string; showAuctionList clears mAuctionList only when it is
	 * 0, so 2 appends the next page instead.
	 */
	private int mAuctionOperation=0;//0:刷新列表 2:底部加载更多
	/**
	 * Index into mAuctionList saved by onItemClick; onActivityResult for request code 2016 writes
	 * the returned price back to this row.
	 */
	private int mAuctionItemClickPostion=-1;//竞价标识 RusultCode使用

	private RelativeLayout mSearchlayout;// 搜索栏的布局
	private TextView mSearchText;// 搜索文本
	private TextView filterBtn;// 设置我的过滤器
	private ArrayList<QueryCar> cars;// 存放车源信息的集合
	private Button mReturnBtn;
	private CarSourceAdapter mAdapter;// 车源信息的adapter
	private RelativeLayout mRecommend;
	private PopupWindow mPopupWindow;
	private AppContext mAppContext;
	/**
	 * Publish-date cursor sent with each car query: onRefresh sets it to the head row's date,
	 * onLoadMore to the tail row's date, and tab switches reset it to "".
	 */
	private String mTime = ""; // 发布时间
	// 车源类型，1 互联网，2 工源，4 竞拍
	private int mSourceType = -1;
	/**
	 * SEARCH_TYPE while keyword results are shown, which routes replies and clicks to
	 * mSearchCacheQueryCarList; DEFAULT_TYPE otherwise.
	 */
	private int mResultType = 0;

	private static final int REQUESTCODE_RELEASE_SUC = 1;// 发布返回码
	private static final int DEFAULT_TYPE = 0;// 默认是0
	private static final int HLW_TYPE = 1;// 互联网车源
	private static final int GY_TYPE = 2;// 工源车源
	private static final int SEARCH_TYPE = 3; // 搜索类型
	private static final int JP_TYPE = 4;//竞拍类型
	private static final int GETSEARCH_KEYWORD = 2;; // 跳转搜索activity的返回码
	/**
	 * Evaluates to 4097 and is passed to CarReleaseActivity as the "from_car_source" extra.
	 */
	public static final int I_AM_CAR_SOURCE = 4096 + 1;//发布车源到竞拍列表
	private QueryCarList queryCarList;
	/**
	 * Request kind sent to the server as a string; onPause puts it back to "0", and showRefresh
	 * and showCarList treat "2" as load-more.
	 */
	private String mType = DEFAULT_TYPE + "";// 请求类型 0 首次加载 1 刷新 2 加载更多
	/**
	 * Query id sent with every queryCar; it starts as "Y" and is replaced by the pop-menu choice
	 * in onPopItemCilck.
	 */
	private String mId = DEF_ID + "";
	private static final String DEF_ID = "Y";
	/**
	 * GY cache; hideFooterView and the hide_footer case test this list's size whatever mode is
	 * active.
	 */
	private ArrayList<QueryCar> mCacheQueryCarList = new ArrayList<QueryCar>();// 存在与缓存信息
	private ArrayList<QueryCar> mHlwCacheQueryCarList = new ArrayList<QueryCar>();// 存在与缓存信息
	private ArrayList<QueryCar> mSearchCacheQueryCarList = new ArrayList<QueryCar>(); // 搜索缓存集合
	private String mKeyWord = ""; // 搜索关键字

	/*筛选条件*/
	private FilterSetting mFilter;
	/** 顶部四个筛选的自定义控件(车龄/里程/地区/市场) */
	private CarSourceListTitleView mCarSourceTitle;

	/* popupwindow 一个车源信息过滤器 */
	private MySimplePopMenu popMenu;
	/**
	 * Created once in onCreateView and passed to every car-list, filter and title-data request, so
	 * each of their replies lands in the switch in getHandler.
	 */
	private Handler mHandler;

	/**
	 * 登录用户名
	 */
	private String name;
	/**
	 * Custom-subscription id sent with each car query; it is set from setIsFromCustomActivity and
	 * cleared when toSearchCar wipes the filter.
	 */
	private String selectId = "";
	/**
	 * 控制刷新无新数据时是否更新车源数
	 */
	private boolean isShowToast = true;
	/**
	 * 刷新其他页面，先其他页面刷新后，本页面展示刷新
	 */
	public Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.refresh:
				isShowToast = false;
				refreshCarSourceList();
				break;
			}
		}
	};

	public Handler getRefreshHandler() {
		return refreshHandler;
	}

	private CarSourceCustomDetail mCarSourceCustom = null;

	/**
	 * 需要的参数已经配置好
	 * 
	 * @param carSourceCustom
	 */
	public void setIsFromCustomActivity(CarSourceCustomDetail carSourceCustom) {
		this.mCarSourceCustom = carSourceCustom;
		if (null != carSourceCustom) {
			this.selectId = carSourceCustom.getId();
			if (null == mFilter) {
				mFilter = new FilterSetting();
				mFilter.setProvinceId(carSourceCustom.getProvinceId());
				mFilter.setCityAreaId(carSourceCustom.getCityId());
				mFilter.setModeId(carSourceCustom.getModelId());
				mFilter.setCarAge(carSourceCustom.getCarAgeId());
				mFilter.setPrice(carSourceCustom.getPriceId());
				mFilter.setMileage(carSourceCustom.getMileageId());
				mFilter.setMakeId(carSourceCustom.getMakeId());
				mFilter.setStyleId(carSourceCustom.getStyleId());
				// Market id starts empty; the detail carries none.
				mFilter.setMarketID("");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// init must come first because it binds mCarSourceTitle, which initFilterSetting resets.
		// mHandler must exist before startQueryCarThread, since queryCar hands it to HttpService.
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.car_source_layout, null);
		init(v);
		if (mCarSourceCustom == null) {
			initFilterSetting();
		}
		mHandler = getHandler();
		mAppContext = (AppContext) getActivity().getApplicationContext();
		// Setting the first flag makes the first showCarList build a new CarSourceAdapter instead
		// of reusing one.
		mAppContext.setFirst(true);
		mSourceType = GY_TYPE;
		startQueryCarThread();
        /*查询车源的活动*/
		if (mCarSourceCustom == null) {
			// Asks the server for the city car-count dialog; the reply arrives as activtedSuc or
			// activtedErr below.
			HttpService.queryActivtedDialog(mHandler, R.id.activtedSuc, R.id.activtedErr);
		}
		return v;
	}

	/**
	 * Opens a new dialog only when none is showing, so back-to-back requests don't stack loading
	 * dialogs.
	 */
	private void showLoadDialog() {
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = mDialogManager.show(getActivity(), getActivity(),
					R.drawable.bg_loading);
		}
	}

	private void dismissLoadDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * handler 参数少时，也统一用handler处理
	 * 
	 * @return
	 */
	public Handler getHandler() {
		// Returns a fresh Handler on each call; only the instance stored in mHandler receives
		// replies, because that is the one passed to the requests.
		return new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// 关闭对话框
				if (mDialog != null & mDialog.isShowing()) {
					mDialog.dismiss();
				}
				switch (msg.what) {
                /*******城市车源总数*********/
				case R.id.activtedSuc:
					DialogCityNewCarNumber carNumber = (DialogCityNewCarNumber) msg.obj;
					ShowActivityDialog dialog = new ShowActivityDialog(getActivity(),
							R.style.activity_dialog);
					dialog.setCityCarMumber(carNumber);
					dialog.show();
					break;
				case R.id.activtedErr:
					System.out.println("activtedErr");
					break;
				/*******关闭对话框*********/
				case R.id.close_dialog:
					dismissLoadDialog();
					if (mAppContext != null) {
						Toast.makeText(
								mAppContext,
								mAppContext
										.getResources()
										.getString(
												R.string.common_no_network_msg),
								Toast.LENGTH_SHORT).show();
					}
					break;
				/******* 网络异常,提示用户检查网络 *********/
				case R.id.net_error:
				case R.id.net_error_back:
					dismissLoadDialog();
					onLoad();
					break;
				/*******车源列表*********/
				case R.id.car_list:
					showCarList(msg);
					break;
				/******* 刷新车源 *********/
				case R.id.refresh:
					dismissLoadDialog();
					showRefresh(msg);
                    break;
				// Sent by queryCar's reply when nothing more can load; it turns off load-more and
				// shows the no-info toast only when the GY cache is still empty.
				case R.id.hide_footer:
					if (mCacheQueryCarList.size() == 0) {
						NewDataToast.makeText(getActivity(), mAppContext
								.getResources()
								.getString(R.string.carSourceNoInfo), false)
								.show();
					}
					mCarListView.setPullLoadEnable(false);
					break;
				/*******过滤器请求后的数据*********/
				case R.id.queryFilterSuc:
					showFilterList(msg);
					break;
			 /*******过滤器请求后的数据*********/
				case R.id.queryFilterErr:
					// 取出错误提示信息
					Toast.makeText(getActivity().getApplicationContext(),
							(String) msg.obj, 2000).show();
					break;
                /*******请求省份列表成功*********/
				case R.id.provinceList:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle.setProvinceList((ProvinceList) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.continueToDoClick();
					break;
                /******* 请求地市列表成功 *********/
				case R.id.cityList:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle.setCityList((CityList) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.toShowCityListView();
					break;
                /******* 请求品牌列表成功 *********/
				case R.id.makelist:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle.setMakeList((MakeList) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.continueToDoClick();
					break;
                /******* 请求车系列表成功 *********/
				case R.id.modellist:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle.setCarSeriesModelList((ModelList) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.toShowCarSeriesModelList();
					break;
                /******* 请求热门车型列表成功 *********/
				case R.id.hotcarlist:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle.setHotCarList((HotCarList) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.continueToDoClickNoClear();
					break;
				/** 请求车龄、价格、里程成功 */
				case R.id.carAgeAndPriceAndMileageSuc:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle
							.setCarAgeData((CarAgeAndPriceAndMileage) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.continueToDoClick();
					break;
				// A failed load of age, price and mileage data returns the clicked title button to
				// its default state before the toast.
				case R.id.carAgeAndPriceAndMileageErr:
					// 首次点击失败，那么将其点击控件重置为原有默认状态
					mCarSourceTitle.clearHasClickView();
					// 取消等待框
					dismissLoadDialog();
					Toast.makeText(getActivity(), "请求数据失败!", Toast.LENGTH_SHORT)
							.show();
					break;
				/** 网络成功，处理里程数 */
				case R.id.carAgeAndPriceAndMileageSucNet:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle
							.setCarAgeData((CarAgeAndPriceAndMileage) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.continueToDoClickNet();
					break;
				/** 网络失败，处理里程数 */
				case R.id.carAgeAndPriceAndMileageErrNet:
					// 首次点击失败，那么将其点击控件重置为原有默认状态
					mCarSourceTitle.clearHasClickView();
					// 取消等待框
					dismissLoadDialog();
					Toast.makeText(getActivity(), "请求数据失败!", Toast.LENGTH_SHORT)
							.show();
					break;
                /** 请求市场列表成功 */
				case R.id.getMarketListSuc:
					// 记录快捷四个上次点击的状态
					mCarSourceTitle.setCompanyList((List) msg.obj);
					// 取消对话框
					dismissLoadDialog();
					mCarSourceTitle.continueToDoClick();
					break;

				default:
					break;
				}
			}
		};
	}

	// 刷新后的吐司显示
	private void showRefresh(Message msg) {
		// Handles R.id.refresh replies: new rows are prepended to the active cache. For example, a
		// cache [C, D] plus a reply [A, B] becomes [A, B, C, D]. An empty reply outside load-more
		// only refreshes the two counter labels, and it does so only if isShowToast is set.
		onLoad();
		queryCarList = (QueryCarList) msg.obj;
		ArrayList<QueryCar> carList = queryCarList
				.getCars();
		if (carList.size() == 0) {
			// 最新车源
			if (!mType.equals("2")) {
				// 最新的几次刷新时，点工源互联网没有新数据时，如果想提示XX
				if (isShowToast) {
					gyCarSourceText.setText("精真估车源("+queryCarList.getCarsourceCount()+")");
					hlwCarSourceText.setText("互联网车源("+queryCarList.getCarsourceCountWeb()+")");
				}
				// Re-arms the label update after each empty refresh, so a suppressed update from
				// refreshHandler affects only one reply.
				isShowToast = true;
			}
		} else {
			// 如果是工源刷新，存放对应车源数据
			if (mSourceType == GY_TYPE) {
				if (mResultType == SEARCH_TYPE) {
					mSearchCacheQueryCarList.addAll(0, carList);
					hideFooterView();
					mCarListView.requestLayout();
					mAdapter.setData(mSearchCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
				} else {
					mCacheQueryCarList.addAll(0, carList);
					hideFooterView();
					mCarListView.requestLayout();
					mAdapter.setData(mCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
				}

			} else if (mSourceType == HLW_TYPE) {
				if (mResultType == SEARCH_TYPE) {
					mSearchCacheQueryCarList.addAll(0, carList);
					hideFooterView();
					mCarListView.requestLayout();
					mAdapter.setData(mSearchCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
				} else {
					mHlwCacheQueryCarList.addAll(0, carList);
					hideFooterView();
					mCarListView.requestLayout();
					mAdapter.setData(mHlwCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
				}
			} else {
				NewDataToast.makeText(getActivity(),
						getString(R.string.type_error), false).show();
			}
		}
	}

	/**
	 * 页面车源 不足5条隐藏提下拉 和加载更多布局
	 */
	private void hideFooterView() {
		// The size check uses the GY cache only. With 3 cached rows the footer is only hidden;
		// with 12 rows load-more is re-enabled and then the footer is hidden.
		if (mCacheQueryCarList.size() < 5) {
			mCarListView.getmFooterView().hide();
		} else {
			mCarListView.setPullLoadEnable(true);
			mCarListView.getmFooterView().hide();
		}
	}

	/**
	 * 显示服务器返回的车源列表数据
	 * 
	 * @param msg
	 */
	private void showCarList(Message msg) {
		// Handles first-load, search and load-more replies: rows are appended to the cache for the
		// current mode and result type, and both counter labels are updated from the reply.
		queryCarList = (QueryCarList) msg.obj;
		ArrayList<QueryCar> carList = queryCarList
				.getCars();
		hideFooterView();
		// 本页面吐司开关
		if (!mType.equals("2")) {
			isShowToast = true;
		}
		gyCarSourceText.setText("精真估车源("+queryCarList.getCarsourceCount()+")");
		hlwCarSourceText.setText("互联网车源("+queryCarList.getCarsourceCountWeb()+")");
		if (mSourceType == GY_TYPE) {
			// 刷新和加载更多的搜索都会结果
			if (mResultType == SEARCH_TYPE) {
				// Empty search results fall back to the mode's normal cache and leave search mode,
				// so later clicks index that cache again.
				mSearchCacheQueryCarList.addAll(carList);
				if (mSearchCacheQueryCarList.size() <= 0) {
					Toast.makeText(mAppContext,
							mAppContext.getResources().getString(R.string.noSearchCarSource), 2000).show();
					mAdapter.setData(mCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
					mResultType = DEFAULT_TYPE;
					return;
				}
				if (getActivity() != null) {
					mCarListView.requestLayout();
					// Search results check the HLW first flag in both modes; a new adapter is
					// built when the flag is set or none exists yet, otherwise the existing one is
					// re-pointed.
					if (mAppContext.isFirstHlw() || mAdapter == null) {
						mAppContext.setFirstHlw(false);
						mAdapter = new CarSourceAdapter(getActivity(),
								mSearchCacheQueryCarList, false);
						mCarListView.setAdapter(mAdapter);
					} else {
						mAdapter.setData(mSearchCacheQueryCarList);
						mAdapter.notifyDataSetChanged();
						onLoad();
					}
				}
			} else {
				mCacheQueryCarList.addAll(carList);
				if (getActivity() != null) {
					mCarListView.requestLayout();
					if (mCacheQueryCarList.size() > 0) {
						// The first flag, set by tab switches and refreshCarSourceList, forces a
						// new adapter bound to the GY cache on the first reply after a reset.
						if (mAppContext.isFirst() || mAdapter == null) {
							mAppContext.setFirst(false);
							mAdapter = new CarSourceAdapter(getActivity(),
									mCacheQueryCarList, false);
							mCarListView.setAdapter(mAdapter);
						} else {
							mAdapter.setData(mCacheQueryCarList);
							mAdapter.notifyDataSetChanged();
							onLoad();
						}
					} else {
						// The mode's cache is still empty after appending, so there is nothing to
						// show.
						Toast.makeText(mAppContext,
								mAppContext.getResources().getString(R.string.noCarCource), 2000).show();
					}
				}
			}
		} else if (mSourceType == HLW_TYPE) {
			// 刷新和加载更多的搜索都会结果
			if (mResultType == SEARCH_TYPE) {
				mSearchCacheQueryCarList.addAll(carList);
				if (mSearchCacheQueryCarList.size() <= 0) {
					Toast.makeText(mAppContext,
							mAppContext.getResources().getString(R.string.noSearchCarSource), 2000).show();
					mAdapter.setData(mHlwCacheQueryCarList);
					mAdapter.notifyDataSetChanged();
					mResultType = DEFAULT_TYPE;
					return;
				}
				if (getActivity() != null) {
					mCarListView.requestLayout();
					if (mAppContext.isFirstHlw() || mAdapter == null) {
						mAppContext.setFirstHlw(false);
						mAdapter = new CarSourceAdapter(getActivity(),
								mSearchCacheQueryCarList, false);
						mCarListView.setAdapter(mAdapter);
					} else {
						mAdapter.setData(mSearchCacheQueryCarList);
						mAdapter.notifyDataSetChanged();
						onLoad();
					}
				}
			} else {
				mHlwCacheQueryCarList.addAll(carList);
				if (getActivity() != null) {
					mCarListView.requestLayout();
					if (mHlwCacheQueryCarList.size() > 0) {
						if (mAppContext.isFirstHlw() || mAdapter == null) {
							mAppContext.setFirstHlw(false);
							mAdapter = new CarSourceAdapter(getActivity(),
									mHlwCacheQueryCarList, false);
							mCarListView.setAdapter(mAdapter);
						} else {
							mAdapter.setData(mHlwCacheQueryCarList);
							mAdapter.notifyDataSetChanged();
							onLoad();
						}
					} else {
						Toast.makeText(mAppContext,
								mAppContext.getResources().getString(R.string.noCarCource), 2000).show();
					}
				}
			}
		}
		// 取消对话框
		dismissLoadDialog();
	}

	/**
	 * 初始化网络拍卖工源精真估车源顶部选中状态
	 * 
	 * @param isNet
	 *            true：网络拍卖
	 */
	private void initNetOrGyTitleShow(boolean isNet) {
		// Relabels title buttons 4 and 5: car age and mileage in network or auction mode, market
		// and more in GY mode.
		if (isNet) {
			mCarSourceTitle.changeBtn4or5Type(4, "车龄", isNet);
			mCarSourceTitle.changeBtn4or5Type(5, "里程", isNet);
		} else {
			mCarSourceTitle.changeBtn4or5Type(4, "市场", isNet);
			mCarSourceTitle.changeBtn4or5Type(5, "更多", isNet);
		}
	}

	// 获取启动时弹出对话框里的小图片
	protected void getImg(final Message msg) {
		// Loads the activity picture synchronously on a worker thread, because loadImageSync
		// blocks, then posts the bitmap to mHandler with what R.id.getimg.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Activite activite = (Activite) msg.obj;
				Bitmap activityBitmap = ImageLoader.getInstance()
						.loadImageSync(activite.getPicPath());
				MessageUtils.sendMessage(mHandler, R.id.getimg,
						activityBitmap);
			}
		}).start();
	}

	/**
	 * An empty saved-filter list opens FilterSettingActivity; otherwise a pop menu of the filters
	 * drops down below the title line, and a choice comes back through onPopItemCilck.
	 */
	protected void showFilterList(Message msg) {
		// 取出过滤器信息
		FilterList filtersList = (FilterList) msg.obj;
		if (filtersList.getCarSourceList().size() == 0) {
			ActivityHelp.startActivity(getActivity(),
					FilterSettingActivity.class);
		} else {
			popMenu = new MySimplePopMenu(getActivity(),
					filtersList.getCarSourceList(), this);
			mPopupWindow = popMenu.getMenu();
			mPopupWindow.showAsDropDown(mtitleLine);
		}
	}

	Bitmap activityBitmap = null;

	/**
	 * xUtils loads the picture into a throwaway ImageView; only onLoadCompleted scales it by the
	 * screen scale and shows ActivityDialog, so a failed load shows nothing.
	 */
	protected void showActivityDialog(Message msg) {
		BitmapUtils mapUtils = new BitmapUtils(mAppContext);
		Activite activite = (Activite) msg.obj;
		final ImageView imageView = new ImageView(getActivity());
		mapUtils.display(imageView, activite.getPicPath(),
				new BitmapLoadCallBack() {
					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						activityBitmap = ImgUtils.zoomImageFromScale(bitmap,
								DisplayMetricsUtils.getScale(getActivity()));
						ActivityDialog activityDialog = new ActivityDialog(
								getActivity(), R.style.activity_dialog,
								activityBitmap);
						activityDialog.show();
						activityDialog.setWidth(getActivity());
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
					}
				});
	}

	/**
	 * 初始化控件
	 * 
	 * @param v
	 *            根view
	 */
	@SuppressLint("NewApi")
	public void init(View v) {
		mDialogManager = new DialogManager();
		// The login name is read from the "user_info" preferences ("" when absent) and later sent
		// to the filter-setting query.
		name = getActivity().getSharedPreferences("user_info",
				getActivity().MODE_PRIVATE).getString("name", "");
		//最上面的一条线
		mtitleLine = (ImageView) v.findViewById(R.id.title_line);
		//返回按钮
		mReturnBtn = (Button) v.findViewById(R.id.return_btn);
		//发布车源按钮
		mReleaseBtn = (TextView) v.findViewById(R.id.release_btn);
		mReleaseBtn.setOnClickListener(this);
		//设置 filter
		filterBtn = (TextView) v.findViewById(R.id.filterBtn);
		filterBtn.setOnClickListener(this);

		gyCarSourceBtn = (RelativeLayout) v.findViewById(R.id.gyCarSourceBtn);
		// The GY tab starts highlighted to match the initial GY_TYPE mode set in onCreateView.
		gyCarSourceBtn.setBackground(getResources().getDrawable(
				R.drawable.type_tab_light));
		hlwCarSourceBtn = (RelativeLayout) v
				.findViewById(R.id.hlwCarSourceBtn);
		gyCarSourceBtn.setOnClickListener(this);
		hlwCarSourceBtn.setOnClickListener(this);

		gyCarSourceText = (TextView) v.findViewById(R.id.gyCarSourceText);
		gyCarSourceText.setTextColor(getResources().getColor(R.color.orange2));
		hlwCarSourceText = (TextView) v.findViewById(R.id.hlwCarSourceText);

		mJpLayout = (RelativeLayout) v.findViewById(R.id.jpCarSourceBtn);
		mJpTextView= (TextView) v.findViewById(R.id.jpCarSourceText);
		mJpLayout.setOnClickListener(this);

		mCarListView = (XListView) v.findViewById(R.id.car_list);
		mCarListView.setPullLoadEnable(true);
		mCarListView.setPullRefreshEnable(true);
		mCarListView.setXListViewListener(this);
		mCarListView.setOnItemClickListener(this);

		mSearchlayout = (RelativeLayout) v.findViewById(R.id.search_btn);
		mSearchlayout.setOnClickListener(this);
		mSearchText = (TextView) v.findViewById(R.id.search_text);
		mCarSourceTitle = (CarSourceListTitleView) v
				.findViewById(R.id.sf_car_source_top_list_title);
		initTitleCallBack();
	}

	/**
	 * 初始化过滤器选项
	 */
	private void initFilterSetting() {
		// Resets every filter field to "" except the style id, which is reset to "0", and restores
		// the title view's default selections when the view exists.
		if (null == mFilter) {
			mFilter = new FilterSetting();
		}
		mFilter.setProvinceId("");
		mFilter.setCityAreaId("");
		mFilter.setModeId("");
		mFilter.setStyleId("0");
		mFilter.setCarAge("");
		mFilter.setMileage("");
		mFilter.setPrice("");
		mFilter.setMarketID("");
		mFilter.setMakeId("");
		if (null != mCarSourceTitle) {
			mCarSourceTitle.initDefaultParamsValue();
		}
	}

	/**
	 * 请求网络回调
	 */
	private void initTitleCallBack() {
		mCarSourceTitle.setCheckCallBack(new CarSourceListTitleView.CheckCallBack() {
			/**
			 * 点击市场获取车龄列表
			 */
			@Override
			public void toRequestCarAge() {
				// Market-mode title click: fetches age, price and mileage data, and the reply
				// continues through the Suc or Err cases.
				showLoadDialog();
				HttpService.queryCarAgeAndPriceAndMileage(mHandler,
						AppContext.getRequestQueue(),
						R.id.carAgeAndPriceAndMileageSuc,
						R.id.carAgeAndPriceAndMileageErr);
			}

			/**
			 * 查询事件
			 * 
			 * @param brand
			 *            点击查询传递的数据信息
			 */
			@Override
			public void toSearchCar(CarSourceListTitleView.CheckParamsValue brand) {
				// 重置过滤器
				if (mFilter == null) {
					mFilter = new FilterSetting();
				}
				// 省
				mFilter.setProvinceId("");
				// Each field below copies the title view's selection, or "" when that selection is
				// empty.
				if (TextUtils.isEmpty(brand.area)) {
					mFilter.setProvinceId("");
				} else {
					mFilter.setProvinceId(brand.area);
				}
				// 地市
				if (TextUtils.isEmpty(brand.city)) {
					mFilter.setCityAreaId("");
				} else {
					mFilter.setCityAreaId(brand.city);
				}
				// 车系
				if (TextUtils.isEmpty(brand.mode)) {
					mFilter.setModeId("");
				} else {
					mFilter.setModeId(brand.mode);
					// Choosing a series resets the style id to "0" so a style from an earlier
					// series is not sent with it.
					mFilter.setStyleId("0");
				}
				// 品牌
				if (TextUtils.isEmpty(brand.brand)) {
					mFilter.setMakeId("");
				} else {
					mFilter.setMakeId(brand.brand);
					// 当品牌不为空时，样式应重置
					mFilter.setStyleId("0");
				}
				// 车龄
				if (TextUtils.isEmpty(brand.ageCar)) {
					mFilter.setCarAge("");
				} else {
					mFilter.setCarAge(brand.ageCar);
				}
				// 里程
				if (TextUtils.isEmpty(brand.mileage)) {
					mFilter.setMileage("");
				} else {
					mFilter.setMileage(brand.mileage);
				}
				// 价格
				if (TextUtils.isEmpty(brand.price)) {
					mFilter.setPrice("");
				} else {
					mFilter.setPrice(brand.price);
				}
				// 市场ID
				if (TextUtils.isEmpty(brand.market)) {
					mFilter.setMarketID("");
				} else {
					mFilter.setMarketID(brand.market);
				}
				// 清空搜索关键字
				if (TextUtils.isEmpty(brand.isClearCustom)) {
					mFilter.setProvinceId("");
					mFilter.setCityAreaId("");
					mFilter.setModeId("");
					mFilter.setMakeId("");
					mFilter.setStyleId("");
					mFilter.setCarAge("");
					mFilter.setMileage("");
					mFilter.setPrice("");
					mFilter.setMarketID("");
					mKeyWord = "";
					mSearchText.setText(getActivity().getResources().getString(R.string.search));
					selectId = "";
				}
				
				// Car modes drop all three caches and reload as a first load (mType "0"); auction
				// mode reloads page one with operation 0.
				switch (mSourceType) {
				case HLW_TYPE:
				case GY_TYPE:
					mSearchCacheQueryCarList.clear();
					mHlwCacheQueryCarList.clear();
					mCacheQueryCarList.clear();
					mResultType = DEFAULT_TYPE;
					mType = DEFAULT_TYPE + "";
					queryCar(R.id.car_list);
					break;
				case JP_TYPE:
					mAuctionOperation=0;
					toRequestAuctionList("");
					break;
				default:
					break;
				}
			}
			
			@Override
			public void toRequestHotCarList() {
				showLoadDialog();
				HttpService.getHotCarList(mHandler,
						AppContext.getRequestQueue(), R.id.hotcarlist);
			}

			/**
			 * 点击品牌获取品牌列表
			 */
			@Override
			public void toRequestMakCarList() {
				showLoadDialog();
				HttpService.getMakeList(mHandler,
						AppContext.getRequestQueue(), R.id.makelist);
			}

			/**
			 * 点击地区调用的接口
			 */
			@Override
			public void toRequestProvinceList() {
				showLoadDialog();
				HttpService.getProvinceList(mHandler,
						AppContext.getRequestQueue());
			}

			/**
			 * 跟据省级编码获取城市
			 */
			@Override
			public void toRequestCityList(int provinceId) {
				showLoadDialog();
				// GY mode asks for cities through getCityListNum, while HLW and auction modes use
				// getCityList; other modes send no request.
				switch (mSourceType) {
				//网络车源/竞拍
				case HLW_TYPE:
				case JP_TYPE:
					HttpService.getCityList(mHandler, AppContext.getRequestQueue(), provinceId,false);
					break;
					//工源车源
				case GY_TYPE:
					HttpService.getCityListNum(mHandler, AppContext.getRequestQueue(), provinceId,false);
					break;
				}
			}

			/**
			 * 根据城市编码获取市场
			 */
			@Override
			public void toRequestCompanyList(String provinceCode, String cityCode) {
				showLoadDialog();
				// The stored login name is sent as the user id for the market lookup, and failures
				// are reported as net_error.
				String userId=getActivity().getSharedPreferences("user_info",getActivity().MODE_PRIVATE).getString("name", "");
				HttpService.getMarketListNew( mHandler, userId, provinceCode, cityCode, R.id.getMarketListSuc,  R.id.net_error);
			}

			/**
			 * 点击品牌默认中，跟据品牌ID获取车系列表 fetch_car_series_list
			 */
			@Override
			public void toRequestCarSeriesList(String brandId) {
				// Fetches the series list for the chosen brand; the reply is handled by the
				// modellist case.
				showLoadDialog();
				HttpService.getModelList(mHandler,
						AppContext.getRequestQueue(), R.id.modellist, brandId);
			}

			/**
			 * 点击显示里程，处理里程数请求
			 */
			@Override
			public void toRequestCarAgeNet() {
				showLoadDialog();
				HttpService.queryCarAgeAndPriceAndMileage(mHandler,
						AppContext.getRequestQueue(),
						R.id.carAgeAndPriceAndMileageSucNet,
						R.id.carAgeAndPriceAndMileageErrNet);
			}
		});
	}

	// listView的item监听
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// ListView positions are offset by one from cache indexes, so row position 1 reads index
		// 0. Clicks in HLW mode do nothing.
		switch (mSourceType) {
		case HLW_TYPE:
			break;
		case GY_TYPE:
			QueryCar queryCar;
			if (mResultType == SEARCH_TYPE) {
				queryCar = mSearchCacheQueryCarList.get(position - 1);
			} else {
				queryCar = mCacheQueryCarList.get(position - 1);
			}
			// 判断车源是否变价
			TransactionPriceModify carPriceModify = mAppContext
					.getCarPriceModify();
			carPriceModify.setPosition(position - 1);
			carPriceModify.setModifyFlag(false);
			// 如果预售价变化
			PrePriceModify prePriceModify = mAppContext.getPrePriceModify();
			prePriceModify.setPosition(position - 1);
			carPriceModify.setModifyFlag(false);

			// 在该类中开启另一个活动
			CarDetailParm carDetailParm = new CarDetailParm();
			carDetailParm.setCarid(queryCar.getCarsourceid());
			carDetailParm.setCarType(mSourceType);
			//赋值上
			carDetailParm.setActivityType("carSource");
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
			// application context rather than from the Activity.
			ActivityHelp.startActivity(getActivity().getApplicationContext(),
					CarSourceDetailActivity.class, "carDetailParm",
					carDetailParm, Intent.FLAG_ACTIVITY_NEW_TASK);
			break;
		case JP_TYPE:
			mAuctionItemClickPostion=position-1;
			Intent toAuctionDetail=new Intent(getActivity(),AuctionDetailActivity.class);
			AuctionItemModel itemModel=mAuctionList.get(position-1);
			toAuctionDetail.putExtra("get_auction_item_model", itemModel);
			// Result code 2016 brings back the submitted bid, which onActivityResult writes into
			// mAuctionList.
			startActivityForResult(toAuctionDetail,2016);
			break;

		}

	}

	@Override
	public void onResume() {
		// Applies changes made on the detail screen to the list now shown, which is the search
		// cache or the GY cache. For example, a flagged car-price change at position 3 removes row
		// 3. A pre-price change updates the market price at its own position unless a row was just
		// removed. Both holders are then reset to position -1 and flag false.
		super.onResume();
		MobclickAgent.onResume(getActivity());
		// 判断车源是否变价
		TransactionPriceModify carPriceModify = mAppContext
				.getCarPriceModify();
		ArrayList<QueryCar> shownList = mResultType == SEARCH_TYPE ? mSearchCacheQueryCarList : mCacheQueryCarList;
		boolean carRemoved = false;
		if (carPriceModify.isModifyFlag()) {
			shownList.remove(carPriceModify.getPosition());
			mAdapter.setData(shownList);
			mAdapter.notifyDataSetChanged();
			carPriceModify.setPosition(-1);
			carPriceModify.setModifyFlag(false);
			carRemoved = true;
		}
		// 判断预售带是否变价
		PrePriceModify prePriceModify = mAppContext
				.getPrePriceModify();
		if (prePriceModify.isModifyFlag()) {
			// The pre-price update uses its own position; a car already removed above is skipped.
			if (!carRemoved) {
				shownList.get(prePriceModify.getPosition())
						.setMarketPrice(prePriceModify.getPrice());
			}
			mAdapter.setData(shownList);
			mAdapter.notifyDataSetChanged();
			prePriceModify.setPosition(-1);
			prePriceModify.setModifyFlag(false);
			prePriceModify.setPrice("");
		}
	}

	/**
	 * 查询车源信息
	 */
	private void startQueryCarThread() {
		queryCar(R.id.car_list);
	}

	/**
	 * 刷新
	 */
	private void startRefreshThread() {
		queryCar(R.id.refresh);
	}

	/**
	 * Every car request sends the full state (cursor, kind, query id, user name, mode, keyword,
	 * selectId, filter). resid picks the reply path: R.id.car_list leads to showCarList and
	 * R.id.refresh leads to showRefresh.
	 */
	protected void queryCar(int resid) {
		showLoadDialog();
		String username = getActivity()
				.getSharedPreferences("user_info", getActivity().MODE_PRIVATE)
				.getString("name", "");
		HttpService.getXUtilsCarSourceList(mHandler, mTime, mType, mId,
				username, mSourceType + "", mKeyWord,
				selectId, mFilter, resid, R.id.hide_footer);
	}

	// 刷新
	@Override
	public void onRefresh() {
		// A refresh sends the head item's publish date, or "" when the cache is empty, so the
		// server returns newer rows.
		switch (mSourceType) {
		case HLW_TYPE:
		case GY_TYPE:
			mType = "1";
			if (mResultType == SEARCH_TYPE) {
				if (mSearchCacheQueryCarList == null
						|| mSearchCacheQueryCarList.size() == 0) {
					mTime = "";
				} else {
					mTime = mSearchCacheQueryCarList.get(0).getPublishDate();
				}
				startRefreshThread();
			} else {
				// Outside search, the cursor is taken from the HLW or GY cache to match the mode;
				// for example, a head row published later than the others makes the server return
				// only newer rows.
				ArrayList<QueryCar> headList = mSourceType == HLW_TYPE ? mHlwCacheQueryCarList : mCacheQueryCarList;
				if (headList == null || headList.size() == 0) {
					mTime = "";
				} else {
					mTime = headList.get(0).getPublishDate();
				}
				startRefreshThread();
			}

			break;
		// Auction refresh reloads page one, and showAuctionList clears the list when the reply
		// arrives.
		case JP_TYPE:
			mAuctionOperation=0;
			toRequestAuctionList("");
			break;

		}
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// GY load-more and auction load-more are handled here; HLW_TYPE has no case in this
		// switch.
		switch (mSourceType) {
		case GY_TYPE:
			mType = "2";
			if (mResultType == SEARCH_TYPE) { 
				// An empty search cache keeps the current mTime.
				if (mSearchCacheQueryCarList.size() > 0) {
					// The tail row's publish date is the paging cursor; with 20 cached rows, index
					// 19 supplies it.
					mTime = mSearchCacheQueryCarList.get(
							mSearchCacheQueryCarList.size() - 1).getPublishDate();
				}
			} else {
				if (mCacheQueryCarList.size() > 0) {
					mTime = mCacheQueryCarList
							.get(mCacheQueryCarList.size() - 1).getPublishDate();
				}
			}
			// The footer is shown while the page loads; hideFooterView or hide_footer hides it
			// again.
			mCarListView.getmFooterView().show();
			startQueryCarThread();

			break;
		case JP_TYPE:
			mAuctionOperation=2;
			// The id of the last auction row is the paging key; an empty list sends no request.
			if(mAuctionList.size()>0){
				String auctionId=mAuctionList.get(mAuctionList.size()-1).getId();
				toRequestAuctionList(auctionId);
			}
			
			break;
			
		}

	}

	/**
	 * Stops both pull indicators; it is called after every reply so the list can be pulled again.
	 */
	private void onLoad() {
		mCarListView.stopRefresh();
		mCarListView.stopLoadMore();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		// Resuming after a pause starts from kind "0" rather than repeating a pending refresh or
		// load-more.
		mType = "0";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUESTCODE_RELEASE_SUC:
			refreshCarSourceList();
			break;
		case GETSEARCH_KEYWORD: // 关键词搜索
			// 记录搜索关键字
			if (data != null) {
				// The search screen's keyword is kept for later queries; an empty keyword restores
				// the default search hint.
				mKeyWord = data.getStringExtra("mKeyWord");
				if (!TextUtils.isEmpty(mKeyWord)) {
					mSearchText.setText(mKeyWord);
				} else {
					mSearchText
							.setText(getActivity().getResources().getString(R.string.search));
				}
				switch (mSourceType) {
				case HLW_TYPE:
				case GY_TYPE:

					// Search mode is set before querying so that showCarList appends the reply to
					// the search cache.
					mResultType = SEARCH_TYPE;
					startSearchCarThread();
					break;
				case JP_TYPE:
					mAuctionOperation=0;
					toRequestAuctionList("");
					break;
				}
			}
			break;
		// A returned bid updates the row saved by onItemClick; without data the list is left
		// untouched.
		case 2016: {
			if(data!=null){
				String myPrice=data.getStringExtra("after_submit_myPrice");
				mAuctionList.get(mAuctionItemClickPostion).setMyPrice(myPrice);
				//刷新adapter
				mAuctionAdapter.notifyDataSetChanged();
			}
		
		}
			
			break;
		}
	}

	/**
	 * Returns the screen to a GY first load: it leaves search mode, clears the search and GY
	 * caches, resets the cursor and kind, and sets the first flag so a new adapter is built.
	 */
	private void refreshCarSourceList() {
		if (mSearchCacheQueryCarList.size() >= 0) {
			mResultType = DEFAULT_TYPE;
			mKeyWord = "";
			mSearchText
					.setText(getActivity().getResources().getString(R.string.search));
			mSearchCacheQueryCarList
					.clear();
		}
		if (mCacheQueryCarList.size() >= 0) {
			mCacheQueryCarList.clear();
		}
		mType = DEFAULT_TYPE + "";
		mTime = "";
		mAppContext.setFirst(true);
		mSourceType = GY_TYPE;
		controlUi(GY_TYPE);
		// 首页发布车源后刷新工源车源信息
		startQueryCarThread();
	}
	/**
	 * 请求竞拍列表
	 */
   private void toRequestAuctionList(String lastAuctionId){
	   // Auction requests need a logged-in user, whose id is put into mFilter; without a login the
	   // dialog and pull indicators are closed and no request is sent.
	   showLoadDialog();
	   if(mAppContext.getmLoginResultModels()!=null){
		   //当前用户id
		   mFilter.setUserId(mAppContext.getmLoginResultModels().getUId());
		   // Replies go to the field handler, not to mHandler, and use the getAttentionList
		   // success and failure ids.
		   HttpService.getAuctionCarSourceList(handler, lastAuctionId, String.valueOf(mAuctionOperation), mKeyWord, mFilter, R.id.getAttentionListSuc,R.id.getAttentionListFail);
	   } else {
		   dismissLoadDialog();
		   onLoad();
	   }
   }
   /**
    * Message 1 is a one-second countdown tick. Remaining time is in seconds; for example, 5
    * becomes 5000 ms, which is above 1000, so it drops to 4. At 1 the value is 1000 ms, which is
    * not above 1000, so it becomes 0 and the price is cleared. The tick re-posts itself while any
    * row still has more than one second left.
    */
   private Handler handler=new Handler(){
	public void handleMessage(Message msg) {
		dismissLoadDialog();
		switch(msg.what){
		//竞拍时间推移
		case 1:
			boolean isNeedCountTime=false;
			for(int index=0;index<mAuctionList.size();index++){
				AuctionItemModel itemModel=mAuctionList.get(index);
				long remainingTime=itemModel.getRemainingTime()*1000L;
				if(remainingTime>1000){
					isNeedCountTime=true;
					//计算时间
					itemModel.setRemainingTime((remainingTime-1000)/1000);			
				}else{
					itemModel.setRemainingTime(0);
					itemModel.setPrice("");
				}
			
			}
			mAuctionAdapter.notifyDataSetChanged();
			//是否继续开启计时器
			if (isNeedCountTime) {
				handler.sendEmptyMessageDelayed(1, 1000);
			}
			break;
		//获取竞拍车源成功
		case R.id.getAttentionListSuc:
			AuctionListResult listResult = (AuctionListResult) msg.obj;
			// Status 100 marks a usable reply; any other status only shows a toast.
			if (listResult.getStatus() == 100) {
					showAuctionList(listResult);
				} else {
					Toast.makeText(mAppContext, "数据返回失败，请重新请求！", Toast.LENGTH_SHORT).show();
				}
			break;
		//获取竞拍车源
		case R.id.getAttentionListFail:
			Toast.makeText(mAppContext, "服务器请求失败！", Toast.LENGTH_SHORT).show();		    
			break;

		}
	};				
   };
	/**
	 * 展示竞拍列表
	 */
	@SuppressLint("HandlerLeak")
	private void showAuctionList(AuctionListResult result){
		// Operation 0 replaces the list and re-enables load-more. A page of fewer than 10 rows,
		// for example 7, hides the footer and stops further load-more.
		mJpTextView.setText("竞拍车源("+result.getTotalCount()+")");
		if(mAuctionOperation==0){
			//其他情况还是保留吧
			mAuctionList.clear();
			mCarListView.setPullLoadEnable(true);
		}
		if(result.getTaskCarList().size()<10){
			mCarListView.getmFooterView().hide();
			mCarListView.setPullLoadEnable(false);
		}
		mCarListView.stopRefresh();
		mCarListView.stopLoadMore();
		//添加
		mAuctionList.addAll(result.getTaskCarList());
		// The first page creates the adapter and starts the ticker. Later pages start it only when
		// no tick is queued, so only one countdown runs at a time.
		if(mAuctionAdapter==null){
			mAuctionAdapter=new CarSourceAuctionAdapter(mAuctionList,mAppContext);
			mCarListView.setAdapter(mAuctionAdapter);
			handler.sendEmptyMessage(1);
		}else{
			//开启时间轮询
			if(!handler.hasMessages(1)){
				handler.sendEmptyMessage(1);
			}
			mAuctionAdapter.notifyDataSetChanged();
		}

	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filterBtn:
			// 当筛选器处理
			HttpService.queryFilterSetting(mHandler,
					AppContext.getRequestQueue(), name, R.id.queryFilterSuc,
					R.id.queryFilterErr);
			break;

		case R.id.release_btn:// 发布车源
			// Not logged in shows the login dialog; an incomplete profile (isComplete 0) opens
			// personal settings. Otherwise search and filter are reset and the release screen
			// opens with request code 1, whose result triggers refreshCarSourceList.
			if (mAppContext.getmLoginResultModels() == null) {
				ShowIsLoginDialog dialog = new ShowIsLoginDialog(
						getActivity(), R.style.dialog);
				dialog.show();
			} else {
				if(0 == mAppContext.getmLoginResultModels().getIsComplete()){
					//完善资料
					Intent toPersonalSet=new Intent(getActivity(),PersonSetActivty.class);
					startActivity(toPersonalSet);
				}else{
					mResultType = DEFAULT_TYPE;
					mSearchCacheQueryCarList.clear();
					initFilterSetting();
					Intent toCarRel = new Intent(getActivity(),
							CarReleaseActivity.class);
					toCarRel.putExtra("from_car_source", I_AM_CAR_SOURCE);
					startActivityForResult(toCarRel, REQUESTCODE_RELEASE_SUC);
				}

			}

			break;
		case R.id.search_btn:// 搜索
			// Clears old search rows before opening the search screen; its keyword returns through
			// onActivityResult with GETSEARCH_KEYWORD.
			if (mSearchCacheQueryCarList.size() > 0) {
				mSearchCacheQueryCarList.clear();
				mAdapter.notifyDataSetChanged();
			}
			Intent intent = new Intent(getActivity().getApplicationContext(),
					CarSourceSearchActivity.class);
			startActivityForResult(intent, GETSEARCH_KEYWORD);
			break;
		// Switching to GY resets the title labels, filter, keyword, caches and paging state, then
		// reloads as a first load.
		case R.id.gyCarSourceBtn:// 工源车源按钮监听
			// 处理顶部标题
			initNetOrGyTitleShow(false);
			this.mCarSourceTitle.setVisibility(View.VISIBLE);
			// 初始化车源类型为工源
			mSourceType = GY_TYPE;
			// 处理控件状态
			mSearchCacheQueryCarList.clear();
			initFilterSetting();
			mKeyWord = "";
			mSearchText
					.setText(getActivity().getResources().getString(R.string.search));
			mJpTextView.setText("竞拍车源");
			mCarListView.setPullLoadEnable(true);
			// 去掉地市，市场，车系，车型选中状态
			if (null != mCarSourceTitle) {
				mCarSourceTitle.toInitBrandAndModelItemColor();
			}
			mHlwCacheQueryCarList.clear();
			mCacheQueryCarList.clear();
			if (mAdapter == null) {
				mAdapter = new CarSourceAdapter(getActivity(),
						new ArrayList<QueryCar>(), false);
			}
			mAdapter.notifyDataSetChanged();
			// The adapter is set again because auction mode may have replaced it with
			// mAuctionAdapter.
			mCarListView.setAdapter(mAdapter);
			// 重置对工源(互联网)，搜索的标签
			mResultType = DEFAULT_TYPE;
			controlUi(GY_TYPE);
			mType = DEFAULT_TYPE + "";
			mTime = "";
			mAppContext.setFirst(true);
			// 替换数据
			startQueryCarThread();
			break;
		// Switching to HLW clears the caches and paging state but keeps the filter and keyword.
		// controlUi has branches only for GY_TYPE and JP_TYPE, so the tab backgrounds are not
		// changed here.
		case R.id.hlwCarSourceBtn: // 互联网车源按钮
			// 处理顶部标题
			initNetOrGyTitleShow(true);
			this.mCarSourceTitle.setVisibility(View.VISIBLE);
			// 初始化车源类型为互联网
			mSourceType = HLW_TYPE;
			// 处理控件状态
			mSearchCacheQueryCarList.clear();
			mHlwCacheQueryCarList.clear();
			mCacheQueryCarList.clear();
			if (mAdapter == null) {
				mAdapter = new CarSourceAdapter(getActivity(),
						new ArrayList<QueryCar>(), false);
			}
			mAdapter.notifyDataSetChanged();
			// 重置对
			mResultType = DEFAULT_TYPE;
			controlUi(HLW_TYPE);
			mType = DEFAULT_TYPE + "";
			mTime = "";
			mAppContext.setFirstHlw(true);
			// 替换数据
			startQueryCarThread();
            break;
		case R.id.jpCarSourceBtn:
			// A fast second tap is ignored, so one tap does not send two auction requests.
			if(UIUtils.isFastDoubleClick()){
				return;
			}
			initFilterSetting();
			mKeyWord = "";
			mSearchText.setText(getActivity().getResources().getString(R.string.search));
			gyCarSourceText.setText("精真估车源");
			mSourceType = JP_TYPE;
			// mAuctionAdapter is still null before the first auction reply; showAuctionList
			// creates it and sets it on the list.
			mCarListView.setAdapter(mAuctionAdapter);
			mAuctionOperation=0;
			controlUi(JP_TYPE);
			// 去掉地市，市场，车系，车型选中状态
			if (null != mCarSourceTitle) {
				mCarSourceTitle.toInitBrandAndModelItemColor();
			}
			initNetOrGyTitleShow(true);
			if (mAppContext.getmLoginResultModels() != null) {
				toRequestAuctionList("");
			}
			
			break;
		}
	}

	/** 控制两个按钮状态改变的方法 */
	@SuppressLint("NewApi")
	private void controlUi(int type) {
		// Highlights either the GY tab or the auction tab and greys out the other; the HLW tab is
		// not touched.
		if (type == GY_TYPE) {
			gyCarSourceBtn.setBackground(getResources().getDrawable(
					R.drawable.type_tab_light));
			mJpLayout.setBackground(getResources().getDrawable(
					R.drawable.type_tab_def));
			gyCarSourceText.setTextColor(getResources().getColor(R.color.orange2));
			mJpTextView.setTextColor(getResources().getColor(R.color.grey3));
		} else if (type == JP_TYPE) {
			mJpLayout.setBackground(getResources().getDrawable(
					R.drawable.type_tab_light));
			gyCarSourceBtn.setBackground(getResources().getDrawable(
					R.drawable.type_tab_def));
			mJpTextView.setTextColor(getResources().getColor(R.color.orange2));
			gyCarSourceText.setTextColor(getResources().getColor(R.color.grey3));
		} 
	}

	/**
	 * 关键字搜索
	 */
	private void startSearchCarThread() {
		// Sends the same request as a first load; the caller must set mResultType to SEARCH_TYPE
		// beforehand so the reply goes into the search cache.
		queryCar(R.id.car_list);
	}

	// PopupWindow弹出选项监听
	@Override
	public void onPopItemCilck(int position, String queryId) {
		// The chosen filter id stays in mId and is sent with every later car query.
		mId = queryId;
		System.out.println("position is " + position + ",mType is "
				+ mSourceType + "mid is " + mId);
		// The current car mode is reloaded from scratch with its cache cleared and its first flag
		// set; auction mode shows an error toast and sends no request.
		if (mSourceType == GY_TYPE) {
			// 友盟
			MobclickAgent.onEvent(getActivity(), "Zhaoche");
			// 记录popWindow点击的标签
			mSearchCacheQueryCarList.clear();
			mResultType = DEFAULT_TYPE;
			mKeyWord = "";
			mSourceType = GY_TYPE;
			mType = "0";
			mTime = "";
			mCacheQueryCarList.clear();
			mAdapter.notifyDataSetChanged();
			mAppContext.setFirst(true);
		} else if (mSourceType == HLW_TYPE) {
			// 友盟
			MobclickAgent.onEvent(getActivity(), "Zhaoche");
			// 记录popWindow点击的标签
			mSearchCacheQueryCarList.clear();
			mResultType = DEFAULT_TYPE;
			mKeyWord = "";
			controlUi(HLW_TYPE);
			mSourceType = HLW_TYPE;
			mType = "0";
			mTime = "";
			mHlwCacheQueryCarList.clear();
			mAdapter.notifyDataSetChanged();
			mAppContext.setFirstHlw(true);
		} else {
			Toast.makeText(getActivity(), mAppContext.getResources().getString(R.string.mSourceTypeError), 2000)
					.show();
			return;
		}
		startQueryCarThread();
	}

	@Override
	public void showMessageDialog(String errmsg) {
		((HomeActivity) getActivity()).showExceptionDialog(getActivity(),
				mDialog, errmsg);
	}
}
