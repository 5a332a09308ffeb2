/*
 * Shows one selectable list of car age, price, mileage, dealer or market options, chosen by the
 * "curflag" intent extra, and returns the picked object to the caller through setResult before
 * closing. Age, price and mileage options come from one serialized filter object in the intent,
 * and dealers come from the login result held in appContext. Markets are fetched over the network,
 * and mHandler builds the adapter when the reply arrives. Each label list is filled in the same
 * order as its source list, so a tapped row position indexes straight into the typed list in
 * onItemClick.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.SimpleAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.vo.CarAge;
import com.gc.jzgpgswl.vo.CarAgeAndPriceAndMileage;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.Mileage;
import com.gc.jzgpgswl.vo.SellPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * 车龄、价格、里程、经销商、车源市场列表共用activity
 * 
 */
public class SimpleListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Values of the "curflag" extra; onCreate and onItemClick both switch on them, so the two
	 * switches must cover the same set.
	 */
	public static final int CAR_AGE = 0;
	public static final int CAR_PRICE = 1;
	public static final int CAR_MILEAGE = 2;
	public static final int CAR_DEALERS = 3;
	public static final int CAR_MARKET = 4;
	
	private TextView simpleTitle;
	private Button returnBtn;
	private ListView simpleList;
	private SimpleAdapter simpleAdapter;
	/**
	 * Stays -1 when the extra is absent; then no case matches and the list gets no adapter.
	 */
	private int curFlag = -1;
	private List<CarAge> carAges;
	private List<SellPrice> sellPrices;
	private List<Mileage> mileages;
	private List<LoginResultModels.CarDealer> carDealers;
	private List<Market> mMarketList;
	/**
	 * Label lists parallel to the typed lists above: index i of a label list holds the text of
	 * element i of its source list.
	 */
	private List<String> age = new ArrayList<String>();;
	private List<String> dealer = new ArrayList<String>();
	private List<String> price = new ArrayList<String>();;
	private List<String> mileage = new ArrayList<String>();;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_list_layout);
		
		simpleTitle = (TextView)findViewById(R.id.simpleTitle);
		returnBtn = (Button)findViewById(R.id.returnBtn);
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		simpleList = (ListView)findViewById(R.id.simpleList);
		simpleList.setOnItemClickListener(this);
		
		// One serialized extra carries the age, price and mileage options; if it is null the label
		// list stays empty but an adapter is still set.
		CarAgeAndPriceAndMileage ageAndPriceAndMilieage = (CarAgeAndPriceAndMileage) getIntent().getSerializableExtra("carfilter_carage");
		curFlag = getIntent().getIntExtra("curflag", -1);
		switch(curFlag) {
		case CAR_AGE:
			simpleTitle.setText("车龄");
			if(ageAndPriceAndMilieage != null) {
				carAges = ageAndPriceAndMilieage.getCarAge();
				
				for (CarAge item : carAges) {
					age.add(item.getDescription());
				}
			}
			simpleAdapter = new SimpleAdapter(this, age);
		    
			break;
		case CAR_PRICE:
			simpleTitle.setText("价格");
			if(ageAndPriceAndMilieage != null) {
				sellPrices = ageAndPriceAndMilieage.getSellPrice();
				
				for (SellPrice item : sellPrices) {
					price.add(item.getDescription());
				}
			}
			simpleAdapter = new SimpleAdapter(this, price);
			break;
		case CAR_MILEAGE:
			simpleTitle.setText("里程");
			if(ageAndPriceAndMilieage != null) {
				mileages = ageAndPriceAndMilieage.getMileage();
				
				for (Mileage item : mileages) {
					mileage.add(item.getDescription());
				}
			}
			simpleAdapter = new SimpleAdapter(this, mileage);
			break;
		case CAR_DEALERS:
			simpleTitle.setText("经销商");
			// Dealers are read from the login result stored in the application context, not from
			// the intent.
			carDealers = appContext.getmLoginResultModels().getCarDealerList();
			for(LoginResultModels.CarDealer item : carDealers) {
				dealer.add(item.getCarDealerName());
			}
			simpleAdapter = new SimpleAdapter(this, dealer);
			break;
		case CAR_MARKET:
			simpleTitle.setText("车源市场");
			// 请求服务器 获取车源市场列表
			String provinceId =  getIntent().getStringExtra("provinceId");
			String cityId =  getIntent().getStringExtra("cityId");
			
			// With either id missing no request is sent, and the switch falls through to
			// setAdapter with whatever simpleAdapter holds.
			if (TextUtils.isEmpty(provinceId)|| TextUtils.isEmpty(cityId)) {
				
			} else {
				// A city id of "0" or "-1" is sent as an empty string, e.g. province "11" with
				// city "-1" becomes the request ("11", "").
				if ("0".equals(cityId)||"-1".equals(cityId)) {
					cityId = "";
				}
				toRequestMarketList(provinceId, cityId);
				// Returning here skips setAdapter below; the adapter is attached in mHandler once
				// the market list arrives.
				return;
			}
			break;
		}
		simpleList.setAdapter(simpleAdapter);
	}
	
	private void toRequestMarketList(String provinceId, String cityId) {
		showLoadDialog();
		// The saved user name is sent with the request, or an empty string if none is stored.
		String userName = getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
		// The two resource ids come back as msg.what and select the success or error branch in
		// mHandler.
		HttpService.getMarketListNew(mHandler, userName, provinceId, cityId, R.id.getMarketListSuc,
				R.id.net_error);
	}
	
	/**
	 * Built when the activity is constructed, so it uses the main looper and updates views on the
	 * UI thread.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.getMarketListSuc:
				 // Kept in the field so onItemClick can map a tapped row back to the Market at the
				 // same position.
				 mMarketList = (List<Market>) msg.obj;
				 List<String> items = new ArrayList<String>();
				 for (Market item : mMarketList) {
					items.add(item.getMarketName());
				 }
				 
				 simpleAdapter = new SimpleAdapter(SimpleListActivity.this, items);
				 dismissLoadDialog();
				 simpleList.setAdapter(simpleAdapter);
				 break;
			case R.id.net_error:
				 dismissLoadDialog();
				 Toast.makeText(SimpleListActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
				 break;
			}
		}
	};

	private void showLoadDialog() {
		// At most one loading dialog is shown; a new one is made only if none exists or the last
		// one is no longer showing.
		if (mDialog == null||!mDialog.isShowing()) {
			mDialog =  mDialogManager.show(SimpleListActivity.this, SimpleListActivity.this, R.drawable.bg_loading);
		}
	}
	
	private void dismissLoadDialog() {
		if (mDialog != null&&mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		switch(curFlag) {
		case CAR_AGE:
			// The position is used directly on the source list because its labels were added one
			// per element, in order.
			intent.putExtra("car_age", carAges.get(position));
			break;
		case CAR_PRICE:
			intent.putExtra("car_price", sellPrices.get(position));
			break;
		case CAR_MILEAGE:
			intent.putExtra("car_mileage", mileages.get(position));
			break;
		case CAR_DEALERS:
			intent.putExtra("car_dealer", carDealers.get(position));
			break;
		case CAR_MARKET:
			intent.putExtra("car_market", mMarketList.get(position));
			break;
		}
		// The caller always receives RESULT_OK, with at most one extra whose key depends on the
		// list type.
		setResult(RESULT_OK, intent);
		finish();
	}
	
	
}
