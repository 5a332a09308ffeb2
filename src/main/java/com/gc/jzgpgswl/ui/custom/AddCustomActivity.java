/*
 * Lets a logged-in user build a used-car "custom" filter (make/model/style, price, age, region,
 * mileage), save it to the server, and view or delete the saved ones. Each criterion row opens a
 * picker activity with startActivityForResult; onActivityResult copies the returned name and id
 * into the shared AddCustomParams and onto the row's TextView. Adding, listing and deleting go
 * through HttpService with one Handler, which gets result messages keyed by R.id values. A
 * successful add or delete triggers a fresh list request, and the list result fills the ListView.
 * isFirstRequestCustomList tells that refresh which toast to show.
 */
package com.gc.jzgpgswl.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.CarReleaseIndexActivity;
import com.gc.jzgpgswl.ui.RegionActivity;
import com.gc.jzgpgswl.ui.SimpleListActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.CarAge;
import com.gc.jzgpgswl.vo.CarAgeAndPriceAndMileage;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.Mileage;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.SellPrice;
import com.gc.jzgpgswl.vo.custom.AddCustomParams;
import com.gc.jzgpgswl.vo.custom.CarSourceCustomDetail;
import com.gc.jzgpgswl.vo.custom.CarSourceCustomResult;
import com.gc.jzgpgswl.vo.custom.DelCustomParams;
import com.gc.jzgpgswl.vo.custom.GetMyCustomParams;

import java.util.ArrayList;

