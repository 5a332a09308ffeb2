/*
 * Builds a saved filter from the selections in an embedded CarSourceListTitleView, saves it under
 * a typed name, and lists and deletes the user's saved filters. The title view asks for its option
 * lists through the CheckCallBack methods. Each reply returns to mHandler under its R.id code and
 * is handed back to the view, which then continues the pending click or opens a sublist.
 * toSearchCar copies the current choices into mFilter, and the save button sends mFilter. After a
 * save the list is queried again, while a delete reply carries the remaining filters and replaces
 * the list directly.
 */
package com.gc.jzgpgswl.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.FilterListAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.view.listtitle.CarSourceListTitleView;
import com.gc.jzgpgswl.vo.CarAgeAndPriceAndMileage;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.Filter;
import com.gc.jzgpgswl.vo.FilterList;
import com.gc.jzgpgswl.vo.FilterSetting;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.ProvinceList;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选设置: 用车源页的筛选栏选好条件, 起个名字保存为筛选器; 列出已保存的, 点图标删除.
 * 保存的筛选器出现在车源页的筛选菜单里
 */
@SuppressLint("HandlerLeak")
public class FilterSettingActivity extends BaseActivity implements View.OnClickListener,
		FilterListAdapter.OnImgClickListener {

	/**
	 * Local codes for save and delete. They must not equal any R.id code handled in the same
	 * switch.
	 */
	private static final int SAVE_SUC = 0x1001;
	private static final int SAVE_ERR = 0x1002;
	private static final int DEL_SUC = 0x1003;
	private static final int DEL_ERR = 0x1004;

	private CarSourceListTitleView mTitleView;
	private EditText mNameEdit;
	private ListView mListView;
	/**
	 * Replaced by each reply's list in showFilters. onImgClick indexes into it by row position, so
	 * it must stay the list the adapter shows.
	 */
	private List<Filter> mFilters = new ArrayList<Filter>();
	private String mUserName;

	/** 筛选栏选中的条件 */
	private FilterSetting mFilter = new FilterSetting();

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			switch (msg.what) {
			case R.id.hotcarlist:
				// The hot-car reply calls continueToDoClickNoClear, while the make, province,
				// car-age and market replies call continueToDoClick.
				mTitleView.setHotCarList((HotCarList) msg.obj);
				mTitleView.continueToDoClickNoClear();
				break;
			case R.id.makelist:
				mTitleView.setMakeList((MakeList) msg.obj);
				mTitleView.continueToDoClick();
				break;
			case R.id.modellist:
				mTitleView.setCarSeriesModelList((ModelList) msg.obj);
				mTitleView.toShowCarSeriesModelList();
				break;
			case R.id.provinceList:
				mTitleView.setProvinceList((ProvinceList) msg.obj);
				mTitleView.continueToDoClick();
				break;
			case R.id.cityList:
				mTitleView.setCityList((CityList) msg.obj);
				mTitleView.toShowCityListView();
				break;
			case R.id.carAgeAndPriceAndMileageSuc:
				mTitleView.setCarAgeData((CarAgeAndPriceAndMileage) msg.obj);
				mTitleView.continueToDoClick();
				break;
			case R.id.getMarketListSuc:
				mTitleView.setCompanyList((List) msg.obj);
				mTitleView.continueToDoClick();
				break;
			// Any failed list request clears the view's record of the clicked item before the
			// toast is shown.
			case R.id.carAgeAndPriceAndMileageErr:
			case R.id.net_error:
			case R.id.net_error_back:
				mTitleView.clearHasClickView();
				showMsgToast("请求数据失败!");
				break;
			case R.id.close_dialog:
				mTitleView.clearHasClickView();
				showMsgToast(getStringById(R.string.common_no_network_msg));
				break;
			case R.id.queryFilterSuc:
				showFilters(((FilterList) msg.obj).getCarSourceList());
				break;
			case SAVE_SUC:
				FilterSetting saved = (FilterSetting) msg.obj;
				// Only status 100 clears the name box and reloads the list. Otherwise the typed
				// name stays for another try.
				if (saved.getStatus() == 100) {
					mNameEdit.setText("");
					showMsgToast("保存成功");
					queryFilters();
				} else {
					showMsgToast(saved.getMsg());
				}
				break;
			case DEL_SUC:
				// The delete reply itself carries the remaining filters, so no extra query is
				// made.
				FilterList rest = (FilterList) msg.obj;
				if (rest.getStatus() == 100) {
					showFilters(rest.getCarSourceList());
				} else {
					showMsgToast(rest.getMsg());
				}
				break;
			case R.id.queryFilterErr:
			case SAVE_ERR:
			case DEL_ERR:
				// For these error codes msg.obj holds the message string.
				showMsgToast((String) msg.obj);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_setting);
		init();
		// The saved list is requested once at start, separately from the title view's requests.
		queryFilters();
	}

	@Override
	public void init() {
		super.init();
		mUserName = getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("name", "");
		findViewById(R.id.return_btn).setOnClickListener(this);
		findViewById(R.id.filter_setting_save).setOnClickListener(this);
		mNameEdit = (EditText) findViewById(R.id.filter_setting_name);
		mListView = (ListView) findViewById(R.id.filter_setting_list);
		mTitleView = (CarSourceListTitleView) findViewById(R.id.filter_setting_title);
		// Every filter saved here has style id 0.
		mFilter.setStyleId("0");
		mTitleView.setCheckCallBack(new CarSourceListTitleView.CheckCallBack() {
			// Only records the current choices in mFilter. Nothing is sent until the save button
			// is pressed.
			@Override
			public void toSearchCar(CarSourceListTitleView.CheckParamsValue params) {
				// 清空筛选时各项已是 ""
				mFilter.setProvinceId(params.area);
				mFilter.setCityAreaId(params.city);
				mFilter.setMakeId(params.brand);
				mFilter.setModeId(params.mode);
				mFilter.setPrice(params.price);
				mFilter.setMarketID(params.market);
				mFilter.setCarAge(params.ageCar);
				mFilter.setMileage(params.mileage);
			}

			@Override
			public void toRequestHotCarList() {
				toShowLoadingDialog();
				HttpService.getHotCarList(mHandler, AppContext.getRequestQueue(), R.id.hotcarlist);
			}

			@Override
			public void toRequestMakCarList() {
				toShowLoadingDialog();
				HttpService.getMakeList(mHandler, AppContext.getRequestQueue(), R.id.makelist);
			}

			@Override
			public void toRequestCarAge() {
				toShowLoadingDialog();
				HttpService.queryCarAgeAndPriceAndMileage(mHandler, AppContext.getRequestQueue(),
						R.id.carAgeAndPriceAndMileageSuc, R.id.carAgeAndPriceAndMileageErr);
			}

			@Override
			public void toRequestCarAgeNet() {
				// 这里的按钮 4, 5 一直是市场和更多, 不会调用
			}

			@Override
			public void toRequestProvinceList() {
				toShowLoadingDialog();
				HttpService.getProvinceList(mHandler, AppContext.getRequestQueue());
			}

			@Override
			public void toRequestCityList(int provinceId) {
				toShowLoadingDialog();
				HttpService.getCityList(mHandler, AppContext.getRequestQueue(), provinceId, false);
			}

			@Override
			public void toRequestCompanyList(String area, String city) {
				toShowLoadingDialog();
				// Markets are fetched for the chosen province and city, together with the user
				// name.
				HttpService.getMarketListNew(mHandler, mUserName, area, city,
						R.id.getMarketListSuc, R.id.net_error);
			}

			@Override
			public void toRequestCarSeriesList(String makeId) {
				toShowLoadingDialog();
				HttpService.getModelList(mHandler, AppContext.getRequestQueue(), R.id.modellist,
						makeId);
			}
		});
	}

	private void queryFilters() {
		// Not wrapped in the loading dialog, although the handler still calls dismiss when the
		// reply arrives.
		HttpService.queryFilterSetting(mHandler, AppContext.getRequestQueue(), mUserName,
				R.id.queryFilterSuc, R.id.queryFilterErr);
	}

	private void showFilters(List<Filter> filters) {
		mFilters = filters;
		// A new adapter is built on each refresh. Passing this as the listener routes each row's
		// icon tap to onImgClick.
		mListView.setAdapter(new FilterListAdapter(getLayoutInflater(), mFilters, this, true));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.filter_setting_save:
			// The name is trimmed but not checked here. Any rejection comes back as the reply's
			// msg.
			mFilter.setAllName(mNameEdit.getText().toString().trim());
			toShowLoadingDialog();
			HttpService.saveFilterSetting(mHandler, mUserName, mFilter, SAVE_SUC, SAVE_ERR);
			break;
		}
	}

	/** 点了一行的图标: 删除这个筛选器 */
	@Override
	public void onImgClick(int position) {
		toShowLoadingDialog();
		// Deletes by the server id of the filter at that row position in mFilters.
		HttpService.delFilterSetting(mHandler, mUserName, mFilters.get(position).getId(), DEL_SUC,
				DEL_ERR);
	}
}
