/*
 * Walks the user down three lists, makes then models then styles, fetching each list from the
 * server when its parent row is tapped. mItems holds one entry per visible row, in the same order
 * as the texts given to the adapter, so a tapped position maps to its object. That object is null
 * for a group header, a String for the "不限" row, and otherwise a HotCar, Make, Model or Style.
 * Back steps up one level by redrawing cached lists. The screen closes on a final pick or on back
 * from the make level.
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
import com.gc.jzgpgswl.vo.BaseObject;
import com.gc.jzgpgswl.vo.CarRelease;
import com.gc.jzgpgswl.vo.HotCar;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.Make;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.Model;
import com.gc.jzgpgswl.vo.ModelCategory;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.Style;
import com.gc.jzgpgswl.vo.StyleCategory;
import com.gc.jzgpgswl.vo.StyleList;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择: 品牌 (热门品牌在前), 车系, 车型. 三种调用:
 * carReleaseActivity (发布车源) 要选到车型, 写入 appContext.getCarRelease() 和 AppContext.mCarReleaseStyle;
 * from_releaseBuyMsg (发布求购) 和 carfilter_modle (车源定制) 可以只选到品牌或车系 ("不限" 一行),
 * 返回 makeStr, makeId, modelStr, modelId, styleStr, styleId 六个字符串 (没选的 id 为 "0").
 */