public class AddCustomActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Its mobile number is used as the user name in the add, get and delete parameter objects.
	 */
	private LoginResultModels mUser;

	/***************************************************************************
	 * 定制信息的相关标签
	 **************************************************************************/
	private Button mReturnBtn;
	private RelativeLayout mCarStyleLayout;
	private RelativeLayout mPriceLayout;
	private RelativeLayout mAgeLayout;
	private RelativeLayout mRegionLayout;
	private RelativeLayout mMileageLayout;
	private TextView mCarStyleText;
	private TextView mPriceText;
	private TextView mAgeText;
	private TextView mRegionText;
	private TextView mMileageText;
	private Button mAddCustomBtn;
	private ListView mCustomListView;

	/**
	 * Backing list shared by reference with the adapter, so clearing and refilling it changes what
	 * the adapter shows.
	 */
	private ArrayList<CarSourceCustomDetail> mCustomList = new ArrayList<CarSourceCustomDetail>();

	public static final String HOTCAR_LIST = "hotcarlist";
	public static final String MAKE_LIST = "makelist";
	public static final String MODEL_LIST = "modellist";

	private HotCarList customHotCarList = null;
	private MakeList customMakeList = null;
	private ModelList customModelList = null;

	/***************************************************************************
	 * 总线程处理对象
	 **************************************************************************/
	private Handler mHandler;

	/***************************************************************************
	 * 页面请求 参数
	 **************************************************************************/
	private CarAgeAndPriceAndMileage ageAndPriceAndMileage;

	/**
	 * Built once in onCreate and reused for every list refresh.
	 */
	private GetMyCustomParams mGetCustomParams;
	/**
	 * Its id is overwritten by each row's delete listener just before the delete request is sent.
	 */
	private DelCustomParams mDelCustomParams;

	/***************************************************************************
	 * 标示符 用以区分不同的页面请求
	 **************************************************************************/
	private static final int CAR_REGION_REQUEST = 0;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on the same values
	 * to decide which extras to read.
	 */
	private static final int CAR_MODEL_REQUEST = 1;
	private static final int CAR_AGE_REQUEST = 2;
	private static final int CAR_PRICE_REQUEST = 3;
	private static final int CAR_MILEAGE_REQUEST = 4;

	/**
	 * 0 means the opening load with no toast, 1 means the refresh follows a successful add, and 2
	 * means it follows a successful delete.
	 */
	private int isFirstRequestCustomList;

	public void setCustomHotCarList(HotCarList customHotCarList) {
		this.customHotCarList = customHotCarList;
	}

	public void setCustomMakeList(MakeList customMakeList) {
		this.customMakeList = customMakeList;
	}

	public void setCustomModelList(ModelList customModelList) {
		this.customModelList = customModelList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init() must run before initAddCustomParams(), because that method writes into the
		// TextViews that init() looks up, and mUser must be set before any params object reads its
		// mobile.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_custom);
		mUser = appContext.getmLoginResultModels();
		init();

		isFirstRequestCustomList = 0;

		initAddCustomParams();
		initGetCustomParams();
		initDelCustomParams();
		// The handler has to exist before the first requests below, since they report back through
		// it.
		mHandler = getHandler();
		// 一进来就获取车龄价格里程信息
		HttpService.queryCarAgeAndPriceAndMileage(mHandler,
				AppContext.getRequestQueue(), R.id.carAgeAndPriceAndMileageSuc,
				R.id.carAgeAndPriceAndMileageErr);

		// Loads the saved customs; isFirstRequestCustomList is still 0, so no toast follows.
		getCustomRequest();
	}

	/***************************************************************************
	 * 初始化获取定制信息参数
	 */
	private void initGetCustomParams() {
		mGetCustomParams = new GetMyCustomParams();
		mGetCustomParams.setUserName(mUser.getMobile());
		mGetCustomParams.setSuccessId(R.id.getMyCustomSuc);
		mGetCustomParams.setFailId(R.id.getMyCustomFail);
	}

	/***************************************************************************
	 * 初始化删除定制车源信息参数
	 */
	private void initDelCustomParams() {
		mDelCustomParams = new DelCustomParams();
		mDelCustomParams.setUserName(mUser.getMobile());
		mDelCustomParams.setSuccessId(R.id.delCarSourceCostomSuc);
		mDelCustomParams.setFailId(R.id.delCarSourceCostomFail);
	}

	/***************************************************************************
	 * 初始化定制信息参数
	 */
	private void initAddCustomParams() {
		// Resets every criterion to an empty name and id "0"; checkIsEmpty treats "0" as not
		// chosen. It also runs after each successful add to clear the form.
		mParams = new AddCustomParams();
		mParams.setUserName(mUser.getMobile());
		mParams.setCarMake("");
		mParams.setCarMakeId("0");
		mParams.setCarModel("");
		mParams.setCarModelId("0");
		mParams.setCarStyle("");
		mCarStyleText.setText(mParams.getCarStyle());
		mParams.setCarStyleId("0");
		mParams.setCarPrice("");
		mPriceText.setText(mParams.getCarPrice());
		mParams.setCarPriceId("0");
		mParams.setCarAge("");
		mAgeText.setText(mParams.getCarAge());
		mParams.setCarAgeId("0");
		mParams.setCarProvince("");
		mParams.setCarProvinceId("0");
		mParams.setCarCity("");
		mParams.setCarCityId("0");
		// With both parts empty this shows "  ", which checkIsEmpty trims to empty.
		mRegionText.setText(mParams.getCarProvince() + "  "
				+ mParams.getCarCity());
		mParams.setCarMileage("");
		mMileageText.setText(mParams.getCarMileage());
		mParams.setCarMileageId("0");
		mParams.setSuccessId(R.id.addCarSourceCostomSuc);
		mParams.setFailId(R.id.addCarSourceCostomFail);
	}

	/***************************************************************************
	 * 初始化视图
	 */
	public void init() {
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		mCarStyleLayout = (RelativeLayout) findViewById(R.id.custom_car_style);
		mCarStyleLayout.setOnClickListener(this);
		mPriceLayout = (RelativeLayout) findViewById(R.id.custom_car_price);
		mPriceLayout.setOnClickListener(this);
		mAgeLayout = (RelativeLayout) findViewById(R.id.custom_car_age);
		mAgeLayout.setOnClickListener(this);
		mRegionLayout = (RelativeLayout) findViewById(R.id.custom_car_region);
		mRegionLayout.setOnClickListener(this);
		mMileageLayout = (RelativeLayout) findViewById(R.id.custom_car_mileage);
		mMileageLayout.setOnClickListener(this);

		mCarStyleText = (TextView) findViewById(R.id.custom_car_style_Content);
		mPriceText = (TextView) findViewById(R.id.custom_car_price_Content);
		mAgeText = (TextView) findViewById(R.id.custom_car_age_Content);
		mRegionText = (TextView) findViewById(R.id.custom_car_region_Content);
		mMileageText = (TextView) findViewById(R.id.custom_car_mileage_Content);

		mAddCustomBtn = (Button) findViewById(R.id.custom_add_Btn);
		mAddCustomBtn.setOnClickListener(this);

		mCustomListView = (ListView) findViewById(R.id.custom_ListView);

		super.init();
	}

	@Override
	public void onBackPressed() {
		// Reports RESULT_OK to the caller for both the back key and the return button.
		setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.custom_car_style:
			Intent modelIntent = new Intent(this, CarReleaseIndexActivity.class);
			// Each picker gets its own extra, and the result comes back under the request code
			// passed alongside.
			modelIntent.putExtra("carfilter_modle", "carfilter_modle");
			startActivityForResult(modelIntent, CAR_MODEL_REQUEST);
			break;
		case R.id.custom_car_price:
			// 意向车价标示
			Intent priceIntent = new Intent(this, SimpleListActivity.class);
			// Passes the options loaded at start; this stays null until
			// carAgeAndPriceAndMileageSuc arrives. curflag 0, 1 and 2 select age, price and
			// mileage in the same SimpleListActivity.
			priceIntent.putExtra("carfilter_carage", ageAndPriceAndMileage);
			priceIntent.putExtra("curflag", 1);
			startActivityForResult(priceIntent, CAR_PRICE_REQUEST);
			break;
		case R.id.custom_car_age:
			// 意向车龄标示
			Intent ageIntent = new Intent(this, SimpleListActivity.class);
			ageIntent.putExtra("carfilter_carage", ageAndPriceAndMileage);
			ageIntent.putExtra("curflag", 0);
			startActivityForResult(ageIntent, CAR_AGE_REQUEST);
			break;
		case R.id.custom_car_region:
			// 意向车源地标示
			Intent regionIntent = new Intent(this, RegionActivity.class);
			regionIntent.putExtra("carfilter_region", "carfilter_region");
			startActivityForResult(regionIntent, CAR_REGION_REQUEST);
			break;
		case R.id.custom_car_mileage:
			// 意向车公里标示
			Intent mileageIntent = new Intent(this, SimpleListActivity.class);
			mileageIntent.putExtra("carfilter_carage", ageAndPriceAndMileage);
			mileageIntent.putExtra("curflag", 2);
			startActivityForResult(mileageIntent, CAR_MILEAGE_REQUEST);
			break;
		case R.id.custom_add_Btn:
			if (checkIsEmpty()) {
				// Limit of five saved customs: with 4 already listed the add goes ahead, and with
				// 5 the toast is shown instead.
				if (mCustomList.size() > 4) {
					Toast.makeText(appContext, "定制信息不能超过五条！", Toast.LENGTH_SHORT)
							.show();
				} else
					addCustomRequest();
			}
			break;

		default:
			break;
		}
	}

	/***************************************************************************
	 * 总线程处理
	 */
	private Handler getHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every message hides the loading dialog first, whatever its outcome.
				dismissLoadingDialog();
				switch (msg.what) {
				case R.id.carAgeAndPriceAndMileageSuc:
					ageAndPriceAndMileage = (CarAgeAndPriceAndMileage) msg.obj;
					break;
				case R.id.carAgeAndPriceAndMileageErr:
					Toast.makeText(getApplicationContext(), "车龄价格里程信息获取失败！",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.close_dialog:
					dismissLoadingDialog();
					break;
				case R.id.getMyCustomSuc:
					CarSourceCustomResult result = (CarSourceCustomResult) msg.obj;
					if (mCustomList.size() > 0) {
						mCustomList.clear();
					}
					// Replaces the whole list with the server's current set, so repeated refreshes
					// never duplicate rows.
					mCustomList.addAll(result.getSelectList());
					// The adapter is created on the first successful load; later loads only notify
					// it, since it already holds mCustomList.
					if (mAdapter == null) {
						mAdapter = new AddCustomListAdapter(mCustomList);
						mCustomListView.setAdapter(mAdapter);
					} else {
						mAdapter.setAdapterList(mCustomList);
						mAdapter.notifyDataSetChanged();
					}
					// Must run after the adapter has its data, because the height is measured from
					// the current rows.
					setListViewHeightBasedOnChildren(mCustomListView);
					switch (isFirstRequestCustomList) {
					case 1:
						Toast.makeText(getApplicationContext(), "添加成功！",
								Toast.LENGTH_SHORT).show();
						break;
					case 2:
						Toast.makeText(appContext, "删除成功！", Toast.LENGTH_SHORT)
								.show();
						;
						break;
					default:
						break;
					}
					break;
				case R.id.getMyCustomFail:
					String msgStr = (String) msg.obj;
					Toast.makeText(getApplicationContext(), msgStr,
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.addCarSourceCostomSuc:
					// Clears the form, then refreshes the list so the new entry shows, with the
					// add toast.
					initAddCustomParams();
					isFirstRequestCustomList = 1;
					getCustomRequest();
					break;
				case R.id.addCarSourceCostomFail:
					Toast.makeText(getApplicationContext(), "添加定制失败！",
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.delCarSourceCostomSuc:
					// The deleted entry disappears only through this refresh; the local list is
					// not edited directly.
					isFirstRequestCustomList = 2;
					getCustomRequest();
					break;
				case R.id.delCarSourceCostomFail:
					String delStr = (String) msg.obj;
					Toast.makeText(getApplicationContext(), delStr,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}

	/***************************************************************************
	 * 添加定制信息
	 */
	private void addCustomRequest() {
		HttpService.AddCustomRequest(mHandler, mParams);
		toShowLoadingDialog();
	}

	/***************************************************************************
	 * 获取已定制列表信息
	 */
	private void getCustomRequest() {
		HttpService.getMyCostomRequest(mHandler, mGetCustomParams);
		toShowLoadingDialog();
	}

	/***************************************************************************
	 * 删除定制信息
	 */
	private void delCustomRequest() {
		HttpService.DelCustomRequest(mHandler, mDelCustomParams);
		toShowLoadingDialog();
	}

	/**
	 * 检测输入是否为空
	 */
	private boolean checkIsEmpty() {
		boolean flag = true;
		if (TextUtils.isEmpty(mCarStyleText.getText().toString().trim())
				&& TextUtils.isEmpty(mPriceText.getText().toString().trim())
				&& TextUtils.isEmpty(mAgeText.getText().toString().trim())
				&& TextUtils.isEmpty(mRegionText.getText().toString().trim())
				&& TextUtils.isEmpty(mMileageText.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "至少需要选择一项",
					Toast.LENGTH_SHORT).show();
			flag = false;
		} else if ("0".equals(mParams.getCarMakeId())
				&& "0".equals(mParams.getCarStyleId())
				&& "0".equals(mParams.getCarPriceId())
				&& "0".equals(mParams.getCarAgeId())
				&& "0".equals(mParams.getCarProvinceId())
				&& "0".equals(mParams.getCarCityId())
				&& "0".equals(mParams.getCarMileageId())) {
			Toast.makeText(getApplicationContext(), "至少需要选择一项",
					Toast.LENGTH_SHORT).show();
			flag = false;
		}
		return flag;
	}

	private AddCustomParams mParams;
	private AddCustomListAdapter mAdapter;

	/**
	 * 重新计算listview的视图尺寸
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sides, so each row reports its natural
			// height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled picker leaves the current selection unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case CAR_REGION_REQUEST: {
			String cityStr = data.getStringExtra("regionStr");
			String cityId = data.getStringExtra("regionId");
			String province = data.getStringExtra("regionProvince");
			String provinceId = data.getStringExtra("regionProvinceId");

			mParams.setCarCity(cityStr);
			mParams.setCarCityId(cityId);
			mParams.setCarProvince(province);
			mParams.setCarProvinceId(provinceId);
			// Province and city are joined with two spaces, matching the empty form's text.
			mRegionText.setText(province + "  " + cityStr);
		}
			break;
		case CAR_MODEL_REQUEST: {
			String makeStr = data.getStringExtra("makeStr");
			String makeId = data.getStringExtra("makeId");
			String modelStr = data.getStringExtra("modelStr");
			String modelId = data.getStringExtra("modelId");
			String styleStr = data.getStringExtra("styleStr");
			String styleId = data.getStringExtra("styleId");

			mParams.setCarMake(makeStr);
			mParams.setCarMakeId(makeId);
			mParams.setCarModel(modelStr);
			mParams.setCarModelId(modelId);
			mParams.setCarStyle(styleStr);
			mParams.setCarStyleId(styleId);

			// The label shows the most specific level chosen. If there is no model, it shows the
			// make. If there is a model and styleId is "0", it shows the model. Otherwise it shows
			// the style. The ids for all three levels are stored either way.
			if (!TextUtils.isEmpty(modelStr)) {
				if (Integer.valueOf(styleId).intValue() == 0) {
					mCarStyleText.setText(modelStr);
				} else {
					mCarStyleText.setText(styleStr);
				}
			} else {
				mCarStyleText.setText(makeStr);
			}
		}
			break;
		case CAR_AGE_REQUEST: {
			// Age, price and mileage pickers each return one Serializable item, whose description
			// is shown and whose business id is sent.
			CarAge age = (CarAge) data.getSerializableExtra("car_age");
			mParams.setCarAge(age.getDescription());
			mParams.setCarAgeId(age.getBusinessId());
			mAgeText.setText(age.getDescription());
		}
			break;
		case CAR_PRICE_REQUEST: {
			SellPrice price = (SellPrice) data.getSerializableExtra("car_price");
			mParams.setCarPrice(price.getDescription());
			mParams.setCarPriceId(price.getBusinessId());
			mPriceText.setText(price.getDescription());
		}
			break;
		case CAR_MILEAGE_REQUEST: {
			Mileage mileage = (Mileage) data.getSerializableExtra("car_mileage");
			mParams.setCarMileage(mileage.getDescription());
			mParams.setCarMileageId(mileage.getBusinessId());
			mMileageText.setText(mileage.getDescription());
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 适配定制列表信息
	 */
	class AddCustomListAdapter extends BaseAdapter {
		private ArrayList<CarSourceCustomDetail> adapterList;

		public AddCustomListAdapter(ArrayList<CarSourceCustomDetail> adapterList) {
			this.adapterList = adapterList;
		}

		/**
		 * Called with the same mCustomList reference the adapter already holds; the refresh relies
		 * on notifyDataSetChanged afterwards.
		 */
		public void setAdapterList(ArrayList<CarSourceCustomDetail> adapterList) {
			this.adapterList = adapterList;
		}

		@Override
		public int getCount() {
			return adapterList.size();
		}

		@Override
		public Object getItem(int position) {
			return adapterList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; the server id stays in each CarSourceCustomDetail.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Rows are inflated with a null parent, so the layout's root layout parameters are
				// not applied.
				convertView = LayoutInflater.from(appContext).inflate(
						R.layout.item_custom_add, null);
				holder.vTitle = (TextView) convertView
						.findViewById(R.id.item_custom_info);
				holder.vDelBtn = (TextView) convertView
						.findViewById(R.id.item_custom_del);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CarSourceCustomDetail detail = adapterList.get(position);
			holder.vTitle.setText(detail.getFullName());
			// A new listener is attached on every bind, so a recycled row always deletes the entry
			// it shows now.
			holder.vDelBtn.setOnClickListener(new DelClickListener(detail).delListener);

			return convertView;
		}

		class ViewHolder {
			TextView vTitle;
			TextView vDelBtn;
		}

		/**
		 * Holds the detail of one row so that its click handler knows which custom to delete.
		 */
		class DelClickListener {
			CarSourceCustomDetail detail;

			public DelClickListener(CarSourceCustomDetail detail) {
				this.detail = detail;
			}

			View.OnClickListener delListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Writes this row's server id into the shared delete params, then sends the
					// request; the result arrives as delCarSourceCostomSuc or
					// delCarSourceCostomFail.
					mDelCustomParams.setId(detail.getId());
					delCustomRequest();
				}
			};
		}
	}
}
