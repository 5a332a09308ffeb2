/*
 * Two linked lists. The brand list is rebuilt from a fixed 不限品牌 row, the hot makes and all makes,
 * and picking a brand clears the series list and asks the callback for that brand's series. The
 * series arrive through initCarSeriesListData, and picking one reports the brand and series ids.
 * Row lists and id lists run in parallel, index for index, and the highlight is recomputed from
 * mBrandId and mSeriesId.
 */
package com.gc.jzgpgswl.view.listtitle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.Simple2Adapter;
import com.gc.jzgpgswl.vo.HotCar;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.Make;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.Model;
import com.gc.jzgpgswl.vo.ModelCategory;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.SimpleList;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌弹窗: 左边品牌 (不限, 热门, 全部), 右边所选品牌的车系 (不限, 各厂商的车系)
 */
public class SelfBrandForPopLinear extends LinearLayout {

	/**
	 * mBrandRows and mBrandIds are always filled and cleared together, so a click position indexes
	 * both; the series pair works the same way.
	 */
	private final List<SimpleList> mBrandRows = new ArrayList<SimpleList>();
	private final List<String> mBrandIds = new ArrayList<String>();
	private final List<SimpleList> mSeriesRows = new ArrayList<SimpleList>();
	private final List<String> mSeriesIds = new ArrayList<String>();

	private Simple2Adapter mBrandAdapter;
	private Simple2Adapter mSeriesAdapter;

	private HotCarList mHotCarList;
	private MakeList mMakeList;

	/** 已点击的品牌 id, "" 为没有 */
	private String mBrandId = "";
	private String mSeriesId = "";

	private ForBrandCallBack mBrandCallBack;

	public SelfBrandForPopLinear(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.self_brand_for_pop_layout, this);
		ListView brandList = (ListView) findViewById(R.id.list_self_brand);
		ListView seriesList = (ListView) findViewById(R.id.list_self_series);
		mBrandAdapter = new Simple2Adapter(context, mBrandRows);
		mSeriesAdapter = new Simple2Adapter(context, mSeriesRows);
		brandList.setAdapter(mBrandAdapter);
		seriesList.setAdapter(mSeriesAdapter);

		brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Clearing the series first keeps the old brand's series id and rows from
				// surviving, and the brand rows are rebuilt to move the highlight.
				mBrandId = mBrandIds.get(position);
				mSeriesId = "";
				mSeriesRows.clear();
				mSeriesIds.clear();
				mSeriesAdapter.notifyDataSetChanged();
				toInitBrandRows();
				if (mBrandCallBack == null) {
					return;
				}
				// 不限品牌直接查询, 其余先要车系
				if (mBrandId.length() == 0) {
					mBrandCallBack.toSetHasClickItemSeriesId("", "");
				} else {
					mBrandCallBack.toRequestCarSeries(mBrandId);
				}
			}
		});
		seriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mSeriesId = mSeriesIds.get(position);
				toInitSeriesColor();
				if (mBrandCallBack != null) {
					mBrandCallBack.toSetHasClickItemSeriesId(mBrandId, mSeriesId);
				}
			}
		});
	}

	public void setBrandCallBack(ForBrandCallBack callBack) {
		mBrandCallBack = callBack;
	}

	public void setHotCarList(HotCarList hotCarList) {
		mHotCarList = hotCarList;
		// Either list may arrive first; each arrival rebuilds the whole brand column from whatever
		// is held at that point.
		toInitBrandRows();
	}

	public void setMakeList(MakeList makeList) {
		mMakeList = makeList;
		toInitBrandRows();
	}

	/** 车系到了以后显示在右边 */
	public void initCarSeriesListData(ModelList modelList) {
		mSeriesRows.clear();
		mSeriesIds.clear();
		// A null list leaves the series column empty; otherwise 不限车系 with id "" comes first,
		// followed by every model of every category in order.
		if (modelList != null && modelList.getModels() != null) {
			addSeriesRow("", "不限车系");
			for (ModelCategory category : modelList.getModels()) {
				for (Model model : category.getmCategoryItem()) {
					addSeriesRow(String.valueOf(model.getId()), model.getName());
				}
			}
		}
		// Rows are added uncoloured (0) and get their colour here.
		toInitSeriesColor();
	}

	/** 清掉已选的品牌和车系 */
	public void toInitBrandAndModelItemColor() {
		// Resets both selections; the series adapter is notified so the emptied column redraws.
		mBrandId = "";
		mSeriesId = "";
		mSeriesRows.clear();
		mSeriesIds.clear();
		mSeriesAdapter.notifyDataSetChanged();
		toInitBrandRows();
	}

	private void toInitBrandRows() {
		mBrandRows.clear();
		mBrandIds.clear();
		// Its id "" equals an unset mBrandId, so this row shows as chosen whenever no brand has
		// been picked.
		addBrandRow("", "不限品牌");
		if (mHotCarList != null && mHotCarList.getHotCars() != null) {
			for (HotCar hot : mHotCarList.getHotCars()) {
				// A make listed both as hot and in the full list has the same id, so both rows
				// highlight together.
				addBrandRow(String.valueOf(hot.getMakeId()), "热门  " + hot.getMakeName());
			}
		}
		if (mMakeList != null && mMakeList.getMakes() != null) {
			for (Make make : mMakeList.getMakes()) {
				addBrandRow(String.valueOf(make.getMakeId()),
						make.getGroupName() + "  " + make.getMakeName());
			}
		}
		mBrandAdapter.notifyDataSetChanged();
	}

	private void addBrandRow(String id, String text) {
		mBrandIds.add(id);
		// The first argument is the row's index, taken before the add.
		mBrandRows.add(new SimpleList(mBrandRows.size(), color(id.equals(mBrandId)), text));
	}

	private void addSeriesRow(String id, String text) {
		mSeriesIds.add(id);
		mSeriesRows.add(new SimpleList(mSeriesRows.size(), 0, text));
	}

	private void toInitSeriesColor() {
		for (int i = 0; i < mSeriesRows.size(); i++) {
			mSeriesRows.get(i).setColor(color(mSeriesIds.get(i).equals(mSeriesId)));
		}
		mSeriesAdapter.notifyDataSetChanged();
	}

	private int color(boolean checked) {
		// list_click marks the chosen row, and every other row uses black_font.
		return getResources().getColor(checked ? R.color.list_click : R.color.black_font);
	}

	public interface ForBrandCallBack {
		/** 点了品牌, 要它的车系 */
		void toRequestCarSeries(String brandId);

		/** 选定了品牌和车系 ("" 为不限) */
		void toSetHasClickItemSeriesId(String brandId, String seriesId);
	}
}