public class CarReleaseIndexActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Message code for the style reply. The other replies use resource ids as codes.
	 */
	private static final int STYLE_LIST = 0x1001;

	private TextView mTitle;
	private ListView mList;
	/** 列表每一行的对象, 分组标题行为 null */
	private final List<Object> mItems = new ArrayList<Object>();
	private List<HotCar> mHotCars = new ArrayList<HotCar>();
	private List<Make> mMakes = new ArrayList<Make>();
	private List<ModelCategory> mModels;
	/** 当前列表: 0 品牌, 1 车系, 2 车型 */
	private int mLevel;
	/**
	 * True when the caller is the demand or filter screen. It adds the "不限" rows that let a pick
	 * stop at a make or a model.
	 */
	private boolean mCanStopEarly;
	private int mMakeId;
	private String mMakeName;
	private Model mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_release_index);
		mTitle = (TextView) findViewById(R.id.car_index_title);
		mList = (ListView) findViewById(R.id.car_index_list);
		mList.setOnItemClickListener(this);
		// The on-screen return button also goes through onBackPressed, so it steps up a level
		// instead of closing straight away.
		findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mCanStopEarly = getIntent().hasExtra("from_releaseBuyMsg")
				|| getIntent().hasExtra("carfilter_modle");
		// Hot makes are fetched first and the full make list only after they arrive, so both are
		// in hand before the make list is drawn.
		toShowLoadingDialog();
		HttpService.getHotCarList(mHandler, AppContext.getRequestQueue(), R.id.hotcarlist);
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissLoadingDialog();
			// Any reply whose status is not 100 shows its message and stops there. A failed
			// hot-car reply therefore also prevents the make request.
			if (msg.obj instanceof BaseObject && ((BaseObject) msg.obj).getStatus() != 100) {
				showMsgToast(((BaseObject) msg.obj).getMsg());
				return;
			}
			switch (msg.what) {
			case R.id.hotcarlist:
				mHotCars = ((HotCarList) msg.obj).getHotCars();
				toShowLoadingDialog();
				HttpService.getMakeList(mHandler, AppContext.getRequestQueue(), R.id.makelist);
				break;
			case R.id.makelist:
				mMakes = ((MakeList) msg.obj).getMakes();
				showMakes();
				break;
			case R.id.modellist:
				mModels = ((ModelList) msg.obj).getModels();
				showModels();
				break;
			case STYLE_LIST:
				showStyles(((StyleList) msg.obj).getCarStyles());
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

	private void show(int level, String title, List<String> texts) {
		mLevel = level;
		mTitle.setText(title);
		mList.setAdapter(new SimpleAdapter(this, texts));
	}

	private void showMakes() {
		mItems.clear();
		List<String> texts = new ArrayList<String>();
		if (!mHotCars.isEmpty()) {
			mItems.add(null);
			texts.add("热门品牌");
			for (HotCar hotCar : mHotCars) {
				mItems.add(hotCar);
				texts.add(hotCar.getMakeName());
			}
		}
		String group = null;
		for (Make make : mMakes) {
			// A header is added whenever the group name differs from the previous make's, so makes
			// must arrive grouped. A group split into two runs gets two headers.
			if (!make.getGroupName().equals(group)) {
				group = make.getGroupName();
				mItems.add(null);
				texts.add(group);
			}
			mItems.add(make);
			texts.add(make.getMakeName());
		}
		show(0, "选择品牌", texts);
	}

	private void showModels() {
		mItems.clear();
		List<String> texts = new ArrayList<String>();
		if (mCanStopEarly) {
			// The "不限" row holds the make name, a non-null String, which onItemClick treats as a
			// request to stop at this level.
			mItems.add(mMakeName);
			texts.add("不限");
		}
		for (ModelCategory category : mModels) {
			mItems.add(null);
			texts.add(category.getmCategoryName());
			for (Model model : category.getmCategoryItem()) {
				mItems.add(model);
				texts.add(model.getName());
			}
		}
		show(1, mMakeName, texts);
	}

	private void showStyles(List<StyleCategory> categories) {
		mItems.clear();
		List<String> texts = new ArrayList<String>();
		if (mCanStopEarly) {
			mItems.add(mModel.getName());
			texts.add("不限");
		}
		for (StyleCategory category : categories) {
			mItems.add(null);
			texts.add(category.getmCategoryName() + "款");
			for (Style style : category.getmCategoryItem()) {
				mItems.add(style);
				texts.add(style.getName());
			}
		}
		show(2, mModel.getName(), texts);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are null and match no branch, so tapping them does nothing. For a String row
		// at the model level, makeStr and makeId go back with modelId and styleId set to "0". At
		// the style level, mModel's name and id are added and styleId stays "0".
		Object item = mItems.get(position);
		if (item instanceof HotCar || item instanceof Make) {
			// Hot and ordinary makes lead to the same model request.
			mMakeId = item instanceof HotCar ? ((HotCar) item).getMakeId()
					: ((Make) item).getMakeId();
			mMakeName = item instanceof HotCar ? ((HotCar) item).getMakeName()
					: ((Make) item).getMakeName();
			toShowLoadingDialog();
			HttpService.getModelList(mHandler, AppContext.getRequestQueue(), R.id.modellist,
					String.valueOf(mMakeId));
		} else if (item instanceof Model) {
			// mModel is kept for the style list title, the "不限" row and the result.
			mModel = (Model) item;
			toShowLoadingDialog();
			HttpService.getStyleList(mHandler, AppContext.getRequestQueue(), STYLE_LIST,
					mModel.getId());
		} else if (item instanceof Style) {
			onStylePicked((Style) item);
		} else if (item != null) {
			// "不限": 车系列表里只选品牌, 车型列表里只选到车系
			finishWith(mLevel == 1 ? "" : mModel.getName(),
					mLevel == 1 ? 0 : mModel.getId(), "", 0);
		}
	}

	/** 选定了一个车型 */
	protected void onStylePicked(Style style) {
		// From the car release screen the style goes into the shared CarRelease and
		// AppContext.mCarReleaseStyle, and the result carries no data. Every other caller gets the
		// six strings.
		if (getIntent().hasExtra("carReleaseActivity")) {
			CarRelease carRelease = appContext.getCarRelease();
			carRelease.setCarStyle(style.getFullName());
			carRelease.setStyleId(style.getId());
			AppContext.mCarReleaseStyle = style;
			setResult(RESULT_OK);
			finish();
		} else {
			finishWith(mModel.getName(), mModel.getId(), style.getFullName(), style.getId());
		}
	}

	private void finishWith(String model, int modelId, String style, int styleId) {
		Intent data = new Intent();
		data.putExtra("makeStr", mMakeName);
		// Ids go out as strings, and an unselected level is 0, so it becomes "0".
		data.putExtra("makeId", String.valueOf(mMakeId));
		data.putExtra("modelStr", model);
		data.putExtra("modelId", String.valueOf(modelId));
		data.putExtra("styleStr", style);
		data.putExtra("styleId", String.valueOf(styleId));
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// 返回上一级列表, 在品牌列表时关闭
		if (mLevel == 2) {
			// Back redraws from the cached mModels or mMakes without a new request. At level 0,
			// which also holds before any list loads, it closes the screen.
			showModels();
		} else if (mLevel == 1) {
			showMakes();
		} else {
			super.onBackPressed();
		}
	}
}
