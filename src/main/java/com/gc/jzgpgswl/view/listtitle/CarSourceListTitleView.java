/*
 * Shows a row of five filter buttons above a car-source list, and each button opens a dropdown
 * popup with one kind of filter: brand and series, price, province and city, market or car age,
 * and a "more" panel with car age, mileage and source. Every choice is written into one shared
 * CheckParamsValue, and that object is passed to CheckCallBack.toSearchCar. When the data a popup
 * needs is still null, the click is stored in mBeforeReNetClickView and the matching toRequest…
 * callback fires. The host then hands over the data through a setter and calls one of the
 * continueToDoClick methods to replay the stored click. A Boolean tag on each button records
 * whether it is selected, and toggling it decides whether a tap opens or closes the popup.
 */
package com.gc.jzgpgswl.view.listtitle;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.CarAge;
import com.gc.jzgpgswl.vo.CarAgeAndPriceAndMileage;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.HotCarList;
import com.gc.jzgpgswl.vo.MakeList;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.Mileage;
import com.gc.jzgpgswl.vo.ModelList;
import com.gc.jzgpgswl.vo.ProvinceList;
import com.gc.jzgpgswl.vo.SellPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the popup lifecycle itself, so the host only supplies data and reacts to CheckCallBack
 * requests.
 */
public class CarSourceListTitleView extends LinearLayout{

	private final int RIGHT_DRAWABLE_CLICK_BG = R.drawable.sort_a;
	private final int RIGHT_DRAWABLE_UNCLICK_BG = R.drawable.sort_c;
	/**
	 * Resource ids, not colour values; they are handed to each list item's setTextColor, and the
	 * item turns them into a colour when it is drawn.
	 */
	private int textColorBlack = R.color.grey3;
	private int textColorOrange = R.color.orange;
	/**
	 * A view id reused as a tag key; each button stores a Boolean under it meaning "this button's
	 * popup is open".
	 */
	private final int BTN_STATUS = R.id.self_car_source_list_title;
	/**
	 * Time of the last accepted click, in milliseconds since the epoch. A rejected click does not
	 * update it.
	 */
	private long mOldClickTime = 0;
	private ImageView mImgBottomLine;
	private TextView mTvBtn1,mTvBtn2,mTvBtn3,mTvBtn4,mTvBtn5;
	
	/**
	 * Created lazily on the first showPopWindow and reused after that. Its content view is always
	 * mPopShowCententView.
	 */
	private PopupWindow mPopWindow;
	private View mPopShowCententView;
	/**
	 * Container inside the popup shell whose only child is swapped for each button;
	 * initPopContentView empties it before every addView.
	 */
	private RelativeLayout mShowContentRelative;
	
	private SelfBrandForPopLinear mSelfBrandForPopView;
	private CarSourceRegionLinear mPronviceAndCityView;
	
	/**
	 * Holds the price, car-age and mileage lists. While it is null, buttons 2 and 5 (and 4 and 5
	 * on the net path) request it instead of opening.
	 */
	private CarAgeAndPriceAndMileage mCarAgeData = null;
	/**
	 * The button whose click was put off until its data arrives. The continueToDoClick family
	 * replays it.
	 */
	private View mBeforeReNetClickView = null;
	private CheckCallBack mCheckCallBack;
	
	//更多增加标签
	private View mMoreConView;
	
	public CarSourceListTitleView(Context context) {
		super(context);
		initView();
	}
	
