/*
 * Collects a car style, a registration month, a mileage and a region, then requests a valuation
 * and opens the result screen. The style and region come from other activities through
 * onActivityResult; the style goes through the Handler, which records its id. The date picker's
 * range comes from the chosen style, and the chosen date sets the month count that caps the
 * mileage. On a successful query, the entered values are stored in static AppContext fields, and
 * onResume copies those fields back into the form. The mileage field is corrected while typing so
 * that it stays a number up to 100 with at most two decimals.
 */
package com.gc.jzgpgswl.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.QueryCarDetailActivity;
import com.gc.jzgpgswl.ui.RegionActivity;
import com.gc.jzgpgswl.ui.carchoosevaluation.CarReleaseIndexValuationActivity;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.StringUtil;
import com.gc.jzgpgswl.uitls.UIUtils;
import com.gc.jzgpgswl.view.CustomerDataPickerDialog;
import com.gc.jzgpgswl.vo.CarDetail;
import com.gc.jzgpgswl.vo.Style;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class QueryCarFragment extends Fragment implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult.
	 */
	private static final int QUERYCAR_MSG = 1;
	private static final int QUERYCAR_REGION = 2;
	private RelativeLayout mMsgLayout;
	private RelativeLayout mDateLayout;
	private RelativeLayout mRegionLayout;
	private TextView mQueryCarMsg;
	private TextView mQueryCarDate;
	private TextView mQueryRegion;
	private EditText mQueryCarMileage;
	private Button mQueryCarBtn;

	private String mMileage;
	/**
	 * mYear and mMonth hold the current year and 1-based month, set once in onCreate; mMonths is
	 * set by the date listener.
	 */
	private int mYear;
	private int mMonth;
	private int mMonths;
	private String mCarMsg;
	private String mProvinceId;
	private String mCityId;
	private int carStyleId;
	private String mRegDate;
	private String mRegion = "";
	private Handler mHandler;
	protected Dialog mDialog;
	protected DialogManager mDialogManager;
	private AppContext mAppContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppContext = (AppContext) getActivity().getApplicationContext();
		Calendar calendar = Calendar.getInstance();
		mYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 turns March (2) into 3.
		mMonth = calendar.get(Calendar.MONTH) + 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		view = inflater.inflate(R.layout.fragment_querycar, null);
		init(view);
		mHandler = getHandler();
		return view;
	}
	
	@Override
	public void onResume() {
		// Refills the form from the AppContext statics, which are written when a query succeeds
		// and before the region picker opens.
		mQueryCarMsg.setText(AppContext.getmCarMsg());
		mQueryCarMileage.setText(AppContext.getmMileage());
		mQueryCarDate.setText(AppContext.getmRegDate());
		mQueryRegion.setText(AppContext.getmRegion());
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	private Handler getHandler() {
		return new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// Posted from onActivityResult; the style id is kept for the valuation request and
				// the full name is shown as the label.
				case R.id.carDetailSuc: {
					carStyleId = ((Style) msg.obj).getId();
					String name = ((Style) msg.obj).getFullName();
					mQueryCarMsg.setText(name);
				}
					break;
				case R.id.QueryCarInfoSuc:
				{
					dimissDialog();
					// Saves the submitted values, so the form is filled again when this fragment
					// resumes after the detail screen.
					AppContext.setmCarMsg(mCarMsg);
					AppContext.setmRegDate(mRegDate);
					AppContext.setmMileage(mMileage);
					AppContext.setmRegion(mRegion);
					CarDetail carDetail = (CarDetail) msg.obj;
					ActivityHelp.startActivity(getActivity(), QueryCarDetailActivity.class, "carDetail", carDetail);
				}
					break;
				case R.id.QueryCarInfoFail:
				{
					dimissDialog();
					String string = (String) msg.obj;
					// A missing or empty error text is replaced by a default message.
					if (string == null || TextUtils.isEmpty(string)) {
						string = "服务器请求失败！";
					}
					if(getActivity() != null)
					{
						Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
					}
				}
				break;
				case R.id.close_dialog: {
					if (mAppContext != null) {
						Toast.makeText(
								getActivity(),
								getActivity()
										.getResources()
										.getString(
												R.string.common_no_network_msg),
								Toast.LENGTH_SHORT).show();
					}
				}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			};
		};
	}

	public void init(View root) {
		mMsgLayout = (RelativeLayout) root
				.findViewById(R.id.queryCar_Msg_Layout);
		mDateLayout = (RelativeLayout) root
				.findViewById(R.id.queryCar_Date_Layout);
		mRegionLayout = (RelativeLayout) root
				.findViewById(R.id.queryCar_Region_Layout);
		mMsgLayout.setOnClickListener(this);
		mDateLayout.setOnClickListener(this);
		mRegionLayout.setOnClickListener(this);

		mQueryCarMsg = (TextView) root.findViewById(R.id.queryCar_Msg_Edit);
		mQueryCarDate = (TextView) root.findViewById(R.id.queryCar_Date_Edit);
		mQueryRegion = (TextView) root.findViewById(R.id.queryCar_Region_Edit);

		mQueryCarBtn = (Button) root.findViewById(R.id.querCar_Btn);
		mQueryCarBtn.setOnClickListener(this);

		mQueryCarMileage = (EditText) root
				.findViewById(R.id.queryCar_Mileage_Edit);

		// Each correction calls setText, which runs this watcher again with the new text; the
		// corrected text then passes the checks.
		mQueryCarMileage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println(s);
				if (s.length() != 0) {
					// Only text without a dot is parsed as an integer; a whole number over 100,
					// such as "150", becomes "100".
					if (!s.toString().contains(".") && Integer.valueOf(String.valueOf(s)) > 100) {
						mQueryCarMileage.setText("100");
						mQueryCarMileage.setSelection("100".length());
					} else if (s.length() > 3 && !s.toString().contains(".")) {
						mQueryCarMileage.setText(s
								.toString().subSequence(0, s.length() - 1));
						mQueryCarMileage.setSelection(s.length() - 1);
						Toast.makeText(getActivity(),
								"请输入小数点", 2000).show();
					} else if (s.toString().contains(".")
							&& s.toString().substring(
									s.toString().lastIndexOf(".")).length() > 3) {
						mQueryCarMileage.setText(s.toString().substring(0,
								s.toString().lastIndexOf(".")) + s.toString().substring(s.toString().lastIndexOf(".")).subSequence(
								0, 3));
						mQueryCarMileage.setSelection(s.length()-1);
						Toast.makeText(getActivity(),
								"只能输入小数点后两位", 2000).show();
					} else if ("0".equals(String.valueOf(s.charAt(0)))
							&& !s.toString().contains(".")) {
							if(s.length() == 2&&"0".equals(String.valueOf(s.charAt(0)))){
								mQueryCarMileage.setText("0");
								mQueryCarMileage.setSelection(1);
							}
					    Toast.makeText(getActivity(),
							"请输入小数点", 2000).show();
				   }else if(".".equals(String.valueOf(s.charAt(0)))){
					   mQueryCarMileage.setText("");
					   Toast.makeText(getActivity(),
								"第一位不能为小数点", 2000).show();
				   }
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
		// The shared AppContext.mQueryCarYear is set to -1 when this screen pauses and again when
		// it is destroyed.
		AppContext.mQueryCarYear = -1;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		AppContext.mQueryCarYear = -1;
	}

	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {
		case R.id.queryCar_Msg_Layout:
			in = new Intent(getActivity(), CarReleaseIndexValuationActivity.class);
			in.putExtra("isQueryCar", "isTrue");
			// Tells the style picker whether the style field is still empty.
			in.putExtra("queryEditIsNull", TextUtils.isEmpty(mQueryCarMsg.getText()) ? true : false);
			startActivityForResult(in, QUERYCAR_MSG);
			break;
		case R.id.queryCar_Date_Layout:
			mQueryCarMileage.clearFocus();
			// The date picker needs a chosen style because its range comes from that style's
			// minimum and maximum year.
			if(TextUtils.isEmpty(mQueryCarMsg.getText())){
				Toast.makeText(getActivity(), "您好，请先选择车辆信息再选择上牌时间！！", Toast.LENGTH_LONG).show();
			}else{
				showDatePicker();
			}
			break;
		case R.id.queryCar_Region_Layout:
			// Saves the fields typed so far, so onResume can put them back after the region picker
			// returns; the region itself is stored in onActivityResult.
			AppContext.setmCarMsg(mQueryCarMsg.getText().toString().trim());
			AppContext.setmRegDate(mQueryCarDate.getText().toString().trim());
			AppContext.setmMileage(mQueryCarMileage.getText().toString().trim());
			Intent intent = new Intent(getActivity(), RegionActivity.class);
			intent.putExtra("hideAllRegion", "hideAllRegion");
			startActivityForResult(intent, QUERYCAR_REGION);
			break;
		case R.id.querCar_Btn:
			MobclickAgent.onEvent(getActivity(), "Gujia");
			// Rapid repeat taps are ignored by the isFastDoubleClick check.
			if(!UIUtils.isFastDoubleClick()) {
				// The loading dialog opens before validation, so each rejecting branch below has
				// to dismiss it again.
				showLoadDialog();
				mCarMsg = mQueryCarMsg.getText().toString().trim();
				mMileage = mQueryCarMileage.getText().toString().trim();
				mRegDate = mQueryCarDate.getText().toString().trim();
				String carMsg = mQueryCarMsg.getText().toString().trim();
				if (TextUtils.isEmpty(mMileage) == false
						&& TextUtils.isEmpty(mRegDate) == false
						&& TextUtils.isEmpty(carMsg) == false
						&& TextUtils.isEmpty(mQueryRegion.getText().toString().trim()) == false) {
					// The mileage may be at most one unit per month since registration; for
					// example, 24 months allows up to 24, and 24.5 is rejected.
					if (Float.valueOf(mMileage) > mMonths * 1) {
						Toast.makeText(getActivity(), "行驶里程不能超过" + mMonths * 1 + "万公里！",Toast.LENGTH_SHORT).show();
						dimissDialog();
					} else {
						startQueryCarInfo();
					}
				} else {
					Toast.makeText(getActivity(), "请完整车辆信息！", Toast.LENGTH_SHORT).show();
					dimissDialog();
				}
			}
			break;
		default:
			break;
		}
	}

	private void showLoadDialog() {
		if (mDialogManager == null) {
			mDialogManager = new DialogManager();
		}
		mDialog = mDialogManager.show(getActivity(), getActivity(),
				R.drawable.bg_loading);
	}

	private void dimissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	private void startQueryCarInfo() {
		// Sends an empty user name when nobody is logged in; otherwise it sends the logged-in
		// mobile number.
		String username = "";
		if(mAppContext.getmLoginResultModels() != null)
		{
			username = mAppContext.getmLoginResultModels().getMobile();
		}
		HttpService.getQueryCarInfo(mHandler, username, carStyleId, mRegDate,
				mMileage, mProvinceId, mCityId, R.id.QueryCarInfoSuc,
				R.id.QueryCarInfoFail);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case QUERYCAR_MSG:
			if (data != null) {
				Style style = (Style) data.getSerializableExtra("mQueryCarStyle");
				if (style != null) {
					MessageUtils.sendMessage(mHandler, R.id.carDetailSuc, style);
				}
			}
			break;
		case QUERYCAR_REGION:
			if (data != null) {
				// When province and city are equal, the name is shown once; otherwise both are
				// joined with two spaces.
				if (data.getStringExtra("province").equals(data.getStringExtra("city"))) {
					mRegion = data.getStringExtra("province");
				} else {
					mRegion = data.getStringExtra("province") + "  " + data.getStringExtra("city");
				}
				mQueryRegion.setText(mRegion);
				AppContext.setmRegion(mRegion);
				// Missing id extras default to 0, which is sent as "0".
				mProvinceId = String.valueOf(data.getIntExtra("mProvinceId", 0));
				mCityId = String.valueOf(data.getIntExtra("mCityId", 0));
			}
			break;
		default:
			break;
		}
	}
	
		DatePickerDialog.OnDateSetListener mDateSetListner =
	            new DatePickerDialog.OnDateSetListener() {
	                // monthOfYear counts from 0, so months 0 to 8 get a leading zero (2 gives
	                // "-03"). mMonths subtracts this 0-based month from the 1-based mMonth, so
	                // choosing the current month of the current year gives 1.
	                public void onDateSet(DatePicker view, int year,
	                        int monthOfYear, int dayOfMonth) {
	                	String date2;
	                	if(monthOfYear <9){
	                		date2 = year + "-0" + (monthOfYear+1);
	                	}else{
	                		date2 = year + "-" + (monthOfYear+1);
	                	}
	                	// months between the chosen date and now, used as the mileage limit
	                	mMonths = 12 * (mYear - year) +(mMonth - monthOfYear); 
						mQueryCarDate.setText(date2);
	                }
	            };

	/**
	 * Builds the picker's range from the style's MinYEAR and MaxYEAR strings, each split into a
	 * year and a month. Both ends are set to day 1 at midnight, and the dialog opens on the
	 * maximum date.
	 */
	private void showDatePicker() {
		Calendar minCal ;
		Calendar maxCal ;
		// Without a stored style, only a toast is shown and no picker opens.
		if (AppContext.mQueryCarStyle == null) {
			Toast.makeText(getActivity(), "车型选择错误，请从新选择", Toast.LENGTH_SHORT).show();;
		} else {
			minCal = Calendar.getInstance();
			// The parsed month is 1-based and Calendar months are 0-based, hence the minus one.
			minCal.set(StringUtil.getYear4String(AppContext.mQueryCarStyle.getMinYEAR()), StringUtil.getMonth4String(AppContext.mQueryCarStyle.getMinYEAR()) - 1, 1, 0, 0 , 0);

			maxCal = Calendar.getInstance();
			maxCal.set(StringUtil.getYear4String(AppContext.mQueryCarStyle.getMaxYEAR()), StringUtil.getMonth4String(AppContext.mQueryCarStyle.getMaxYEAR()) - 1, 1, 0, 0 , 0);
			
			int curYear = maxCal.get(Calendar.YEAR);
			int curMonth = maxCal.get(Calendar.MONTH);
			int curDay = maxCal.get(Calendar.DAY_OF_MONTH);

			CustomerDataPickerDialog customerDataPickerDialog = new CustomerDataPickerDialog(getActivity(), 
																				mDateSetListner, true, true, false,
																				curYear, curMonth, curDay);
			customerDataPickerDialog.getDatePicker().setMinDate(minCal.getTimeInMillis());
			customerDataPickerDialog.getDatePicker().setMaxDate(maxCal.getTimeInMillis());
			customerDataPickerDialog.show();
		} 
	}
}
