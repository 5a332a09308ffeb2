/*
 * Shows a province list beside a sliding drawer of cities, and reports the chosen region through
 * ItemClickCallBack. The host loads provinces with initProvinceListView. A province click does one
 * of three things: it closes the drawer for the all-regions row, shows cities already held in
 * memory, or asks the host for them through toRequestCityList. The host hands that reply back to
 * initCityListViewData, which caches it, opens the drawer and fills the city rows. A city click
 * then sends the province id and city id to the callback, and initDefaultParamsValue resets the
 * selection state between uses.
 */
package com.gc.jzgpgswl.view.listtitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SlidingDrawer;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.Simple2Adapter;
import com.gc.jzgpgswl.vo.City;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.Province;
import com.gc.jzgpgswl.vo.ProvinceList;
import com.gc.jzgpgswl.vo.SimpleList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货源信息界面车源从哪找中"查看地区车源线性布局
 * 
 */
public class CarSourceRegionLinear extends LinearLayout {

	private ListView mListProvince;// 这个是存放Sildview中省列表的资源
	private SlidingDrawer mSlidDrawer;// 这个是在拖拽视图中的拖动层
	private ListView mListForCityView;// 这个是存放Sildview中城市的列表内容资源

	private Simple2Adapter mSimple2AdaForProvince;// 这个适配省数据用
	private Simple2Adapter mSimple2AdaForCityList;// 存放城市数据的列表

	private List<Province> mProvinceList = null;// 存放省的列表数据
	/**
	 * Id of the province whose cities are shown or awaited; it picks the cache key and the id sent
	 * to the callback, and -1 stands for the all-regions row.
	 */
	private int mHasClickProvinceId = -1;// 存放已经点击的省id，-1表示全部，
	/**
	 * Row index in mTextStatusList painted as selected, or -1 for none; the click handler uses it
	 * to repaint only the previous row.
	 */
	private int mOldProvinceChicePosition = -1;// 这个是存放点击的位置，便于要显示不同颜色的显示

	/**
	 * Keyed by province id as a decimal string; initDefaultParamsValue does not clear it, so
	 * cities fetched once are reused after a reset.
	 */
	private final Map<String, List<City>> mMemcacheCityListData = new HashMap<String, List<City>>();// 将城市数据存到内存中，避免每次都向后台要数据

	/**
	 * Cities of the current province, read by click position in the city handler, so its order
	 * must match mCitysTextColorLst.
	 */
	private List<City> mCitysListData = null;// 存放城市数据的内存list

	private List<SimpleList> mTextStatusList;// 存放省单独的颜色
	private final List<SimpleList> mCitysTextColorLst = new ArrayList<SimpleList>();// 存放城市列表的颜色数据

	/**
	 * Id of the last chosen city, -1 before any; a city id of 0 is treated as the all-cities row.
	 */
	private int mHasCheckOldCityId = -1;
	private int mOldCityChicePosition = -1;// 这个是存放点击的位置，便于要显示不同颜色的显示

	private ItemClickCallBack mItemCallBack;// 回调

	public CarSourceRegionLinear(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidget();
	}