	public CarSourceListTitleView(Context context,AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public CarSourceListTitleView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.self_car_source_list_title_layout, this);
		initWidget();//控件初始化
		initListener();
	}
	
	private void initWidget(){
		mTvBtn1 = (TextView) findViewById(R.id.tv_car_source_list_title_btn1);
		mTvBtn2 = (TextView) findViewById(R.id.tv_car_source_list_title_btn2);
		mTvBtn3 = (TextView) findViewById(R.id.tv_car_source_list_title_btn3);
		mTvBtn4 = (TextView) findViewById(R.id.tv_car_source_list_title_btn4);
		mTvBtn5 = (TextView) findViewById(R.id.tv_car_source_list_title_btn5);
		
		mImgBottomLine = (ImageView) findViewById(R.id.img_car_source_bottom_line);
		
		initBtnStatus();
	}
	
	//防止多次点击
	private boolean clickTimeDo(){
		boolean rs = false;
		long nowTime = System.currentTimeMillis();
		if(nowTime - mOldClickTime > 1000){
			mOldClickTime = nowTime;
			rs = false;
		}else{
			rs = true;
		}
		return rs;
	}

	/**
	 * Supplying this lets buttons 2 and 5 build their lists. Call a continueToDoClick method
	 * afterwards to reopen the deferred popup.
	 */
	public void setCarAgeData(CarAgeAndPriceAndMileage data){
		mCarAgeData = data;
	}
	
	/**
	 * Drops the pending click so a later continueToDoClick does nothing. Useful when the data
	 * request failed.
	 */
	public void clearHasClickView() {
		mBeforeReNetClickView = null;
	}
	
	/**
	 * Replays the deferred click through the normal dispatcher and forgets it. It returns false
	 * when nothing was pending. If the data is still missing, the replay stores the view again and
	 * sends another request.
	 */
	public boolean continueToDoClick(){
		boolean rs = false;
		if(mBeforeReNetClickView == null){
			rs = false;
		}else{
			onClickViewGoOn(mBeforeReNetClickView);
			mBeforeReNetClickView = null;
			rs = true;
		}
		return rs;
	}
	
	/**
	 * Same as continueToDoClick but goes through the net dispatcher, which only handles buttons 4
	 * and 5.
	 */
	public boolean continueToDoClickNet(){
		boolean rs = false;
		if(mBeforeReNetClickView == null){
			rs = false;
		}else{
			onClickViewGoOnNet(mBeforeReNetClickView);
			mBeforeReNetClickView = null;
			rs = true;
		}
		return rs;
	}
	
	/**
	 * Replays the deferred click but keeps it stored, so another continue call would replay it
	 * again.
	 */
	public boolean continueToDoClickNoClear(){
		boolean rs = false;
		if(mBeforeReNetClickView == null){
			rs = false;
		}else{
			onClickViewGoOn(mBeforeReNetClickView);
			rs = true;
		}
		return rs;
	}
	
	/**
	 * All five buttons start on the normal listener. changeBtn4or5Type can move buttons 4 and 5 to
	 * mNetBtnListener.
	 */
	private void initListener(){
		mTvBtn1.setOnClickListener(mBtnListener);
		mTvBtn2.setOnClickListener(mBtnListener);
		mTvBtn3.setOnClickListener(mBtnListener);
		mTvBtn4.setOnClickListener(mBtnListener);
		mTvBtn5.setOnClickListener(mBtnListener);
	}
	
	/**
	 * Debounced entry for the normal path. Clicks within a second of the previous accepted one are
	 * dropped.
	 */
	private final OnClickListener mBtnListener = new OnClickListener() {  
        @Override  
        public void onClick(View v) {
        	if(clickTimeDo() == false){
        		onClickViewGoOn(v);
        	}
        }  
    };
    
	/**
	 * Debounced entry for buttons switched to "net" mode, which show car-age and mileage lists
	 * instead of market and "more".
	 */
	private final OnClickListener mNetBtnListener = new OnClickListener() {  
        @Override  
        public void onClick(View v) {
        	if(clickTimeDo() == false){
        		onClickViewGoOnNet(v);
        	}
        }  
    };
	
	/**
	 * Only buttons 4 and 5 add content here, and both need mCarAgeData. When that data is missing
	 * the click is deferred through toRequestCarAgeNet and the method returns before any button
	 * state changes. With no callback set, the tap is silently lost.
	 */
	private void onClickViewGoOnNet(View view){
		// Must run first: it builds the shell on first use and empties the container, so the popup
		// never shows the previous button's list.
		initPopContentView();
		switch (view.getId()) {
		case R.id.tv_car_source_list_title_btn4:{
			if(mCarAgeData == null){
				if (mCheckCallBack != null){
					mBeforeReNetClickView = view;
					mCheckCallBack.toRequestCarAgeNet();
				}
				return;
			}
			mShowContentRelative.addView(initPopView4Net());
			break;
		}
		case R.id.tv_car_source_list_title_btn5:{
			if(mCarAgeData == null){
				if (mCheckCallBack != null){
					mBeforeReNetClickView = view;
					mCheckCallBack.toRequestCarAgeNet();
				}
				return;
			}
			mShowContentRelative.addView(initPopView5Net());
			break;
		}
		default:
			break;
		}
		
		// initBtnBg returns true when this button was already open, so a second tap on the same
		// button closes the popup instead of reopening it.
		if(initBtnBg(view) == true){
			dismissPopWin();
		}else{
			showPopWindow(mImgBottomLine,mPopShowCententView);
		}
	}
	
	/**
	 * whichView must be 4 or 5; any other number, or empty text, changes nothing. isNet decides
	 * which dispatcher later taps use, and the text becomes the button label. For example, (5,
	 * "Mileage", true) makes button 5 open the plain mileage list.
	 */
	public void changeBtn4or5Type(int whichView,String typeStr,boolean isNet) {
		if(TextUtils.isEmpty(typeStr)){
			return;
		}
		TextView viewRequest;
		if(whichView == 4){
			viewRequest = mTvBtn4;
		}else if(whichView == 5){
			viewRequest = mTvBtn5;
		}else{
			return;
		}
		if(isNet == true){
			viewRequest.setOnClickListener(mNetBtnListener);
		}else{
			viewRequest.setOnClickListener(mBtnListener);
		}
		viewRequest.setText(typeStr);
	}
	
	/**
	 * Both lists are needed before button 1 can open. Null means "not loaded yet".
	 */
	private HotCarList mHotCarList = null;
	private MakeList mMakeList = null;
	public void setHotCarList(HotCarList hotCarList) {
		this.mHotCarList = hotCarList;
	}
	
	public void setMakeList(MakeList makeList) {
		this.mMakeList = makeList;
	}
	
	/**
	 * Needed by button 3. The city list is loaded separately per province.
	 */
	private ProvinceList mProvinceList = null;
	public void setProvinceList(ProvinceList provinceList) {
		this.mProvinceList = provinceList;
	}
	
	/**
	 * Each case first checks that its data has arrived. Otherwise it stores the view, asks the
	 * callback for the data and returns without toggling the button. Button 1 requests its two
	 * lists one at a time: hot list first, and after that replay, the make list.
	 */
	private void onClickViewGoOn(View view){
		
		initPopContentView();
		
		switch (view.getId()) {
		case R.id.tv_car_source_list_title_btn1:
			if(mHotCarList == null){
				if (mCheckCallBack != null){
					mBeforeReNetClickView = view;
					mCheckCallBack.toRequestHotCarList();
				}
				return;
			}
			if(mMakeList == null){
				if (mCheckCallBack != null){
					mBeforeReNetClickView = view;
					mCheckCallBack.toRequestMakCarList();
				}
				return;
			}
			mShowContentRelative.addView(initPopView1());
			break;
		case R.id.tv_car_source_list_title_btn2:{
		    if(mCarAgeData == null){
		      if (mCheckCallBack != null){
		        mBeforeReNetClickView = view;
		        mCheckCallBack.toRequestCarAge();
		      }
		      return;
		    }
			mShowContentRelative.addView(initPopView2());
			break;
		}
		case R.id.tv_car_source_list_title_btn3:
			if(mProvinceList == null){
				if (mCheckCallBack != null){
					mBeforeReNetClickView = view;
					mCheckCallBack.toRequestProvinceList();
				}
				return;
			}
			mShowContentRelative.addView(initPopView3());
			break;
		// The market list depends on the chosen region, so nothing is requested until area is set.
		// Without an area, or without a callback, a toast asks the user to pick a province. A null
		// or empty city is sent as "".
		case R.id.tv_car_source_list_title_btn4:{
			if(mCompanyList == null){
				if (mCheckCallBack != null && !TextUtils.isEmpty(mCheckParamsValue.area)){
					mBeforeReNetClickView = view;
					if(TextUtils.isEmpty(mCheckParamsValue.city)){
						mCheckCallBack.toRequestCompanyList(mCheckParamsValue.area,"");
					}else{
						mCheckCallBack.toRequestCompanyList(mCheckParamsValue.area,mCheckParamsValue.city);
					}
				}else{
					Toast.makeText(getContext(), "请选择省区！", Toast.LENGTH_SHORT)
					.show();
				}
				return;
			}
			mShowContentRelative.addView(initPopView4());
			break;
		}
		case R.id.tv_car_source_list_title_btn5:{
			if(mCarAgeData == null){
				if (mCheckCallBack != null){
					mBeforeReNetClickView = view;
					mCheckCallBack.toRequestCarAge();
				}
				return;
			}
			mShowContentRelative.addView(initPopView5());
			break;
		}
		default:
			break;
		}
		
		if(initBtnBg(view) == true){
			dismissPopWin();
		}else{
			showPopWindow(mImgBottomLine,mPopShowCententView);
		}
	}
	
	/**
	 * Optional host-supplied views. Index i, when non-null, replaces the popup built for button
	 * i+1.
	 */
	private final List<View> mListView = new ArrayList<View>();
	/**
	 * Replaces the whole override list. Passing null leaves it empty, so every button falls back
	 * to its built-in popup.
	 */
	public void initPopView(List<View> listView) {
		mListView.clear();
		if(listView != null){
			mListView.addAll(listView);
		}
	}
	/**
	 * Only replaces an existing slot and never grows the list. With two entries, position 3 is
	 * ignored, as is a null view.
	 */
	public void setPopViewByPosition(int position,View view){
		if(mListView.size() > position && view != null){
			mListView.set(position, view);
		}
		
	}
	
	/**
	 * No effect until button 1's panel has been built.
	 */
	public void toInitBrandAndModelItemColor() {
		if(mSelfBrandForPopView != null){
			mSelfBrandForPopView.toInitBrandAndModelItemColor();
		}
	}
	
	private ModelList mCarSeriesModelList = null;
	public void setCarSeriesModelList(ModelList carModeList) {
		this.mCarSeriesModelList = carModeList;
	}
	
	
	
	
	
	

	/**
	 * Call only after button 1's popup has been built, because initPopView1 is where
	 * mSelfBrandForPopView is created. It shows the series list most recently set by
	 * setCarSeriesModelList.
	 */
	public void toShowCarSeriesModelList() {
		mSelfBrandForPopView.initCarSeriesListData(this.mCarSeriesModelList);
	}

	
	/**
	 * The brand panel is created once and keeps its callbacks, while the hot and make lists are
	 * pushed in again on every opening. Picking a series stores the brand id and series id, closes
	 * the popup and runs a search.
	 */
	private View initPopView1(){
	    if(mListView.size() > 0 && mListView.get(0) != null){
	      return mListView.get(0);
	    }
	    if(mSelfBrandForPopView == null){
	      mSelfBrandForPopView = new SelfBrandForPopLinear(getContext());
	      mSelfBrandForPopView.setBrandCallBack(new SelfBrandForPopLinear.ForBrandCallBack() {
	        @Override
	        public void toRequestCarSeries(String brandId) {
	          if(mCheckCallBack != null){
	            mCheckCallBack.toRequestCarSeriesList(brandId);
	          }
	        }
	        
	        @Override
	        public void toSetHasClickItemSeriesId(String brandId, String seriesId) {
	          mCheckParamsValue.mode = seriesId;
	          mCheckParamsValue.brand = brandId;
	          initBtnStatus();
	          dismissPopWin();
	          if(mCheckCallBack != null){
	            mCheckCallBack.toSearchCar(mCheckParamsValue);
	          }
	        }
	      });
	    }
	    mSelfBrandForPopView.setHotCarList(mHotCarList);
	    mSelfBrandForPopView.setMakeList(mMakeList);
	    return mSelfBrandForPopView;
	}
	
	/**
	 * Built anew on each opening so the highlight follows the current price filter. An item is
	 * orange when its businessId equals price; with an empty price every item is grey.
	 */
	private View initPopView2(){
	    if(mListView.size() > 1 && mListView.get(1) != null){
	      return mListView.get(1);
	    }
	    final SelfPopTitleListView listV2 = new SelfPopTitleListView(getContext());
	    String priceId = null;
	    if(mCheckParamsValue != null){
	      priceId = mCheckParamsValue.price;
	    }
	    List<SellPrice> listSellPrice = mCarAgeData.getSellPrice();
	    for(int i = 0; i < listSellPrice.size(); i++){
	      SellPrice sellPrice = listSellPrice.get(i);
	      if(!TextUtils.isEmpty(priceId) && priceId.equals(sellPrice.getBusinessId())){
	        sellPrice.setTextColor(textColorOrange);
	      }else{
	        sellPrice.setTextColor(textColorBlack);
	      }
	    }
	    listV2.initSellPriceAndData(listSellPrice);
	    listV2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	      @Override
	      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        initBtnStatus();
	        // The list position maps straight onto getSellPrice(), since the adapter received that
	        // same list in that same order.
	        mCheckParamsValue.price = mCarAgeData.getSellPrice().get(position).getBusinessId();
	        dismissPopWin();
	        if(mCheckCallBack != null){
	          mCheckCallBack.toSearchCar(mCheckParamsValue);
	        }
	      }
	    });
	    
	    return listV2;
	}

	private CityList mCityList = null;
	public void setCityList(CityList cityList) {
		this.mCityList = cityList;
	}

	/**
	 * Requires the region panel from initPopView3. It passes along the last city list given to
	 * setCityList.
	 */
	public void toShowCityListView() {
		this.mPronviceAndCityView.initCityListViewData(mCityList);
	}

	/**
	 * The region panel is created once, and the province list is refreshed on each opening.
	 */
	private View initPopView3(){
		if(mListView.size() > 2 && mListView.get(2) != null){
			return mListView.get(2);
		}
		if(mPronviceAndCityView == null){
			mPronviceAndCityView = new CarSourceRegionLinear(getContext());
			mPronviceAndCityView.setItemClickCallBack(new CarSourceRegionLinear.ItemClickCallBack() {
				
				@Override
				public void toSetHasClickItemProvinceAndCityId(String provinceId,String cityId) {
					mCheckParamsValue.area = provinceId;
					mCheckParamsValue.city = cityId;
					initBtnStatus();
					dismissPopWin();
					if(mCheckCallBack != null){
						mCheckCallBack.toSearchCar(mCheckParamsValue);
					}
				}
				
				@Override
				public void toSetHasClickItemCityId(String cityId) {
					mCheckParamsValue.area = cityId;
					initBtnStatus();
					dismissPopWin();
					if(mCheckCallBack != null){
						mCheckCallBack.toSearchCar(mCheckParamsValue);
					}
				}
				
				@Override
				public void toRequestCityList(int provinceId) {
					if(mCheckCallBack != null){
						mCheckCallBack.toRequestCityList(provinceId);
					}
				}

        @Override
        public void toClearHasRequestCompany() {
          mCompanyList = null;
          mCheckParamsValue.market = "";
        }
			});
		}
		mPronviceAndCityView.initProvinceListView(mProvinceList);
		return mPronviceAndCityView;
	}
	
	/**
	 * Null means not loaded for the current region; initPopView3's toClearHasRequestCompany resets
	 * it.
	 */
	private List<Market> mCompanyList = null; 
	
	public void setCompanyList(List<Market> companyList) {
		this.mCompanyList = companyList;
	}
	
	/**
	 * Puts a synthetic "all markets" row with MId -1 ahead of the loaded companies, so list
	 * positions are shifted by one against mCompanyList.
	 */
	private View initPopView4(){
		if(mListView.size() > 3 && mListView.get(3) != null){
			return mListView.get(3);
		}
		final SelfPopTitleListView listV4 = new SelfPopTitleListView(getContext());
        List<Market> listMarket = new ArrayList<Market>();
        listMarket.clear();

        Market market = new Market();
        market.setMarketName("全部市场");
        market.setTextColor(textColorBlack);
        market.setMId(-1);
        listMarket.add(market);
        
        String marketId = null;
        if(mCheckParamsValue != null){
        	marketId = mCheckParamsValue.market;
        }
        // An empty market string means no market filter, which the "all" row stands for.
        if(marketId != null && marketId.length() == 0){
        	market.setTextColor(textColorOrange);
        }
        for(int i = 0; i < mCompanyList.size(); i++){
        	Market sellPrice = mCompanyList.get(i);
        	listMarket.add(sellPrice);
	        // Companies are matched on the decimal text of their MId. For example, market "12"
	        // highlights the company whose MId is 12.
	        if(!TextUtils.isEmpty(marketId) && marketId.equals(String.valueOf(sellPrice.getMId()))){
	        	sellPrice.setTextColor(textColorOrange);
	        }else{
	        	sellPrice.setTextColor(textColorBlack);
	        }
        }
        listV4.initMarketAndData(listMarket);
        
        listV4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				initBtnStatus();
				// Position 0 is the synthetic row and clears the filter. Position n picks
				// mCompanyList.get(n-1), so position 2 selects the second company.
				if(position == 0){
					mCheckParamsValue.market = "";
				}else{
					mCheckParamsValue.market = Integer.toString(mCompanyList.get(position-1).getMId());
				}
		        dismissPopWin();
		        if(mCheckCallBack != null){
		        	mCheckCallBack.toSearchCar(mCheckParamsValue);
		        }
			}
		});
        
        return listV4;
	}

	/**
	 * Net-mode version of button 4: a car-age list with the same highlight-and-select pattern as
	 * the price list, writing ageCar.
	 */
	private View initPopView4Net(){
		if(mListView.size() > 3 && mListView.get(3) != null){
			return mListView.get(3);
		}
		final SelfPopTitleListView listV4 = new SelfPopTitleListView(getContext());

        List<String> listAgeCar = new ArrayList<String>();
        String ageCarId = null;
        if(mCheckParamsValue != null){
        	ageCarId = mCheckParamsValue.ageCar;
        }
        List<CarAge> listCarAge = mCarAgeData.getCarAge();
        for(int i = 0; i < listCarAge.size(); i++){
        	CarAge carAge = listCarAge.get(i);
	        if(!TextUtils.isEmpty(ageCarId) && ageCarId.equals(carAge.getBusinessId())){
	        	carAge.setTextColor(textColorOrange);
	        }else{
	        	carAge.setTextColor(textColorBlack);
	        }
        }
        listV4.initCarAgeAndData(listCarAge);
        
        listV4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				initBtnStatus();
				mCheckParamsValue.ageCar = mCarAgeData.getCarAge().get(position).getBusinessId();
		        dismissPopWin();
		        if(mCheckCallBack != null){
		        	mCheckCallBack.toSearchCar(mCheckParamsValue);
		        }
			}
		});
        
        return listV4;
	}
	
	/**
	 * The panel has two layers: linearCheck lists the three sub-filters with their current values,
	 * and scrChild holds one shared list for whichever sub-filter is open. Picking in a sub-list
	 * only updates the filter and the summary text. A search runs only from the screen or clear
	 * buttons. Listeners are attached again on every opening, but they close over the same
	 * inflated views.
	 */
	private View initPopView5(){
        if(mListView.size() > 4 && mListView.get(4) != null){
            return mListView.get(4);
        }
        if(mMoreConView == null){
        	mMoreConView = LayoutInflater.from(getContext()).inflate(R.layout.self_pop_car_source_more_layout, null);
        }
        final LinearLayout linearCheck = (LinearLayout) mMoreConView.findViewById(R.id.linear_pop_car_source_check);
        final RelativeLayout relAgeCar = (RelativeLayout) mMoreConView.findViewById(R.id.rl_pop_car_source_agecar_click);
        final RelativeLayout relMileAge = (RelativeLayout) mMoreConView.findViewById(R.id.rl_pop_car_source_mileage_click);
        final RelativeLayout relCarFrom = (RelativeLayout) mMoreConView.findViewById(R.id.rl_pop_car_source_carfrom_click);
        
        final Button btnClearFilter = (Button) mMoreConView.findViewById(R.id.btn_pop_car_source_clear_filter);
        final Button btnScreen = (Button) mMoreConView.findViewById(R.id.btn_pop_car_source_screen_car);

        final LinearLayout scrChild = (LinearLayout) mMoreConView.findViewById(R.id.linear_pop_car_source_child);
        final Button btnBack = (Button) mMoreConView.findViewById(R.id.btn_pop_self_car_source_child_back);

        final SelfPopTitleListView listV = (SelfPopTitleListView) mMoreConView.findViewById(R.id.lv_pop_self_car_source_child);

        final TextView tvAgeCarValue = (TextView) mMoreConView.findViewById(R.id.tv_self_btn_agecar_title_value);
        final TextView tvMileAgeValue = (TextView) mMoreConView.findViewById(R.id.tv_self_btn_mileage_title_value);
        final TextView tvCarFromValue = (TextView) mMoreConView.findViewById(R.id.tv_self_btn_mileage_carfrom_value);
        
        // Every opening starts on the summary layer, even if the popup last closed while a
        // sub-list was showing.
        linearCheck.setVisibility(View.VISIBLE);
        scrChild.setVisibility(View.GONE);
        
        // Filled with the three source labels each time the source row is opened.
        final List<String> moreChildList = new ArrayList<String>();
        moreChildList.clear();
        
        // Debounced like the title buttons. Opening a sub-list records its row id in
        // mMoreWhitchOne so the shared item listener knows which field to write.
        final OnClickListener lis = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickTimeDo() == false){
                    switch (v.getId()) {
                        case R.id.rl_pop_car_source_agecar_click:{//车龄
                        	// Attaching the dismiss listener again keeps button states resetting
                        	// when the popup closes from inside a sub-list.
                        	mPopWindow.setFocusable(true);
                        	mPopWindow.setOnDismissListener(mPopDismissListener);
                        	mMoreWhitchOne = R.id.rl_pop_car_source_agecar_click;
                        	linearCheck.setVisibility(View.GONE);
                        	scrChild.setVisibility(View.VISIBLE);
                            String ageCarId = null;
                            if(mCheckParamsValue != null){
                            	ageCarId = mCheckParamsValue.ageCar;
                            }
                            List<CarAge> listCarAge = mCarAgeData.getCarAge();
                            for(int i = 0; i < listCarAge.size(); i++){
                            	CarAge carAge = listCarAge.get(i);
        	                    if(!TextUtils.isEmpty(ageCarId) && ageCarId.equals(carAge.getBusinessId())){
        	                    	carAge.setTextColor(textColorOrange);
        	                    }else{
        	                    	carAge.setTextColor(textColorBlack);
        	                    }
                            }
                            listV.initCarAgeAndData(listCarAge);
                            break;
                        }
                        case R.id.rl_pop_car_source_mileage_click:{//公里
                        	mPopWindow.setFocusable(true);
                        	mPopWindow.setOnDismissListener(mPopDismissListener);
                        	mMoreWhitchOne = R.id.rl_pop_car_source_mileage_click;
                        	linearCheck.setVisibility(View.GONE);
                        	scrChild.setVisibility(View.VISIBLE);
                            String mileageId = null;
                            if(mCheckParamsValue != null){
                            	mileageId = mCheckParamsValue.mileage;
                            }
                            List<Mileage> listMileage = mCarAgeData.getMileage();
                            for(int i = 0; i < listMileage.size(); i++){
                            	Mileage mileage = listMileage.get(i);
        	                    if(!TextUtils.isEmpty(mileageId) && mileageId.equals(mileage.getBusinessId())){
        	                    	mileage.setTextColor(textColorOrange);
        	                    }else{
        	                    	mileage.setTextColor(textColorBlack);
        	                    }
                            }
                            listV.initMileageAndData(listMileage);
                            break;
                        }
                        case R.id.rl_pop_car_source_carfrom_click:{//车源来自
                        	mPopWindow.setFocusable(true);
                        	mPopWindow.setOnDismissListener(mPopDismissListener);
                        	mMoreWhitchOne = R.id.rl_pop_car_source_carfrom_click;
                        	linearCheck.setVisibility(View.GONE);
                        	scrChild.setVisibility(View.VISIBLE);
                            initCarFromList(moreChildList);
                            // Row 0 ("all") is highlighted when publishArea is empty, and row i
                            // when publishArea equals the text of i. For example, "2" highlights
                            // the third row.
                            String publishAreaId = mCheckParamsValue.publishArea;
                            List<Market> listCarFrom = new ArrayList<Market>();
                            for(int i = 0; i < moreChildList.size(); i++){
                            	Market carFrom = new Market();
                            	carFrom.setMarketName(moreChildList.get(i));
                            	carFrom.setMId(i);
                            	boolean picked = (i == 0) ? TextUtils.isEmpty(publishAreaId) : String.valueOf(i).equals(publishAreaId);
                            	carFrom.setTextColor(picked ? textColorOrange : textColorBlack);
                            	listCarFrom.add(carFrom);
                            }
                            listV.initMarketAndData(listCarFrom);
                            break;
                        }
                        // Only works with a callback set. It resets every filter, not just the
                        // ones in this panel, and then searches.
                        case R.id.btn_pop_car_source_clear_filter:{//清空筛选
                            if(mCheckCallBack != null){
                            	mCheckParamsValue.initParams();
                            	// initParams has just set this marker to "notClearCustom". The
                            	// empty value set here goes with this search, and showPopWindow
                            	// puts the marker back on the next opening.
                            	mCheckParamsValue.isClearCustom = "";
                            	tvAgeCarValue.setText("");
                            	tvMileAgeValue.setText("");
                            	tvCarFromValue.setText("");
                                mCheckCallBack.toSearchCar(mCheckParamsValue);
                                
                                dismissPopWin();
                            }
                            break;
                        }
                        case R.id.btn_pop_car_source_screen_car:{//筛选车源
                            if(mCheckCallBack != null){
                                mCheckCallBack.toSearchCar(mCheckParamsValue);
                            }
                            dismissPopWin();
                            break;
                        }
                        // Goes back to the summary layer without changing any filter.
                        case R.id.btn_pop_self_car_source_child_back:{//更多 子 返回按钮
                        	linearCheck.setVisibility(View.VISIBLE);
                        	scrChild.setVisibility(View.GONE);
                            mPopWindow.setFocusable(false);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        };
        
        relAgeCar.setOnClickListener(lis);
        relMileAge.setOnClickListener(lis);
        relCarFrom.setOnClickListener(lis);
        
        btnClearFilter.setOnClickListener(lis);
        btnScreen.setOnClickListener(lis);
        btnBack.setOnClickListener(lis);
        
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions index the same lists the sub-list was filled from, so position k in
				// the age list is getCarAge().get(k).
				switch (mMoreWhitchOne) {
                case R.id.rl_pop_car_source_agecar_click:
                	mCheckParamsValue.ageCar = mCarAgeData.getCarAge().get(position).getBusinessId();
					tvAgeCarValue.setText(mCarAgeData.getCarAge().get(position).getDescription());
				    break;
                case R.id.rl_pop_car_source_mileage_click:
                	mCheckParamsValue.mileage = mCarAgeData.getMileage().get(position).getBusinessId();
					tvMileAgeValue.setText(mCarAgeData.getMileage().get(position).getDescription());
                    break;
                case R.id.rl_pop_car_source_carfrom_click:{
                	String showText = "所有";
                	// Positions 1 and 2 map to publishArea "1" and "2". Anything else means all
                	// sources, shown as "所有".
                	if(position == 1){
                		showText = "经纪公司";
                		mCheckParamsValue.publishArea = "1";
                	}else if(position == 2){
                		showText = "品牌经销商";
                		mCheckParamsValue.publishArea = "2";
                	}else{
                		mCheckParamsValue.publishArea = "";
                	}
                	tvCarFromValue.setText(showText);
                    break;
                }
                default:
                    break;
				}
				// Whatever was picked, the panel returns to the summary layer and the popup stays
				// open.
				mPopWindow.setFocusable(false);
				linearCheck.setVisibility(View.VISIBLE);
				scrChild.setVisibility(View.GONE);
			}
		});
        
        return mMoreConView;
	}
	
	/**
	 * Net-mode version of button 5: a plain mileage list that writes mileage and searches on
	 * selection.
	 */
	private View initPopView5Net(){
		if(mListView.size() > 3 && mListView.get(3) != null){
			return mListView.get(3);
		}
		final SelfPopTitleListView listV5 = new SelfPopTitleListView(getContext());

        List<String> listMileage = new ArrayList<String>();
        
        String mileageId = null;
        if(mCheckParamsValue != null){
        	mileageId = mCheckParamsValue.mileage;
        }
        List<Mileage> listMileAge = mCarAgeData.getMileage();
        for(int i = 0; i < listMileAge.size(); i++){
        	Mileage mileage = listMileAge.get(i);
	        if(!TextUtils.isEmpty(mileageId) && mileageId.equals(mileage.getBusinessId())){
	        	mileage.setTextColor(textColorOrange);
	        }else{
	        	mileage.setTextColor(textColorBlack);
	        }
        }
        listV5.initMileageAndData(listMileAge);

        listV5.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				initBtnStatus();
				mCheckParamsValue.mileage = mCarAgeData.getMileage().get(position).getBusinessId();
		        dismissPopWin();
		        if(mCheckCallBack != null){
		        	mCheckCallBack.toSearchCar(mCheckParamsValue);
		        }
			}
		});
        
        return listV5;
	}
	
	/**
	 * Clears the given list and appends every car-age description in order.
	 */
	private void initAgeCarList(List<String> listAgeCar){
		if(listAgeCar != null){
			listAgeCar.clear();
		}else{
			listAgeCar = new ArrayList<String>();
		}
		for(int i = 0; i < mCarAgeData.getCarAge().size(); i++){
			listAgeCar.add(mCarAgeData.getCarAge().get(i).getDescription());
		}
	}
	
	/**
	 * Clears the given list and appends every mileage description in order.
	 */
	private void initMileAgeList(List<String> listMileage){
		if(listMileage != null){
			listMileage.clear();
		}else{
			listMileage = new ArrayList<String>();
		}
		for(int i = 0; i < mCarAgeData.getMileage().size(); i++){
			listMileage.add(mCarAgeData.getMileage().get(i).getDescription());
		}
	}
	
	/**
	 * The label order matters: indices 0, 1 and 2 match publishArea values "", "1" and "2" in
	 * initPopView5.
	 */
	private void initCarFromList(List<String> carFromList){
		if(carFromList != null){
			carFromList.clear();
		}else{
			carFromList = new ArrayList<String>();
		}
		carFromList.add("所有");
		carFromList.add("经纪公司");
		carFromList.add("品牌经销商");
	}
	
	/**
	 * Inflates the popup shell once. A tap on its bottom area closes the popup and resets all
	 * buttons. The content area is emptied on every call, and the dismiss listener is made sure of
	 * once the popup exists.
	 */
	private void initPopContentView(){
		if(mPopShowCententView == null){
			mPopShowCententView = LayoutInflater.from(getContext()).inflate(R.layout.self_pop_show_bg_layout, null);
			mShowContentRelative = (RelativeLayout) mPopShowCententView.findViewById(R.id.rl_self_pop_show_centent_bg);
			mPopShowCententView.findViewById(R.id.v_pop_show_bottom_dis)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						toDismissPopWin();
					}
				});
		}
		mShowContentRelative.removeAllViews();
		if(mPopWindow != null){
			mPopWindow.setOnDismissListener(mPopDismissListener);
		}
	}
	
	/**
	 * Closing the popup by any route leaves no button highlighted.
	 */
	private final PopupWindow.OnDismissListener mPopDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            initBtnStatus();
        }
    };
    
    /**
     * Row id of the sub-filter last opened in the "more" panel, or -1 before any has been opened.
     */
    private int mMoreWhitchOne = -1;
    /**
     * The one filter object shared by every popup. The same instance is passed to each
     * toSearchCar, so the host sees later changes unless it copies it.
     */
    private final CheckParamsValue mCheckParamsValue = new CheckParamsValue();
    /**
     * Builds the popup once at full size with a transparent background and an animation. When
     * another button's popup is already showing, it is closed with the dismiss listener detached.
     * Otherwise that listener would undo the highlight initBtnBg has just given the new button.
     * The back-key handler returns false, so the event is not consumed.
     */
    private void showPopWindow(View parent, View cententView){
    	mCheckParamsValue.isClearCustom = "notClearCustom";
        if (mPopWindow == null) {
        	mPopWindow = new PopupWindow(getContext());
        	mPopWindow.setWindowLayoutMode(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        	mPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        	mPopWindow.setAnimationStyle(R.style.self_pop_car_source_title_ani);
        }else if(mPopWindow.isShowing()){
			mPopWindow.setOnDismissListener(null);
			mPopWindow.dismiss();
			mPopWindow.setOnDismissListener(mPopDismissListener);
		}
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        cententView.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					mPopWindow.dismiss();
					initBtnStatus();
				}
				return false;
			}
        });
        mPopWindow.setContentView(cententView);
        mPopWindow.showAsDropDown(parent, 0, 0);
    }
	
	/**
	 * Public way to close the popup that also clears button highlights.
	 */
	public void toDismissPopWin(){
		initBtnStatus();
		dismissPopWin();
	}
	
	/**
	 * Does nothing when the popup was never created or is already hidden.
	 */
	private void dismissPopWin() {
		if(mPopWindow != null && mPopWindow.isShowing()){
			mPopWindow.dismiss();
		}
	}
	
	/**
	 * Marks all five buttons as closed. It also seeds each button's tag the first time, during
	 * initWidget.
	 */
	private void initBtnStatus(){
		initBtn(mTvBtn1, false);
		initBtn(mTvBtn2, false);
		initBtn(mTvBtn3, false);
		initBtn(mTvBtn4, false);
		initBtn(mTvBtn5, false);
	}
	
	/**
	 * On the first call the tag is seeded with the requested status, so nothing is redrawn and the
	 * layout's own look stays. On later calls the drawable and colour are swapped only when the
	 * status actually changes.
	 */
	private void initBtn(TextView tv, boolean status) {
		if(tv.getTag(BTN_STATUS) == null){
			tv.setTag(BTN_STATUS, status);
		}
		boolean bg = (Boolean) tv.getTag(BTN_STATUS);
		if (status != bg) {
			tv.setTag(BTN_STATUS, status);
			if (status) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.sort_b, 0);
				tv.setTextColor(this.getResources().getColor(R.color.orange));
			} else {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, RIGHT_DRAWABLE_UNCLICK_BG, 0);
				tv.setTextColor(this.getResources().getColor(R.color.grey3));
			}
		}
	}
	
	/**
	 * Reads the previous state before resetting all buttons, then flips only this one. An open
	 * button becomes closed and returns true (hide the popup); a closed one becomes open and
	 * returns false (show it). The cast relies on the tags seeded by initWidget.
	 */
	private boolean initBtnBg(View v){
		boolean rs = false;
		boolean bg = (Boolean) v.getTag(BTN_STATUS);
		initBtnStatus();
		if(bg == true){
			initBtn((TextView) v, false);
			rs = true;
		}else{
			initBtn((TextView) v, true);
			rs = false;
		}
		return rs;
	}
	
	/**
	 * Clears all filters and, once the region panel exists, its default selection too. No search
	 * is triggered.
	 */
	public void initDefaultParamsValue(){
		mCheckParamsValue.initParams();
		if(this.mPronviceAndCityView != null){
			mPronviceAndCityView.initDefaultParamsValue();
		}
	}
	
	public void setCheckCallBack(CheckCallBack checkCallBack) {
		this.mCheckCallBack = checkCallBack;
	}
	

	
	/**
	 * Request methods ask the host to load data. The host answers with the matching setter and
	 * then a continueToDoClick call. toSearchCar receives the shared filter object.
	 */
	public interface CheckCallBack{
		void toSearchCar(CheckParamsValue checkParams);
		
		void toRequestHotCarList();
		void toRequestMakCarList();
		void toRequestCarAge();
		void toRequestCarAgeNet();
		void toRequestProvinceList();
		void toRequestCityList(int provinceId);
		void toRequestCompanyList(String area, String city);
		
		void toRequestCarSeriesList(String makeId);
	}
	
	/**
	 * Every field holds an id string, and "" means no filter for that field.
	 */
	public static class CheckParamsValue{
		public String brand = "";//品牌
		public String mode = "";//车系
		public String price = "";//售价
		public String area = "";//省区
		public String city = "";//市
		public String market = "";//公司
		public String ageCar = "";//车龄
		public String mileage = "";//公里
		public String publishArea = "";//车源来自

		/**
		 * showPopWindow sets it to "notClearCustom" on every opening. Only the clear-filter button
		 * sends it as "".
		 */
		public String isClearCustom = "notClearCustom";
		
		
		public void initParams(){
			brand = "";
			mode = "";
			price = "";
			area = "";
			city = "";
			market = "";
			ageCar = "";
			mileage = "";
			publishArea = "";
			
			isClearCustom = "notClearCustom";
		}
		
	}

  
}
