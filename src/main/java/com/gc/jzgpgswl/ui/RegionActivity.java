/*
 * Shows a two-level list: provinces load from HttpService on create, a tap on a province requests
 * its cities, and a tap on a city or on 全国 ends the screen through finishWith. Both responses
 * return to mHandler, which shows the server message unless status is 100 and otherwise swaps the
 * list adapter. Whether mCities is null decides which level is on screen, for clicks and for the
 * back key alike.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.SimpleAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.vo.CarRelease;
import com.gc.jzgpgswl.vo.City;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.Province;
import com.gc.jzgpgswl.vo.ProvinceList;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择: 先选省, 再选市. 结果:
 * 大多数调用者读 province, city (String) 和 mProvinceId, mCityId (int);
 * AddCustomActivity (carfilter_region) 读 regionProvince, regionProvinceId, regionStr, regionId (都是 String);
 * CarReleaseActivity (carrelease_region) 读 appContext.getCarRelease() 里的省市.
 * 有 hideAllRegion 或 isFromTools 时没有 "全国" 一行; "全省" 一行 (城市 id 0) 只给 isReleaseBuy
 * 和能选 "全国" 的调用者.
 */
public class RegionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private TextView mTitle;
	private ListView mList;
	private List<Province> mProvinces = new ArrayList<Province>();
	/** 所选省的城市; 为 null 时列表显示省份 */
	private List<City> mCities;
	private Province mProvince;
	/**
	 * True unless the caller passes hideAllRegion or sets isFromTools; when true it adds the 全国
	 * row at position 0 and shifts every province position by one.
	 */
	private boolean mShowAllRegion;
	/**
	 * Also true for isReleaseBuy callers, even when they hide the 全国 row.
	 */
	private boolean mShowAllCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_region);
		mTitle = (TextView) findViewById(R.id.region_title);
		mList = (ListView) findViewById(R.id.region_list);
		mList.setOnItemClickListener(this);
		findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		Intent in = getIntent();
		mShowAllRegion = in.getStringExtra("hideAllRegion") == null
				&& !in.getBooleanExtra("isFromTools", false);
		mShowAllCity = mShowAllRegion || in.getBooleanExtra("isReleaseBuy", false);
		toShowLoadingDialog();
		HttpService.getProvinceList(mHandler, AppContext.getRequestQueue());
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed for every message, success or failure, because each request showed the
			// dialog first.
			dismissLoadingDialog();
			switch (msg.what) {
			case R.id.provinceList:
				ProvinceList provinces = (ProvinceList) msg.obj;
				if (provinces.getStatus() != 100) {
					showMsgToast(provinces.getMsg());
					break;
				}
				mProvinces = provinces.getProvinces();
				showProvinces();
				break;
			case R.id.cityList:
				CityList cities = (CityList) msg.obj;
				if (cities.getStatus() != 100) {
					showMsgToast(cities.getMsg());
					break;
				}
				mCities = cities.getCitys();
				List<String> names = new ArrayList<String>();
				for (City city : mCities) {
					names.add(city.getName());
				}
				// mProvince was set by the click that requested this list, so the title names the
				// chosen province.
				mTitle.setText(mProvince.getName());
				mList.setAdapter(new SimpleAdapter(RegionActivity.this, names));
				break;
			case R.id.net_error_back:
				showMsgToast(getStringById(R.string.net_error));
				break;
			case R.id.close_dialog:
				showMsgToast(getStringById(R.string.common_no_network_msg));
				break;
			}
		}
	};

	/**
	 * Resetting mCities to null switches both clicks and the back key to province mode.
	 */
	private void showProvinces() {
		mCities = null;
		List<String> names = new ArrayList<String>();
		if (mShowAllRegion) {
			names.add("全国");
		}
		for (Province province : mProvinces) {
			names.add(province.getName());
		}
		mTitle.setText("选择省份");
		mList.setAdapter(new SimpleAdapter(this, names));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// In city mode the list has no extra row, so position indexes mCities directly.
		if (mCities != null) {
			City city = mCities.get(position);
			finishWith(mProvince.getId(), mProvince.getName(), city.getId(), city.getName());
		} else if (mShowAllRegion && position == 0) {
			finishWith(0, "全国", 0, "");
		} else {
			// Skips the 全国 row: when it is shown, position 3 maps to mProvinces.get(2).
			mProvince = mProvinces.get(mShowAllRegion ? position - 1 : position);
			toShowLoadingDialog();
			HttpService.getCityList(mHandler, AppContext.getRequestQueue(), mProvince.getId(),
					!mShowAllCity);
		}
	}

	/**
	 * Writes the pick in every form that callers read: ints and strings, plus the CarRelease
	 * fields when carrelease_region is set. For 全国 this gives ids of 0 and an empty city, so
	 * regionId is "0".
	 */
	private void finishWith(int provinceId, String province, int cityId, String city) {
		if (getIntent().hasExtra("carrelease_region")) {
			CarRelease carRelease = appContext.getCarRelease();
			carRelease.setProvinceId(provinceId);
			carRelease.setProvince(province);
			carRelease.setCityId(cityId);
			carRelease.setCity(city);
		}
		Intent data = new Intent();
		data.putExtra("province", province);
		data.putExtra("city", city);
		data.putExtra("mProvinceId", provinceId);
		data.putExtra("mCityId", cityId);
		// AddCustomActivity 读字符串
		data.putExtra("regionProvince", province);
		data.putExtra("regionProvinceId", String.valueOf(provinceId));
		data.putExtra("regionStr", city);
		data.putExtra("regionId", String.valueOf(cityId));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// 在城市列表时先回到省份列表
		if (mCities != null) {
			// mProvince stays set here, but the next province tap overwrites it.
			showProvinces();
		} else {
			super.onBackPressed();
		}
	}
}