	public CarSourceRegionLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget();
	}

	public CarSourceRegionLinear(Context context) {
		super(context);
		initWidget();
	}

	private void initWidget() {
		LayoutInflater.from(getContext()).inflate(R.layout.self_car_source_region_layout, this);
		initChildView();
	}

	/*
	 * 用户切换重入某个列表后，每个列表的初始化操作方法
	 */
	public void initDefaultParamsValue() {
		// The province list and selection marks go back to their start values, the city rows are
		// emptied and the city adapter refreshed so old names vanish, then the drawer closes; the
		// province adapter stays as is until initProvinceListView runs again.
		this.mProvinceList = null;
		this.mHasClickProvinceId = -1;
		this.mOldProvinceChicePosition = -1;
		this.mCitysListData = null;
		this.mHasCheckOldCityId = -1;
		this.mOldCityChicePosition = -1;
		mCitysTextColorLst.clear();
		if (mSimple2AdaForCityList != null) {
			this.mSimple2AdaForCityList.notifyDataSetChanged();
		}
		controlSildView(false);
	}

	/*
	 * 对省数据列表进行数据和组件初始化显示方法
	 */
	public void initProvinceListView(ProvinceList provincelist) {
		// A status of 100 is the only accepted reply; anything else keeps the previous province
		// list and adapter.
		if (!checkProvinceList(provincelist)) {// 不符合条件，就提示用户错误
			Toast.makeText(getContext(), "省列表无返回数据，请检查网络是否链接！！！", Toast.LENGTH_SHORT).show();
			return;
		}
		mProvinceList = new ArrayList<Province>();
		// Because of this extra row, list position i maps to getProvinces() index i-1.
		Province allPro = new Province();// 因为全部数据省没有，所以特意设置一个假的全部数据
		allPro.setId(-1);
		allPro.setName("全部地区");
		this.mProvinceList.add(allPro);// 种子数据
		this.mProvinceList.addAll(provincelist.getProvinces());
		mTextStatusList = new ArrayList<SimpleList>();
		for (int i = 0; i < mProvinceList.size(); i++) {
			int color = getResources().getColor(android.R.color.black);// 正常是黑色，选中是。。。。
			// After initDefaultParamsValue the old position is -1, so every row starts black;
			// without that reset a rebuilt list keeps the old row, say position 3, in the
			// list_click colour.
			if (this.mOldProvinceChicePosition != -1 && this.mOldProvinceChicePosition == i) {
				color = getResources().getColor(R.color.list_click);
			}
			String text = this.mProvinceList.get(i).getName();
			SimpleList simpleList = new SimpleList(i, color, text);
			mTextStatusList.add(simpleList);
		}
		mSimple2AdaForProvince = new Simple2Adapter(getContext(), mTextStatusList);
		mListProvince.setAdapter(mSimple2AdaForProvince);
	}

	/*
	 * 初始化控件显示及其点击事件
	 */
	private void initChildView() {
		mListProvince = (ListView) findViewById(R.id.province_content);
		mListProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				// Clicks before initProvinceListView has succeeded are ignored.
				if (mProvinceList == null) {
					return;
				}
				// 这里将以前选中的位置颜色改为黑色,且将清空已经请求过的车源信息缓存
				if (mOldProvinceChicePosition != -1 && mOldProvinceChicePosition != position) {
					// Only a click on a different row repaints the old row and tells the host to
					// clear earlier results; clicking the same row again changes no colour and
					// clears nothing.
					mTextStatusList.get(mOldProvinceChicePosition).setColor(
							getResources().getColor(R.color.black_font));
					if (mItemCallBack != null) {
						mItemCallBack.toClearHasRequestCompany();
					}
				}

				// 将当前点击项设为选中颜色
				if (mOldProvinceChicePosition != position) {
					mTextStatusList.get(position).setColor(getResources().getColor(R.color.list_click));
				}
				mSimple2AdaForProvince.notifyDataSetChanged();
				mOldProvinceChicePosition = position;// 这里主要是将旧的点击样式改掉

				// 判断点击的位置selectid和 id之前是否相同，如果相同就不用重新开始拿城市列表，直接在内存中拿数据
				// 如果id是全部，就不用处理就可以结束了
				if (mProvinceList.get(position).getId() == -1
						|| mHasClickProvinceId != mProvinceList.get(position).getId()) {
					/** 这里就要初始化下一级列表数据和选定的城市标记位 **/
					mOldCityChicePosition = -1;
					// Reached for the all-regions row or for a province other than the one held:
					// the city selection and current cities are dropped so they are reloaded.
					// Clicking the same province again keeps them, and if its request has not
					// returned yet, mCitysListData is still null and the request is sent again.
					mCitysListData = null;
					mHasClickProvinceId = mProvinceList.get(position).getId();
				}

				// The cache wins over a new request; a second click on province 5 finds key 5 and
				// skips toRequestCityList.
				if (mHasClickProvinceId != -1
						&& mMemcacheCityListData.get(Integer.toString(mHasClickProvinceId)) != null) {
					mCitysListData = mMemcacheCityListData
							.get(Integer.toString(mHasClickProvinceId));
				}
				mSimple2AdaForProvince.notifyDataSetChanged();// 将点击后产生的变化更新
				/** 这里就要判断后台是否有对于id的每市数据 **/
				if (mCitysListData == null && mHasClickProvinceId != -1) {// 就去后台要数据
					// The answer to this request comes back through initCityListViewData.
					if (mItemCallBack != null) {
						mItemCallBack.toRequestCityList(mHasClickProvinceId);
					}
				} else if (mHasClickProvinceId == -1) {
					controlSildView(false);// 如果所选择是全部的城市那么就不展开城市列表，收起即
					if (mItemCallBack != null) {
						// Empty strings tell the host that neither a province nor a city filter
						// applies.
						mItemCallBack.toSetHasClickItemProvinceAndCityId("", "");
					}
				} else {// 开始在列表中显示城市数据
					// Cached cities are drawn directly; this branch does not open the drawer
					// itself.
					initCityListViewShow(mCitysListData);
				}
			}
		});

		mSlidDrawer = (SlidingDrawer) findViewById(R.id.car_detail_info_city_drawer);
		mSlidDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
			public void onDrawerOpened() {
			}
		});
		mSlidDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
			public void onDrawerClosed() {
			}
		});
		initCityView();
	}

	/*
	 * 将传入的city数据显示在城市区域中
	 */
	public void initCityListViewShow(List<City> cityList) {
		// The row list is refilled in place, and the adapter is made only on the first call; later
		// calls just notify it. Row ids start at 1, so city i-1 gets id i, and an empty cityList
		// leaves no rows.
		this.mCitysTextColorLst.clear();
		for (int i = 1; i <= cityList.size(); i++) {
			int color = getResources().getColor(android.R.color.black);// 正常是黑色，选中是。。。。
			String text = cityList.get(i - 1).getName();
			SimpleList simpleList = new SimpleList(i, color, text);
			this.mCitysTextColorLst.add(simpleList);
		}
		if (mSimple2AdaForCityList == null) {
			this.mSimple2AdaForCityList = new Simple2Adapter(getContext(), mCitysTextColorLst);
			this.mListForCityView.setAdapter(mSimple2AdaForCityList);
		} else {
			this.mSimple2AdaForCityList.notifyDataSetChanged();
		}

	}

	// 初始化后台返回的数据信息
	public void initCityListViewData(CityList citylist) {
		// Expects a province click to have set mHasClickProvinceId. Status 100 counts as success:
		// the cities are cached under that province, made current, the drawer opens and the rows
		// are drawn. Other statuses only show a toast and leave the current cities as they were.
		if (citylist.getStatus() == 100) {
			if (mHasClickProvinceId != -1) {
				this.mMemcacheCityListData.put(Integer.toString(mHasClickProvinceId),
						citylist.getCitys());
			}
			mCitysListData = citylist.getCitys();
			controlSildView(true);
			initCityListViewShow(this.mCitysListData);
		} else {
			Toast.makeText(getContext(), "亲，请检查网络是否连接正常，没有查询到城市数据！！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 控制拖拽布局的展开和关闭使用否
	 * 
	 * @param isOpenOrClose
	 */
	private void controlSildView(boolean isOpenOrClose) {
		// Checking isOpened first avoids animating a drawer already in the asked state, and a null
		// drawer is skipped.
		if (isOpenOrClose) {
			if (mSlidDrawer != null && !mSlidDrawer.isOpened()) {
				mSlidDrawer.animateOpen();
			}
		} else {
			if (mSlidDrawer != null && mSlidDrawer.isOpened()) {
				mSlidDrawer.animateClose();
			}
		}
	}

	/*
	 * 初始化城市展开的view
	 */
	private void initCityView() {
		mListForCityView = (ListView) findViewById(R.id.car_detail_info_city_content);
		mListForCityView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里将以前选中的位置颜色改为黑色
				if (mOldCityChicePosition != -1 && mOldCityChicePosition != position) {
					// Position indexes both mCitysTextColorLst and mCitysListData, so the two must
					// hold the same cities in the same order. Selecting row 2 after row 0 paints
					// row 0 black_font and row 2 list_click.
					mCitysTextColorLst.get(mOldCityChicePosition).setColor(
							getResources().getColor(R.color.black_font));
				}

				// 将当前点击项设为选中颜色
				if (mOldCityChicePosition != position) {
					mCitysTextColorLst.get(position).setColor(
							getResources().getColor(R.color.list_click));
				}
				mOldCityChicePosition = position;// 这里主要是将旧的点击样式改掉
				// Only a new city id, not the same city clicked again, makes the host clear
				// earlier results before the new choice is sent.
				if (mHasCheckOldCityId != mCitysListData.get(position).getId()) {// 如果与旧的改变了，就清空已有的请求
					if (mItemCallBack != null) {
						mItemCallBack.toClearHasRequestCompany();
					}
					mHasCheckOldCityId = mCitysListData.get(position).getId();
				}
				mSimple2AdaForCityList.notifyDataSetChanged();
				if (mItemCallBack != null) {
					if (mHasCheckOldCityId == 0) {// 说明点击的是全部城市
						// With province 5, city id 0 yields 5 and an empty string, while city 37
						// yields 5 and 37.
						mItemCallBack.toSetHasClickItemProvinceAndCityId(
								Integer.toString(mHasClickProvinceId), "");
					} else {// 第二项是选中的是城市数据
						mItemCallBack.toSetHasClickItemProvinceAndCityId(
								Integer.toString(mHasClickProvinceId),
								Integer.toString(mHasCheckOldCityId));
					}
				}
			}
		});
	}

	/*
	 * 判断后台返回的数据是否符合开发条件的数据
	 */
	protected boolean checkProvinceList(ProvinceList provinceList) {
		return provinceList.getStatus() == 100;
	}

	/**
	 * 创建一个点击回调用户做处理
	 * 
	 */
	public static interface ItemClickCallBack {

		/**
		 * 通知用户已选中的省和城市
		 * 
		 * @param provinceId
		 *            省id，选择全部地区时为空字符串
		 * @param cityId
		 *            城市id，选择全部城市时为空字符串
		 */
		public void toSetHasClickItemProvinceAndCityId(String provinceId, String cityId);

		/**
		 * 当用户点击省份后，通知用户请求该省的城市数据
		 * 
		 * @param provinceId
		 */
		public void toRequestCityList(int provinceId);

		/**
		 * 通知用户清理已经请求过的数据
		 */
		public void toClearHasRequestCompany();

		/**
		 * 
		 * @param cityId
		 *            城市id，字符串
		 */
		public void toSetHasClickItemCityId(String cityId);

	}

	/**
	 * Only one callback is kept, and every notification in this class is skipped while it is null.
	 */
	public void setItemClickCallBack(ItemClickCallBack itemCallBack) {
		this.mItemCallBack = itemCallBack;
	}
}
