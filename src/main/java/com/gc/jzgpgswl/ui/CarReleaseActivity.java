/*
 * Runs the screen that creates a new car-source listing or re-edits an existing one, and sends it
 * with HttpService.carRelease. Form values are collected into the CarRelease object shared through
 * appContext. Child screens for style, region, colour, dealer and market report back through
 * onActivityResult. Photos go up one at a time through HttpService, and the results come back as
 * Handler messages to mHander, which advance a queue of grid photos or store the ids of the four
 * single images. A 90-second timer message cancels a batch that stalls. When the intent carries a
 * CarSourceDetail, the form is prefilled and the listing's existing photos are downloaded on a
 * background thread.
 */
package com.gc.jzgpgswl.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.CarSourceMarkGridAdapter;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.constant.Constant;
import com.gc.jzgpgswl.fragment.CarSourceFragment;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.AlbumHelper;
import com.gc.jzgpgswl.uitls.FileUtil;
import com.gc.jzgpgswl.uitls.ImageItem;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.StringUtil;
import com.gc.jzgpgswl.uitls.UIUtils;
import com.gc.jzgpgswl.uitls.VerificationUtil;
import com.gc.jzgpgswl.view.ActionSheet;
import com.gc.jzgpgswl.view.CustomerDataPickerDialog;
import com.gc.jzgpgswl.view.carrelease.CarReleasePicLinearLayout;
import com.gc.jzgpgswl.vo.CarColor;
import com.gc.jzgpgswl.vo.CarRelease;
import com.gc.jzgpgswl.vo.CarSourceDetail;
import com.gc.jzgpgswl.vo.CarSourceMarkFlag;
import com.gc.jzgpgswl.vo.CarUploadPic;
import com.gc.jzgpgswl.vo.Market;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements four callbacks: view clicks for the form rows and buttons, grid item clicks (only
 * records index), ActionSheet button choices (onClick(int)) and dialog cancel (empty).
 */
public class CarReleaseActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ActionSheet.OnActionSheetSelected,DialogInterface.OnCancelListener{

	 
	/**
	 * Handler "what" codes for the two person-image uploads. Each pair is passed to HttpService
	 * and matched in getHandler. A success message carries a CarUploadPic in obj; a failure
	 * message carries an object whose toString is shown.
	 */
	private  final  int UP_LOAD_PIC_SUCCESS_FOR_PERSON = 0x1001;
	private  final  int UP_LOAD_PIC_FAIL_FOR_PERSON = 0x1002;
	private  final  int UP_LOAD_PIC_SUCCESS_FOR_PERSON_TWO = 0x1003;
	private  final  int UP_LOAD_PIC_FAIL_FOR_PERSON_TWO  = 0x1004;
	
	/**
	 * Codes for the two assessment-image uploads. Unlike the person images, success stores the
	 * returned picture path rather than a picture id.
	 */
	private  final  int UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN01 = 0x1005;
	private  final  int UP_LOAD_PIC_FAIL_FOR_PINGGUDAN01  = 0x1006;
	private  final  int UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN02 = 0x1007;
	private  final  int UP_LOAD_PIC_FAIL_FOR_PINGGUDAN02  = 0x1008;
	private RelativeLayout carStyleLayout;
	private RelativeLayout dateLayout;
	private RelativeLayout carColorLayout;
	private RelativeLayout cityLayout;
	private RelativeLayout carDealerLayout;
	private RelativeLayout carSourceCityLayout;
	private RelativeLayout mRelativeCarMarket;
	
	private ImageView mImgPic;
	private ImageView mImgPicTwo;
	private ImageView mImgCarReleasePinggudanPic1;
	private ImageView mImgCarReleasePinggudanPic2;
	 
	
	private LinearLayout imgCarReleasePinggudanLayout;
	private Button returnBtn;
	private Button carReleaseBtn;
	
	private EditText mileageContent;
	private EditText rCarPriceContent;
	private EditText rCarPriceB2C;
	private EditText nameContent;
	private EditText phoneNumContent;
	
	private TextView carSourceCity;
	private TextView textNumContent;
	private TextView textNumContent1;
	
	private TextView mTvCarMarket;
	private EditText mEditCarCompany;
	private LinearLayout mLinearForCarSource;
	
	private EditText carDesContent;
	private EditText carAppraiseContent;
	private EditText editCarReleaseCarNum;
	private EditText mEditVin;
	private EditText mEditSellNum;
	private EditText mEditTransferNum;
	
	private TextView dateContent;
	private TextView carStyleContent;
	private TextView carColorContent;
	private TextView carDealer;
	private GridView mMarkGrid;
	
	private int regYear;
	private int index;

	/**
	 * ActionSheet button codes for the four single images. onClick(int) turns each PHOTO_ code
	 * into a gallery pick and each TAKE_ code into a camera capture, both with their own request
	 * codes.
	 */
	private final int PHOTO_FOR_PERSON01 = 0x4001;
	private final int TAKE_FOR_PERSON01 = 0x4002;
	private final int PHOTO_FOR_PERSON02 = 0x4003;
	private final int TAKE_FOR_PERSON02 = 0x4004;
	
	private final int PHOTO_FOR_PINGGUDAN01 = 0x4005;
	private final int TAKE_FOR_PINGGUDAN01 = 0x4006;
	private final int PHOTO_FOR_PINGGUDAN02 = 0x4007;
	private final int TAKE_FOR_PINGGUDAN02 = 0x4008;
	
	/**
	 * Request codes for the child screens, matched in onActivityResult. CAR_REGION_REQUEST and
	 * CAR_STYLE_REQUEST read their result from the shared carRelease, not from the returned
	 * Intent.
	 */
	private static final int CAR_STYLE_REQUEST = 0;
	private static final int CAR_REGION_REQUEST = 1;
	private static final int CAR_COLOR_REQUEST = 2;
	private static final int CAR_DEALER_REQUEST = 3;
	private static final int CAR_MARKET_REQUEST = 4100;	//二手车市场
	
	/**
	 * PHOTO_GRAPH and PHOTO_ZOOM serve the photo grid. Codes 6 to 9 are camera captures for the
	 * person images and the assessment images, mapped to slots 1 to 4 in uploadCamarePic.
	 */
	private  final static  int PHOTO_GRAPH = 4;// 拍照
	private  final static int PHOTO_ZOOM = 5;// 相册
	private  final static int PHOTO_GRAPH_FOR_PERSON_PIC = 6;// 拍照
	private  final static int PHOTO_GRAPH_FOR_PERSON_PIC_TWO = 7;// 拍照
	private  final static int PHOTO_GRAPH_FOR_PINGGUDAN_PIC1 = 8;// 拍照
	private  final static int PHOTO_GRAPH_FOR_PINGGUDAN_PIC2 = 9;// 拍照
	
	/**
	 * Gallery-pick request codes for the four single images. PHOTO_ZOOM_FOR_PER_ONE has the same
	 * value as TIMER_TO_DO. One is a request code and the other a Handler what, so they are
	 * compared in different switches.
	 */
	private final int  PHOTO_ZOOM_FOR_PER_ONE = 0x2001;
	private final int  PHOTO_ZOOM_FOR_PER_TWO = 0x2002;
	private final int  PHOTO_ZOOM_FOR_PER_PINGGUDAN_ONE = 0x2003;
	private final int  PHOTO_ZOOM_FOR_PER_PINGGUDAN_TWO = 0x2004;
	
	/**
	 * Read from the "user_info" preferences key "name", defaulting to an empty string. It is
	 * passed to each HttpService upload and to the release request.
	 */
	private String mUserName;
	/**
	 * Camera output file for grid photos outside car-source mode. upload() reads it back and the
	 * single-upload success branch deletes it.
	 */
	private File savePath;
	/**
	 * The CarRelease object from appContext. Child screens and this activity both write to it.
	 * After CAR_STYLE_REQUEST, CAR_REGION_REQUEST and CAR_COLOR_REQUEST, the branches read the
	 * chosen values back from it.
	 */
	private CarRelease carRelease;
	private LoginResultModels mUser;
	private CarSourceMarkGridAdapter markAdapter;
	
	/**
	 * Replaced in init by Constant.getMarkList() before the adapter is built. The flags that
	 * initEditCarSource sets therefore land in the list the adapter shows.
	 */
	private List<CarSourceMarkFlag> markList = new ArrayList<CarSourceMarkFlag>();
	/**
	 * Selected mark positions, keyed by 0-based grid position. The value is only the key as text.
	 * getMarkList turns the keys into 1-based ids: positions 0 and 2 are sent as 1 and 3.
	 */
	private HashMap<Integer,String> markMap = new HashMap<Integer,String>();
	
	/**
	 * Assigned in onCreate after init and getCarSourceDetail. Every upload result, the timeout and
	 * the picture-download completion are delivered here.
	 */
	private Handler mHander;
	private final static  String IMAGE_UNSPECIFIED = "image/*";
	
	/**
	 * Intent extra key; its int value is compared with CarSourceFragment.I_AM_CAR_SOURCE by
	 * isFromCarSource().
	 */
	public static  final String  FROM_WHERE = "from_car_source";//来自车源首页
	private  CarReleasePicLinearLayout mCarReleasePicLinearLayout;
	
	
	/**
	 * Null for a new listing. When set, initEditCarSource prefills the form, and on submit its id
	 * becomes the old car-source id.
	 */
	private CarSourceDetail mCarSourceDetail = null;//获取重新编辑的传递
	/**
	 * In seconds. startTimes multiplies it by 1000, so the timeout message is posted after 90,000
	 * ms.
	 */
	private final int LOAD_PIC_OUT_TIME = 90;//上传照片超时时间
	
	/**
	 * CarSourceFragment.I_AM_CAR_SOURCE (4097) marks entry from the car source home page; 0 means re-editing. Many branches
	 * below switch on isFromCarSource().
	 */
	private int mFromType = 0x0000;//判断来源
	/**
	 * Created and started in init. It is stopped and nulled on release success or in onDestroy,
	 * whichever comes first; the null checks keep the second call from repeating the stop.
	 */
	public LocationClient mLocationClient = null;
	/**
	 * "latitude,longitude" from the last location fix. It is an empty string until the first fix
	 * arrives, and it is sent with the release request.
	 */
	private String coordinate = "";
	
	/**
	 * Index into mLoadPicPathList of the grid photo being uploaded; -1 means no batch is in
	 * progress. Because it is static, it is shared by all instances of this activity. The loading
	 * dialog's dismiss listener resets it to -1, which the upload-success branch treats as a
	 * cancel.
	 */
	private static  int mDoingLoadPosition = -1;//正在上传照片
	
	
	/**
	 * The order matters. init finds the views that initEditCarSource writes into, so it must run
	 * first. The picture ids are cleared before getCarSourceDetail, so only a re-edit restores
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 requestWindowFeature(Window.FEATURE_NO_TITLE);//您activity的UI组件不会有标题显示
		setContentView(R.layout.car_release);
		
		// Defaults to 0 when the extra is missing, which takes the re-edit branches throughout.
		mFromType = this.getIntent().getIntExtra(FROM_WHERE, 0x0000);
		 mUser = appContext.getmLoginResultModels();
		 mUserName = this.getSharedPreferences("user_info", MODE_PRIVATE).getString("name", "");
		carRelease = appContext.getCarRelease();
		init();
		
		// The shared CarRelease can still hold picture ids from an earlier use. Clearing them
		// stops an old image id from being resubmitted with a new listing.
		carRelease.setDcpId(null);
		carRelease.setDcpIdTwo(null);
		
		getCarSourceDetail();//获取重新编辑的传递
		
		mHander = getHandler();
		
		// The album and camera selections live in static lists that outlive this screen. Emptying
		// them here, together with the pending queue, stops paths chosen on an earlier visit from
		// being uploaded again.
		if(isFromCarSource()){//来自车源
			AlbumHelper.allUploadImgPaths.clear();//安全措施，清空相册
			CameraHelper.caramaItemBuffer.clear();//安全措施，清空拍照图片Buffer
			mLoadPicPathList.clear();//安全措施，清空上传接口
		}
	}

	/**
	 * 获取重新编辑的传递
	 */
	private void getCarSourceDetail() {
		 // The detail arrives as a Serializable extra named "carSourceDetail". Its presence alone
		 // decides whether the form is prefilled.
		 mCarSourceDetail = (CarSourceDetail) this.getIntent().getSerializableExtra("carSourceDetail");
		 if(mCarSourceDetail != null){
			 initEditCarSource();
		 }
	}

	private boolean isFromCarSource(){
		return  CarSourceFragment.I_AM_CAR_SOURCE == mFromType;
	}
	
	
	/**
	 * Configures the location client to request a fix every 20,000 ms with address data. The
	 * listener overwrites coordinate each time, so the release request carries the most recent
	 * fix.
	 */
	private void initLocation(){
		mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("gcj02 ");			//设置返回的坐标类型
		option.setScanSpan(20000);				//设置发起定位请求的间隔时间为20000ms
		option.setAddrType("all");				//是否需要地址信息,默认为无地址,设置返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);	//将LocationClentOption对象配置至LocationClient对象
		mLocationClient.registerLocationListener( new BDLocationListener(){
			
			/**
			 * 接收位置的回调函数
			 */
			@Override
			public void onReceiveLocation(BDLocation poiLocation) {
				
				// The longitude is read first but placed second. A fix at latitude 30.5 and
				// longitude 114.3 gives "30.5,114.3".
				String altStr = String.valueOf(poiLocation.getLongitude());
				String latStr = String.valueOf(poiLocation.getLatitude());		
				coordinate = latStr + "," + altStr;
			}
			
			@Override
			public void onReceivePoi(BDLocation poiLocation) {}
		} );	//注册监听函数
	}
	
	/**
	 * Binds the form views and wires their listeners, then prefills the contact fields and sale
	 * number from the logged-in user. Dealer users (ifDealer "1") see the dealer, city and
	 * assessment-image rows, and get their region and a fixed dealer with id 1.
	 */
	@Override
	public void init() {
		
		initLocation();
		mLocationClient.start();
		
		// The file sits in the external storage root. The system camera writes to it when
		// R.id.take is chosen outside car-source mode.
		savePath = new File(Environment.getExternalStorageDirectory(),"temp.jpg");
		
		carStyleLayout = (RelativeLayout) findViewById(R.id.carStyleLayout);
		dateLayout = (RelativeLayout) findViewById(R.id.dateLayout);
		cityLayout = (RelativeLayout) findViewById(R.id.cityLayout);
		carColorLayout = (RelativeLayout) findViewById(R.id.carColorLayout);
		carDealerLayout = (RelativeLayout) findViewById(R.id.carDealerLayout);
		carSourceCityLayout = (RelativeLayout) findViewById(R.id.carSourceCityLayout);
		imgCarReleasePinggudanLayout = (LinearLayout) findViewById(R.id.img_car_release_pinggudan_layout);
		
		carStyleLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		carColorLayout.setOnClickListener(this);
		carDealerLayout.setOnClickListener(this);
		carSourceCityLayout.setOnClickListener(this);
		
		
		//二手车市场
		mRelativeCarMarket = (RelativeLayout)findViewById(R.id.carSourceMarketLayout);
		mRelativeCarMarket.setOnClickListener(this);
		
		if("1".equals(mUser.getIfDealer())){
			carDealerLayout.setVisibility(View.VISIBLE);
			carSourceCityLayout.setVisibility(View.VISIBLE);
			imgCarReleasePinggudanLayout.setVisibility(View.VISIBLE);
		}
		textNumContent = (TextView) findViewById(R.id.textNum_content);
		textNumContent1 = (TextView) findViewById(R.id.textNum_content1);
		// 行驶里程
		mileageContent = (EditText) findViewById(R.id.mileageContent);
		
		// Input checking for mileage and both prices is delegated to VerificationUtil watchers
		// attached to each field.
		VerificationUtil.mileageTextWatcher(mileageContent, appContext);
		
		// 面向商家价格
		rCarPriceContent = (EditText) findViewById(R.id.rCarPriceContent);
		VerificationUtil.priceTextWatcher(rCarPriceContent, appContext);
		
		// 面向消费者价格
		
		rCarPriceB2C = (EditText) findViewById(R.id.rCarPriceB2C);
		VerificationUtil.priceTextWatcher(rCarPriceB2C, appContext);
		
		//真实姓名
		nameContent = (EditText) findViewById(R.id.nameContent);
		nameContent.setText(mUser.getName());
		
		//手机号码
		phoneNumContent = (EditText) findViewById(R.id.phoneNumContent);
		phoneNumContent.setText(mUser.getMobile());
		
		//车牌号
		editCarReleaseCarNum = (EditText) findViewById(R.id.edit_car_release_car_num);
		
		//过户次数
		mEditTransferNum = (EditText)findViewById(R.id.edit_car_release_transfer_num);
		//vin
		mEditVin = (EditText) findViewById(R.id.edit_car_release_vin_show);
		
		//编码
		mEditSellNum = (EditText)findViewById(R.id.edit_car_release_sell_num);
		mEditSellNum.setText(mUser.getSaleNo());
		
		//相关图片展示（两个图片）
		  mImgPic = (ImageView)findViewById(R.id.img_car_release_person_pic);
		  mImgPicTwo = (ImageView)findViewById(R.id.img_car_release_person_pic_two);
		
		  //评估师图~~
		  mImgCarReleasePinggudanPic1 = (ImageView)findViewById(R.id.img_car_release_pinggudan_pic1);
		  mImgCarReleasePinggudanPic2 = (ImageView)findViewById(R.id.img_car_release_pinggudan_pic2);
		  
		// One listener serves all four single-image views. Each view opens the ActionSheet with
		// its own pick and take codes, so the choice that comes back to onClick(int) identifies
		// both the slot and the source.
		View.OnClickListener listener =  new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				
				case R.id.img_car_release_person_pic:
							ActionSheet.showSheet(CarReleaseActivity.this, CarReleaseActivity.this, CarReleaseActivity.this,
									"从相册选取", 
									"拍照", 
									"取消", PHOTO_FOR_PERSON01, TAKE_FOR_PERSON01, true);
							
					break;
				case R.id.img_car_release_person_pic_two:
						ActionSheet.showSheet(CarReleaseActivity.this, CarReleaseActivity.this, CarReleaseActivity.this,
								"从相册选取", 
								"拍照", 
								"取消", PHOTO_FOR_PERSON02, TAKE_FOR_PERSON02, true);
					break;
				case R.id.img_car_release_pinggudan_pic1:
						ActionSheet.showSheet(CarReleaseActivity.this, CarReleaseActivity.this, CarReleaseActivity.this,
								"从相册选取", 
								"拍照", 
								"取消", PHOTO_FOR_PINGGUDAN01, TAKE_FOR_PINGGUDAN01, true);
					break;
					
				case R.id.img_car_release_pinggudan_pic2:
						ActionSheet.showSheet(CarReleaseActivity.this, CarReleaseActivity.this, CarReleaseActivity.this,
								"从相册选取", 
								"拍照", 
								"取消", PHOTO_FOR_PINGGUDAN02, TAKE_FOR_PINGGUDAN02, true);
					break;
				}
			}

		};
		
		mImgPic.setOnClickListener(listener);
		mImgPicTwo.setOnClickListener(listener);
		mImgCarReleasePinggudanPic1.setOnClickListener(listener);
		mImgCarReleasePinggudanPic2.setOnClickListener(listener);
		
		
		markList = Constant.getMarkList();

		mMarkGrid = (GridView)findViewById(R.id.carSourceMarks);
		markAdapter = new CarSourceMarkGridAdapter(appContext, markList);
		mMarkGrid.setAdapter(markAdapter);
		// Toggles a mark. Membership in markMap decides whether the tap selects or clears it. The
		// tapped cell's background and text colour change in place without notifying the adapter.
		// View.setBackground needs API 16, hence the lint suppression.
		mMarkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView textView = (TextView)view.findViewById(R.id.companyList_itemTxt);
			 
				if(markMap.containsKey(position)){
					textView.setBackground(getResources().getDrawable(R.drawable.tab_cy_def_2x));
					textView.setTextColor(getResources().getColor(R.color.grey4));
					markMap.remove(position);
				}else{
					textView.setBackground(getResources().getDrawable(R.drawable.tab_cy_light_2x));
					textView.setTextColor(getResources().getColor(R.color.orange));
					markMap.put(position,String.valueOf(position));
				}
			}
			
		});
		
		carDesContent = (EditText) findViewById(R.id.carDesContent);
		carDesContent.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The counter shows start+count, the end offset of the changed span. Typing one
				// character at the end of a 10-character description shows "11/200".
				textNumContent.setText((start+count)+"/200");
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		
		carAppraiseContent = (EditText) findViewById(R.id.carAppraiseContent);
		carAppraiseContent.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				textNumContent1.setText((start+count)+"/200");
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
			
		});
		
		dateContent = (TextView) findViewById(R.id.dateContent);
		carStyleContent = (TextView) findViewById(R.id.carStyleContent);
		carColorContent = (TextView) findViewById(R.id.carColorContent);
		carDealer = (TextView)findViewById(R.id.carDealer);
		carSourceCity = (TextView) findViewById(R.id.carSourceCity);
		mTvCarMarket = (TextView) findViewById(R.id.carSourceMarket);
		
		/**
		 * 经销商填写
		 */
		mEditCarCompany = (EditText)findViewById(R.id.edit_car_release_car_company);
		
		// Dealers get the province and city from their login record. Integer.valueOf throws
		// NumberFormatException if those ids are not numeric.
		if("1".equals(mUser.getIfDealer())){
			carSourceCity.setText(mUser.getProvinceName() + " " + mUser.getCityName());
			carRelease.setProvinceId(Integer.valueOf(mUser.getProvinceId()));
			carRelease.setProvince(mUser.getProvinceName());
			carRelease.setCity(mUser.getCityName());
			carRelease.setCityId(Integer.valueOf(mUser.getCityId()));
			// Dealer id 1 hides mLinearForCarSource, and on submit it causes the appraisal text
			// and licence plate to be sent empty.
			LoginResultModels.CarDealer dealer = new LoginResultModels.CarDealer();
			dealer.setCarDealerName("精真估");
			dealer.setId(1);
			carRelease.setDealer(dealer);
			carRelease.setDealer(true);
			carDealer.setText("精真估");
		}
		
		carReleaseBtn = (Button) findViewById(R.id.carReleaseBtn);
		returnBtn = (Button) findViewById(R.id.returnBtn);
		carReleaseBtn.setOnClickListener(this);
		returnBtn.setOnClickListener(this);
		
		//自定义GridView图片
		mCarReleasePicLinearLayout = (CarReleasePicLinearLayout)findViewById(R.id.self_car_release_show_loan_pic);
		// Grid taps go to mSelfGridViewListener. initPicLinearAll sets up the grid before any
		// picture is added.
		mCarReleasePicLinearLayout.setItemClickLis(mSelfGridViewListener);
		mCarReleasePicLinearLayout.initPicLinearAll();
		mLinearForCarSource = (LinearLayout)findViewById(R.id.linear_car_release_dazhong);
		// Hidden at start; only dealer ids 2 and 3, from re-edit or the dealer picker, make it
		// visible.
		mLinearForCarSource.setVisibility(View.GONE);
	}

	/**
	 * When the grid says a picture can still be added, it opens the photo/camera sheet. Otherwise,
	 * in car-source mode, a tap flagged isOverFive gets a toast asking for photos in order.
	 */
	private final CarReleasePicLinearLayout.GridItemLick mSelfGridViewListener = new CarReleasePicLinearLayout.GridItemLick(){

		@Override
		public void itemClick(int position,boolean isOverFive,boolean canAddPic) {
			if(canAddPic){//未超过最大
				initSelfGridViewShow(position);
			}else{//超过最大值
				if(isFromCarSource() && isOverFive){
					Toast.makeText(CarReleaseActivity.this, "请按顺序上传照片！", Toast.LENGTH_SHORT).show();
				}
				
			}
		}

		@Override
		public void itemLongClick() {
			
		}
		
	};
	 
	/**
	 * The queue of local paths in the current batch upload, indexed by mDoingLoadPosition.
	 * onClick(int) also reuses it as a scratch copy of the already uploaded paths before opening a
	 * picker.
	 */
	private final List<String> mLoadPicPathList = new ArrayList<String>();//缓冲数据
	/**
	 * True while a batch is running. The handler, the timeout and the back key check it so that
	 * results arriving after an abort are ignored.
	 */
	private boolean mIsLoadPic = false;
	/**
	 * The grid position is not used. The sheet's buttons return R.id.photo or R.id.take to
	 * onClick(int).
	 */
	private void initSelfGridViewShow(int position){
		 
		ActionSheet.showSheet(CarReleaseActivity.this, CarReleaseActivity.this, CarReleaseActivity.this,
				"从相册选取", 
				"拍照", 
				"取消",R.id.photo, R.id.take, true);
	 
	}
	
	
	/**
	 * 重新编辑	
	 */
	public void initEditCarSource() {
		
		// Clearing the static style makes showDatePicker take its year range from mCarSourceDetail
		// until a new style is picked.
		AppContext.mCarReleaseStyle = null;
		getPicList();
		// Stored one year below the model year. The submit check rejects regYear below year-1, so
		// the prefilled value passes: "2015" gives 2014. A date picked later replaces regYear with
		// the chosen year.
		regYear = (Integer.valueOf(mCarSourceDetail.getYear()) - 1);
		
		this.carDealer.setText(mCarSourceDetail.getCarDealerName());
		LoginResultModels.CarDealer carDealer = new LoginResultModels.CarDealer();
		carDealer.setCarDealerName(mCarSourceDetail.getCarDealerName());
		carDealer.setId(mCarSourceDetail.getCarDealerId());
		
		// Only dealer users keep the listing's dealer in carRelease; others are marked as
		// non-dealer.
		if("1".equals(mUser.getIfDealer())){
			carRelease.setDealer(carDealer);
			carRelease.setDealer(true);
		}else{
			carRelease.setDealer(false);
		}
		// Same rule as the dealer picker: id 1 hides the extra section and ids 2 and 3 show it.
		if(carDealer.getId()==1){
			mLinearForCarSource.setVisibility(View.GONE);
		}else if(carDealer.getId()==2){
			mLinearForCarSource.setVisibility(View.VISIBLE);
			
		}else if(carDealer.getId()==3){
			mLinearForCarSource.setVisibility(View.VISIBLE);
			
		}
		// The dealer row is disabled while editing, so the dealer and the mileage limit tied to it
		// stay fixed.
		carDealerLayout.setEnabled(false);
		carSourceCity.setText(mCarSourceDetail.getCityName());
		mileageContent.setText(mCarSourceDetail.getMge());
		carRelease.setMsg(mCarSourceDetail.getMge());
		rCarPriceContent.setText(mCarSourceDetail.getSalePriceB2B());
		carRelease.setrCarPriceB2B(mCarSourceDetail.getSalePriceB2B());
		rCarPriceB2C.setText(mCarSourceDetail.getSalePriceB2C());
		carRelease.setrCarPriceB2C(mCarSourceDetail.getSalePriceB2C());
		nameContent.setText(mCarSourceDetail.getTruename());
		carRelease.setName(mCarSourceDetail.getTruename());
		phoneNumContent.setText(mCarSourceDetail.getMobile());
		carRelease.setPhoneNum(mCarSourceDetail.getMobile());
		
		// carCondition holds comma-separated 1-based mark ids. "1,3" flags list positions 0 and 2
		// and puts them in markMap, so they are sent again unless the user clears them. A
		// non-numeric entry throws NumberFormatException, and an id larger than the list throws
		// IndexOutOfBoundsException.
		String carCondition = mCarSourceDetail.getCarCondition();
		if(!TextUtils.isEmpty(carCondition)){
			String[] carMark = carCondition.split(",");
			for(int i = 0; i< carMark.length; i++) {
				int markIndex = Integer.valueOf(carMark[i])-1;
				markList.get(markIndex).setFlag(true);
				markMap.put(markIndex,String.valueOf(markIndex));
			}
			markAdapter.notifyDataSetChanged();
		}
		carDesContent.setText(mCarSourceDetail.getDescription());
		carRelease.setCarDes(mCarSourceDetail.getDescription());
		// The counters are set from the full text length here, since setText reports the change as
		// starting at 0.
		textNumContent.setText(mCarSourceDetail.getDescription().length()+"/200");
		carAppraiseContent.setText(mCarSourceDetail.getAppraiseContent());
		carRelease.setAppraiseContent(mCarSourceDetail.getAppraiseContent());
		textNumContent1.setText(mCarSourceDetail.getAppraiseContent().length()+"/200");
		editCarReleaseCarNum.setText(mCarSourceDetail.getCarLicense());
		carRelease.setCarLicense(mCarSourceDetail.getCarLicense());
		carRelease.setJzgUserName(mUser.getName());
		dateContent.setText(mCarSourceDetail.getRegDate());
		carRelease.setDate(mCarSourceDetail.getRegDate());
		carStyleContent.setText(mCarSourceDetail.getFullName());
		
		carColorContent = (TextView) findViewById(R.id.carColorContent);
		carColorContent.setText(mCarSourceDetail.getBodyColor());
		
		carRelease.setCarColor(new CarColor(mCarSourceDetail.getBodyColor(), mCarSourceDetail.getBodyColorId()));
		carRelease.setStyleId(Integer.valueOf(mCarSourceDetail.getStyleId()));
		carRelease.setSaleCode(mCarSourceDetail.getSaleCode());
		carRelease.setCityId(mCarSourceDetail.getCityId());
		carRelease.setCity(mCarSourceDetail.getCityName());
		
		// A transfer count below 1 is stored as "1", matching the default used on submit.
		if(mCarSourceDetail.getTransferCount() < 1){
			carRelease.setTransferCount("1");
		}else{
			carRelease.setTransferCount(String.valueOf(mCarSourceDetail.getTransferCount()));
		}
		
		carRelease.setVin(mCarSourceDetail.getVinCode());
		
		carRelease.setDcpId(mCarSourceDetail.getDrivePic1());
		carRelease.setDcpIdTwo(mCarSourceDetail.getDrivePic2());
		
		String vin = carRelease.getVin();
		// VIN, sale code and transfer count become read-only in edit mode. When a value is empty,
		// its hint is cleared too, so the field shows nothing.
		mEditVin.setEnabled(false);
		if(TextUtils.isEmpty(vin)){
			mEditVin.setText("");
			mEditVin.setHint("");
		}else{
			mEditVin.setText(vin);
		}
		
		String market = mCarSourceDetail.getCarSourceMarket();
		String company = mCarSourceDetail.getCarSourceCompany();
		carRelease.setCarSourceMarket(market);
		carRelease.setCarSourceCompany(company);
		if(!TextUtils.isEmpty(market)){
			mTvCarMarket.setText(market);
		}else{
			mTvCarMarket.setText("");
		}
		
		if(!TextUtils.isEmpty(company)){
			mEditCarCompany.setText(company);
		}else{
			mEditCarCompany.setText("");
		}
		
		String saleCode = carRelease.getSaleCode();
		mEditSellNum.setEnabled(false);
		if(TextUtils.isEmpty(saleCode)){
			mEditSellNum.setText("");
			mEditSellNum.setHint("");
		}else{
			mEditSellNum.setText(saleCode);
		}
		
		String transferCount = carRelease.getTransferCount();
		mEditTransferNum.setEnabled(false);
		if(TextUtils.isEmpty(transferCount)){
			mEditTransferNum.setText("");
			mEditTransferNum.setHint("");
		}else{
			mEditTransferNum.setText(transferCount);
		}
		
		// An existing person image is loaded from its URL and made unclickable. A missing one is
		// hidden, so neither image can be replaced while editing.
		String pic = carRelease.getDcpId();
		if(!TextUtils.isEmpty(pic)){
			ImageLoader.getInstance().displayImage(pic, mImgPic);
			mImgPic.setClickable(false);
		}else{
			mImgPic.setVisibility(View.GONE);
		}
		
		String picTwo = carRelease.getDcpIdTwo();
		if(!TextUtils.isEmpty(picTwo)){
			ImageLoader.getInstance().displayImage(picTwo, mImgPicTwo);
			mImgPicTwo.setClickable(false);
		}else{
			mImgPicTwo.setVisibility(View.GONE);
		}
		
		//评估师图片~~
		
		String pinggudan1 = mCarSourceDetail.getAssessImgUrl1();
		// The existing assessment URLs are copied into carRelease, so an unchanged image is
		// resubmitted as it was.
		carRelease.setAssessImgUrl1(pinggudan1);
		if(!TextUtils.isEmpty(pinggudan1)){
			ImageLoader.getInstance().displayImage(pinggudan1, mImgCarReleasePinggudanPic1);
			mImgCarReleasePinggudanPic1.setClickable(false);
		}else{
			mImgCarReleasePinggudanPic1.setVisibility(View.GONE);
			
		}
		
		String pinggudan2 = mCarSourceDetail.getAssessImgUrl2();
		carRelease.setAssessImgUrl2(pinggudan2);
		if(!TextUtils.isEmpty(pinggudan2)){
			ImageLoader.getInstance().displayImage(pinggudan2, this.mImgCarReleasePinggudanPic2);
			mImgCarReleasePinggudanPic2.setClickable(false);
			
		}else{
			mImgCarReleasePinggudanPic2.setVisibility(View.GONE);
			
		}
			
	}


	/**
	 * The Handler is built in onCreate on the main thread, so its messages run there. It owns the
	 * upload state machine for the grid, the single-image results, release success or failure, the
	 * timeout and the picture-download completion.
	 */
	private Handler getHandler() {
		return new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// On a person-image success, the camera temp file is deleted and the returned
				// picture id is stored for submission.
				case UP_LOAD_PIC_SUCCESS_FOR_PERSON:
							dimissDialog();
							
							Toast.makeText(appContext, "上传成功!", Toast.LENGTH_LONG).show();
							
							if(FileUtil.exists(mPerpicForUpload)){
								FileUtil.delete(mPerpicForUpload);
							}
							CarUploadPic carUploadPic01  = (CarUploadPic)msg.obj;
							carRelease.setDcpId(carUploadPic01.getPicId());
					break;
				// On failure, the stored id becomes "" and the preview reverts to the default
				// image, so the view matches what will be submitted.
				case UP_LOAD_PIC_FAIL_FOR_PERSON:
							dimissDialog();
							Toast.makeText(appContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
							carRelease.setDcpId("");
							mImgPic.setImageResource(R.drawable.default_image);
					break;
				case UP_LOAD_PIC_SUCCESS_FOR_PERSON_TWO:
							dimissDialog();
							
							Toast.makeText(appContext, "上传成功!", Toast.LENGTH_LONG).show();
							
							if(FileUtil.exists(mPerpicForUpload)){
								FileUtil.delete(mPerpicForUpload);
							}
							CarUploadPic carUploadPic02  = (CarUploadPic)msg.obj;
							carRelease.setDcpIdTwo(carUploadPic02.getPicId());
					break;
				case UP_LOAD_PIC_FAIL_FOR_PERSON_TWO:
							dimissDialog();
							Toast.makeText(appContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
							carRelease.setDcpIdTwo("");
							mImgPicTwo.setImageResource(R.drawable.default_image);
					break;
				// Assessment images keep the returned path (getPicPath), not an id.
				case UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN01:
							dimissDialog();
							
							Toast.makeText(appContext, "上传成功!", Toast.LENGTH_LONG).show();
							
							if(FileUtil.exists(mPerpicForUpload)){
								FileUtil.delete(mPerpicForUpload);
							}
							CarUploadPic carUploadPic03  = (CarUploadPic)msg.obj;
							carRelease.setAssessImgUrl1(carUploadPic03.getPicPath());
					break;
				
				case UP_LOAD_PIC_FAIL_FOR_PINGGUDAN01:
							dimissDialog();
							Toast.makeText(appContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
							carRelease.setAssessImgUrl1("");
							mImgCarReleasePinggudanPic1.setImageResource(R.drawable.default_image);
					break;
				case UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN02:
							dimissDialog();
							Toast.makeText(appContext, "上传成功!", Toast.LENGTH_LONG).show();
							if(FileUtil.exists(mPerpicForUpload)){
								FileUtil.delete(mPerpicForUpload);
							}
							CarUploadPic carUploadPic04  = (CarUploadPic)msg.obj;
							carRelease.setAssessImgUrl2(carUploadPic04.getPicPath());
					break;
				case UP_LOAD_PIC_FAIL_FOR_PINGGUDAN02:
							dimissDialog();
							Toast.makeText(appContext, msg.obj.toString(), Toast.LENGTH_LONG).show();
							carRelease.setAssessImgUrl2("");
							mImgCarReleasePinggudanPic2.setImageResource(R.drawable.default_image);
					break;
				// This is the grid-upload success branch in car-source mode. -1 means the loading
				// dialog was dismissed, so the batch is stopped. mIsLoadPic false means a timeout
				// or the back key already ended it, so only the timer is cleared. A queue that is
				// empty or already passed is finished with a refresh. Otherwise the returned id is
				// recorded and the next photo is sent.
				case R.id.upLoadPicSuc://返回结果
						
						if(isFromCarSource()){
							if(-1 == mDoingLoadPosition){
								mIsLoadPic = false;
								stopTimes();
								dimissDialog();
								return;
							}else if(mIsLoadPic == false){
								stopTimes();
								return;
							}
							if(null == mLoadPicPathList || mLoadPicPathList.size() == 0 || mLoadPicPathList.size() <= mDoingLoadPosition){
								mIsLoadPic = false;
								stopTimes();
								mCarReleasePicLinearLayout.notifyDataChange();
								dimissDialog();
								Toast.makeText(CarReleaseActivity.this, "上传完成!", Toast.LENGTH_SHORT).show();
								return;
							}
							CarUploadPic carUploadPic = (CarUploadPic)msg.obj;
							initGridShowBitmap(carUploadPic.getCarPicId());
						}else{
						dimissDialog();
						Toast.makeText(appContext, "上传成功!", Toast.LENGTH_LONG).show();
						if(FileUtil.exists(savePath)){
							FileUtil.delete(savePath);
						}
						
						if(!TextUtils.isEmpty(mCameraPicPathForO)){
							mCarReleasePicLinearLayout.putPicKeyAndValue(mCameraPicPathForO, ((CarUploadPic)msg.obj).getCarPicId());
							CarReleasePicLinearLayout.GridItemBean bean = new CarReleasePicLinearLayout.GridItemBean();
							bean.picFilePath = mCameraPicPathForO;
							mCarReleasePicLinearLayout.addOnePicView(bean);//添加一张照片
							mCarReleasePicLinearLayout.notifyDataChange();
						}
						}
					break;
				// In car-source mode, an active batch is aborted. Its paths are removed from the
				// static album and camera buffers so they can be chosen again, the queue is
				// emptied, and the user is told to upload one picture at a time. Otherwise the
				// pending path is dropped and the server message is shown.
				case R.id.upLoadPicFail://返回结果
					
						dimissDialog();
						if(isFromCarSource()){
							
							if(mIsLoadPic == true){
								mIsLoadPic = false;
								stopTimes();
								for(int i = 0; i < mLoadPicPathList.size(); i++){
									if(AlbumHelper.allUploadImgPaths.contains(mLoadPicPathList.get(i))){
										AlbumHelper.allUploadImgPaths.remove(mLoadPicPathList.get(i));
									}
									
									if(CameraHelper.caramaItemBuffer.contains(mLoadPicPathList.get(i))){
										CameraHelper.caramaItemBuffer.remove(mLoadPicPathList.get(i));
									}
								}
								
								mLoadPicPathList.clear();
								// Both branches show the same toast.
								if(mDoingLoadPosition > 0){
									
									int lastPosition = -1;
									if(lastPosition > 0){
										mDoingLoadPosition = -1;
									}
									dimissDialog();
									Toast.makeText(CarReleaseActivity.this, "上传失败!目前网络不好，请使用单张上传!", Toast.LENGTH_SHORT).show();
									
								}else{
									dimissDialog();
									Toast.makeText(CarReleaseActivity.this, "上传失败!目前网络不好，请使用单张上传!", Toast.LENGTH_SHORT).show();
								}
							}
							return;
						}
						mCameraPicPathForO = null;
	 
						Toast.makeText(appContext, msg.obj.toString(), 2000).show();
					break;
				// On release success, the location client is stopped. In re-edit mode, the My Home
				// Page car-source list is told to refresh. Then the screen returns result code 1
				// and finishes.
				case R.id.carReleaseSuc:
							dimissDialog();
							if (mLocationClient != null) {		//停止监听函数
								mLocationClient.stop();
								mLocationClient = null;
							}
							// 发送刷新消息
							if(!isFromCarSource()){
							MessageUtils.sendMessage(
									MyHomePageActivity.getMyCarSource()
											.getRefreshHandler(), R.id.refresh,
									null);
							}
							CarReleaseActivity.this.setResult(1);
							CarReleaseActivity.this.finish();
					break;	
				case R.id.carReleaseFail:
							dimissDialog();
							Toast.makeText(appContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
					break;	
				case R.id.close_dialog:
							dimissDialog();
							showMsgToast(getStringById(R.string.common_no_network_msg));
					break;
				// Posted by startTimes 90 s after a batch starts, unless stopTimes removes it
				// first.
				case TIMER_TO_DO://超时
					toBackData();
					break;
				// Posted by getPicList's worker after the downloaded pictures were handed to the
				// layout; the refresh and the dialog dismissal happen here on the main thread.
				case R.id.getBitmapByUrl:
							dimissDialog();
							List<Bitmap> bitmapList = (List<Bitmap>)msg.obj;
							mCarReleasePicLinearLayout.notifyDataChange();
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Branches choose by requestCode alone. For child screens they rely on data being null, or on
	 * values that onClick cleared before launch, to tell that nothing was chosen.
	 */
	@TargetApi(12)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(carRelease == null) return;
		Uri u;
		String imgPath;
		switch (requestCode) {
		case CAR_STYLE_REQUEST:
			carStyleContent.setText(carRelease.getCarStyle());
			break;
		case CAR_REGION_REQUEST:
			
			// The region screen leaves its choice in carRelease. If the "province city" text
			// differs from what is shown, the market is cleared, because markets are listed per
			// city.
			String newCity = carRelease.getProvince()+" "+carRelease.getCity();
			String oldCity = carSourceCity.getText().toString();
			
			if(!newCity.equals(oldCity)){
				//newCity与oldCity不同时清空原市场值
				mTvCarMarket.setText("");
				if(null != carRelease){
					carRelease.setCarSourceMarket("");
				}
			}
			carSourceCity.setText(newCity);
			
			break;
		// The chosen dealer arrives as the Serializable extra "car_dealer". Its id controls the
		// extra section, and it becomes the dealer in carRelease.
		case CAR_DEALER_REQUEST:
				if(data != null){
					LoginResultModels.CarDealer dealer = (LoginResultModels.CarDealer)data.getSerializableExtra("car_dealer");
					int id = dealer.getId();
					if(id==1){
						mLinearForCarSource.setVisibility(View.GONE);
					}else if(id==2){
						mLinearForCarSource.setVisibility(View.VISIBLE);
					}else if(id==3){
						mLinearForCarSource.setVisibility(View.VISIBLE);
					}
					carDealer.setText(dealer.getCarDealerName());
					if(null != carRelease){
						carRelease.setDealer(dealer);
						carRelease.setDealer(true);
					}
				}
			break;
		case CAR_COLOR_REQUEST:
			// onClick nulls the colour before opening the picker, so null here means no colour was
			// chosen and the field is emptied.
			if(carRelease.getCarColor() == null){
				carColorContent.setText("");
				return;
			}
			carColorContent.setText(carRelease.getCarColor().getColorName());
			break;
		// In car-source mode, the camera screen leaves its shots in CameraHelper.caramaItemBuffer
		// and they go up as a batch. Otherwise the system camera wrote savePath, and upload()
		// sends that single file.
		case PHOTO_GRAPH:
				if(isFromCarSource()){
					toUpLoadPic(CameraHelper.caramaItemBuffer);//一次上传多张相片
				}else{
					upload(data);
				}
			break;
		case PHOTO_GRAPH_FOR_PERSON_PIC:
				uploadCamarePic(data,1);
			break;
			
		case PHOTO_GRAPH_FOR_PERSON_PIC_TWO:
				uploadCamarePic(data,2);
			break;
			
		case PHOTO_GRAPH_FOR_PINGGUDAN_PIC1://评估单图片
			 uploadCamarePic(data,3);
			break;
		case PHOTO_GRAPH_FOR_PINGGUDAN_PIC2:
			 uploadCamarePic(data,4);
			break;
			
		// In car-source mode, the gallery screen's choices in AlbumHelper.allUploadImgPaths go up
		// as a batch. Otherwise the picked URI is resolved to a file path, which is kept as the
		// grid key and uploaded on its own.
		case PHOTO_ZOOM://相册
		
				if(isFromCarSource()){//多张相册图片上传
					toUpLoadPicFromPho(AlbumHelper.allUploadImgPaths);
				}else{
					if(data != null){
						u = data.getData();
					    imgPath = ImgUtils.getImagePath(this, u);
					    showLoadDialog();
					    mCameraPicPathForO = imgPath;
					    startUpLoadPicRequest(imgPath);
					}
				}
			break;
		// A gallery pick for a person image is previewed at once and then uploaded as slot 1; a
		// path that cannot be resolved is ignored.
		case PHOTO_ZOOM_FOR_PER_ONE:
				if(data != null){
					 u = data.getData();
					 imgPath = ImgUtils.getImagePath(this, u);
					 if(!TextUtils.isEmpty(imgPath)){
						 mImgPic.setImageBitmap(ImgUtils.toBitmap(imgPath));
						 
						 startUpLoadPicRequestForPerPic(imgPath,1,UP_LOAD_PIC_SUCCESS_FOR_PERSON,UP_LOAD_PIC_FAIL_FOR_PERSON);
					}
				}
			break;
		case PHOTO_ZOOM_FOR_PER_TWO:
			if(data != null){
				 u = data.getData();
				 imgPath = ImgUtils.getImagePath(this, u);
				 if(!TextUtils.isEmpty(imgPath)){
						 mImgPicTwo.setImageBitmap(ImgUtils.toBitmap(imgPath));
						 startUpLoadPicRequestForPerPic(imgPath,2,UP_LOAD_PIC_SUCCESS_FOR_PERSON_TWO,UP_LOAD_PIC_FAIL_FOR_PERSON_TWO);
				}
			}
			break;
		
		case PHOTO_ZOOM_FOR_PER_PINGGUDAN_ONE:
			if(data != null){
			 	u = data.getData();
				imgPath = ImgUtils.getImagePath(this, u);
				if(!TextUtils.isEmpty(imgPath)){
					mImgCarReleasePinggudanPic1.setImageBitmap(ImgUtils.toBitmap(imgPath));
					upLoadPinggushiPic(imgPath,UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN01,UP_LOAD_PIC_FAIL_FOR_PINGGUDAN01);
				}
			}
			break;
			
		case PHOTO_ZOOM_FOR_PER_PINGGUDAN_TWO:
			if(data != null){
			 	u = data.getData();
				imgPath = ImgUtils.getImagePath(this, u);
				if(!TextUtils.isEmpty(imgPath)){
					mImgCarReleasePinggudanPic2.setImageBitmap(ImgUtils.toBitmap(imgPath));
					upLoadPinggushiPic(imgPath,UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN02,UP_LOAD_PIC_FAIL_FOR_PINGGUDAN02);
				}
			}
			break;
			
			//二手车市场
		case CAR_MARKET_REQUEST:
			// A null market in the result clears both the label and the stored market; a missing
			// Intent leaves both unchanged.
			if(data != null){
				
				Market market = (Market)data.getSerializableExtra("car_market");
				if(null != market){
					mTvCarMarket.setText(market.getMarketName());
					if(null != carRelease){
						carRelease.setCarSourceMarket(market.getMarketName());
					}
				}else{
					mTvCarMarket.setText("");
					if(null != carRelease){
						carRelease.setCarSourceMarket("");
					}
				}
			}
			break;

		}
	}

	/***
	 * 评估师图片上传
	 * @param filepath   图片路径
	 */
	private void upLoadPinggushiPic(String  filepath,int SucWhatValue,int failWhatValue){
		// Shrinks the image with getSmallBitmap and encodes it to bytes. The bytes are written to
		// jzgUpPic/startUp.jpg on external storage, and that path is handed to HttpService. All
		// three upload helpers write this same file, so each call overwrites the previous
		// contents.
		Bitmap bitmap = ImgUtils.getSmallBitmap(filepath);
		byte []byt =  ImgUtils.Bitmap2Bytes(bitmap);
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		// 获得图片存放的绝对路径
		try{
			// If external storage is not mounted, the method throws into its own
			// FileNotFoundException handler. That dismisses the dialog and shows a toast, so no
			// request is sent.
			boolean mSDCardExist=Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			File sdFile=Environment.getExternalStorageDirectory();
			if(mSDCardExist){
				File f=new File(sdFile.toString()+"/jzgUpPic/");
				if (!f.exists()) {
					f.mkdirs();
				}
				File takePicSaveFile=new File(f.toString(),"startUp.jpg");
										
				if(!takePicSaveFile.exists()){
					takePicSaveFile.createNewFile();
				}
				
				fos = new FileOutputStream(takePicSaveFile);
				bos = new BufferedOutputStream(fos);
				
				bos.write(byt);
				bos.flush();
				
				// The return inside try still runs the finally block, which closes both streams
				// after the HttpService call returns.
				HttpService.upLoadPinggushiPic(mHander,takePicSaveFile.getPath(),mUserName,SucWhatValue,failWhatValue);
				return;
			}else{
				throw new FileNotFoundException("--File not found exception---");
			}
		}catch(FileNotFoundException e){
			System.out.println(e.getMessage());
			dimissDialog();
			Toast.makeText(appContext, "文件没有读取权限!", 2000).show();
			return;
		}catch(IOException ex){
			System.out.println(ex.getMessage());
			dimissDialog();
			Toast.makeText(appContext, "文件没有读写权限!", 2000).show();
			return;
		}finally{
			// The buffered stream is closed before the underlying file stream. Each close has its
			// own try, so one failure does not skip the other.
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Arms the batch timeout: TIMER_TO_DO is delivered after 1000 × 90 = 90,000 ms.
	 */
	private void startTimes(){
		mHander.sendEmptyMessageDelayed(TIMER_TO_DO, 1000 * LOAD_PIC_OUT_TIME);
	}
	/**
	 * Removes any pending timeout; every path that ends a batch calls it.
	 */
	private void stopTimes(){
		mHander.removeMessages(TIMER_TO_DO);
	}
	
	/**
	 * The Handler what for the timeout, checked in getHandler and consumed by toBackData.
	 */
	private final int TIMER_TO_DO = 0x2001;
	
	/***
	 * 上传多张图片
	 * @param pathList   数据集合
	 */
	private void toUpLoadPic(final List<ImageItem> pathList){
		
		// An empty or null camera buffer means nothing was taken, so no dialog or timer starts.
		if(null == pathList || pathList.size() == 0){
			return;
		}
		
		// Camera items are reduced to their file paths so both sources share the batch logic in
		// toUpLoadPicFromPho.
		List<String> strList = new ArrayList<String>();
		for(ImageItem item : pathList){
			strList.add(item.getImagePath());
		}
		
		toUpLoadPicFromPho(strList);
	}
	
	/***
	 * 上传多张图片
	 * @param pathList   数据集合
	 */
	private void toUpLoadPicFromPho(final List<String> pathList){
		
		// Starts a batch upload of grid photos. The paths already in the grid are the "has loaded"
		// set.
		List<String> hasLoadPicList = mCarReleasePicLinearLayout.getHasLoadPicPathList();//以前已经上传的图片
		mIsLoadPic = true;
		// Already uploaded paths are removed from the passed list itself, which for gallery picks
		// is the static AlbumHelper.allUploadImgPaths. Decrementing i rechecks the element that
		// shifted into the freed slot.
		for(int i = 0; i < pathList.size(); i++){
			if(hasLoadPicList.contains(pathList.get(i))){
				pathList.remove(i);
				i--;
			}
		}
		if(null == pathList || pathList.size() == 0){
			mIsLoadPic = false;
			return;
		}
		
		showLoadDialog();
		// The grid holds at most 12 pictures. With 8 already uploaded and 6 new paths, canLoad is
		// 4, so only the first 4 new paths are queued.
		int canLoad = 12 - hasLoadPicList.size();//剩余还可以上传的图片数
		if(canLoad > pathList.size()){
			canLoad = pathList.size();//总共可以上传
		}
		
		mLoadPicPathList.clear();
		for(int i = 0; i < canLoad; i++){
			mLoadPicPathList.add(pathList.get(i));
		}
		
		// The batch starts at position 0 with the timer armed. Later photos are sent one at a time
		// from the success branch through initGridShowBitmap.
		mDoingLoadPosition = 0;
		startTimes();
		toUpLoadPicToNet(mLoadPicPathList.get(mDoingLoadPosition));
		
	}
	
	
	/**
	 * 待回收
	 */
	private void toBackData(){
		
		// This is the timeout path. If a batch is still running, it is aborted, its paths are
		// released from the static album and camera buffers, and the queue is emptied.
		if(mIsLoadPic == true){
			mIsLoadPic = false;
			dimissDialog();
			Toast.makeText(CarReleaseActivity.this, "上传时间超时！请在网络畅通时上传。", Toast.LENGTH_SHORT).show();
			for(int i = 0; i < mLoadPicPathList.size(); i++){
				if(AlbumHelper.allUploadImgPaths.contains(mLoadPicPathList.get(i))){
					AlbumHelper.allUploadImgPaths.remove(mLoadPicPathList.get(i));
				}
				
				if(CameraHelper.caramaItemBuffer.contains(mLoadPicPathList.get(i))){
					CameraHelper.caramaItemBuffer.remove(mLoadPicPathList.get(i));
				}
			}
			
			for(int i = mLoadPicPathList.size()-1; i >= 0; i-- ){
				mLoadPicPathList.remove(i);
			}
			
			if(mDoingLoadPosition > 0){
				int lastPosition = -1;
				for(int i = 12; i >= 0; i--){
					
				}
				if(lastPosition > 0){
					for(int i = 0; i < (lastPosition - 0); i++){
						lastPosition--;
					}
					
				}
			}else{
			 	return;
			}
			
		}
		
	}
	
	/**
	 * Sends one queued grid photo. If the file no longer exists, that entry is dropped and the
	 * dialog is dismissed. No request is made, so the chain does not continue from here.
	 */
	private void toUpLoadPicToNet(String path){
		
		File picFile = new File(path);
		
		try{
			if(!picFile.exists()){
				
				throw new FileNotFoundException("this is no file");
			}
			startUpLoadPicRequest(picFile.getPath());
		}catch(FileNotFoundException fileNotFound){
			
			fileNotFound.printStackTrace();
			if(mDoingLoadPosition >= 0 && mLoadPicPathList.size() > mDoingLoadPosition){
				mLoadPicPathList.remove(mDoingLoadPosition);
			}
			dimissDialog();
		}
	}
	
	
	/**
	 * Records the returned id under the local path at the current position, then moves to the next
	 * one. With 3 queued photos, results for positions 0 and 1 send the next photo; after the
	 * third, position 3 ≥ size 3, so the whole batch is added to the grid at once, the timer stops
	 * and a toast confirms.
	 */
	private void initGridShowBitmap(String picId){
		mCarReleasePicLinearLayout.putPicKeyAndValue(mLoadPicPathList.get(mDoingLoadPosition), picId);//key is path;value is id
		mDoingLoadPosition++;
		if(mLoadPicPathList.size() <= mDoingLoadPosition){//finish
			
			mIsLoadPic = false;
			stopTimes();
			
			List<CarReleasePicLinearLayout.GridItemBean> toShowBean = new ArrayList<CarReleasePicLinearLayout.GridItemBean>();
			for(String pic : mLoadPicPathList){
				CarReleasePicLinearLayout.GridItemBean bean = new CarReleasePicLinearLayout.GridItemBean();
				bean.picFilePath = pic;
				toShowBean.add(bean);
			}
			mCarReleasePicLinearLayout.addShowMoreView(toShowBean);//添加多张照片
			mCarReleasePicLinearLayout.notifyDataChange();
			dimissDialog();
			Toast.makeText(CarReleaseActivity.this, "上传完成!", Toast.LENGTH_SHORT).show();
			return;
		}
		toUpLoadPicToNet(mLoadPicPathList.get(mDoingLoadPosition));
	}
	/**
	 * Shows the loading dialog. Its dismiss listener sets mDoingLoadPosition to -1, so an upload
	 * result arriving after the user dismisses the dialog ends the batch. The listener then
	 * detaches itself.
	 */
	private void showLoadDialog(){
		mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				mDoingLoadPosition = -1;
				mDialog.setOnDismissListener(null);
			}
		});
	}

	/**
	 * super finishes the screen first. If a batch was running, its paths are then released from
	 * the static buffers, as on timeout, so the next visit does not treat them as chosen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(mIsLoadPic == true){
			mIsLoadPic = false;
			stopTimes();
			for(int i = 0; i < mLoadPicPathList.size(); i++){
				if(AlbumHelper.allUploadImgPaths.contains(mLoadPicPathList.get(i))){
					AlbumHelper.allUploadImgPaths.remove(mLoadPicPathList.get(i));
				}
				
				if(CameraHelper.caramaItemBuffer.contains(mLoadPicPathList.get(i))){
					CameraHelper.caramaItemBuffer.remove(mLoadPicPathList.get(i));
				}
			}
			
			for(int i = mLoadPicPathList.size()-1; i >= 0; i-- ){
				mLoadPicPathList.remove(i);
			}
			
			if(mDoingLoadPosition <= 0){
				return;
			}
			
			int lastPosition = -1;
			if(lastPosition > 0){
				for(int i = 0; i < (lastPosition - 0); i++){
					lastPosition--;
				}
				
			}
			
		}
	}
	
	/***
	 * 取消所有dialog
	 */
	private void dimissDialog(){
		// Dismisses only a dialog that exists and is showing, so it can be called from any result
		// branch.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}
	/**
	 * Adds the camera file to MediaStore to get a resolvable path, which becomes the grid key for
	 * the returned id. The upload itself reads savePath directly. Nothing is sent if the path
	 * cannot be resolved.
	 */
	private void upload(Intent data) {
		
		Uri u;
		String imgPath;
		try {
			
			u = Uri.parse(MediaStore.Images.Media.insertImage(
					getContentResolver(), savePath.getAbsolutePath(), null,
					null));
			imgPath = ImgUtils.getImagePath(this, u);
			
			mCameraPicPathForO = imgPath;
			
			if(!TextUtils.isEmpty(imgPath)){
				startUpLoadPicRequest(savePath.getPath());
			}
		} catch (FileNotFoundException e) {
		   e.printStackTrace();
		}
		
	}

	/****
	 * 第一次拍摄直接保存在SD卡下
	 */
	private final File mPerpicForUpload = new File(Environment.getExternalStorageDirectory(),"perpic.jpg");
	
	/**
	 * 拍照后上传记载路径
	 */
	private String mCameraPicPathForO = null;
	
	/**
	 * Handles a camera capture for one of the four single images. Slots 1 and 2 are person images
	 * uploaded with their slot number, and slots 3 and 4 are assessment images. The MediaStore
	 * path is only used for the preview; the upload reads mPerpicForUpload.
	 */
	private void uploadCamarePic(Intent data,int position){
		Uri u;
		String 	imgPath;
		try{
			u = Uri.parse(MediaStore.Images.Media.insertImage(
					getContentResolver(), mPerpicForUpload.getAbsolutePath(), null,
					null));
			imgPath = ImgUtils.getImagePath(this, u);
			if(!TextUtils.isEmpty(imgPath)){
				Bitmap photo = ImgUtils.toBitmap(imgPath);
				if(position == 1){
					mImgPic.setImageBitmap(photo);
					startUpLoadPicRequestForPerPic(mPerpicForUpload.getPath(),1,UP_LOAD_PIC_SUCCESS_FOR_PERSON,UP_LOAD_PIC_FAIL_FOR_PERSON);
				}else if(position == 2){
					mImgPicTwo.setImageBitmap(photo);
					startUpLoadPicRequestForPerPic(mPerpicForUpload.getPath(),2,UP_LOAD_PIC_SUCCESS_FOR_PERSON_TWO,UP_LOAD_PIC_FAIL_FOR_PERSON_TWO);
				}else if(position == 3){
					mImgCarReleasePinggudanPic1.setImageBitmap(photo);
					upLoadPinggushiPic(mPerpicForUpload.getPath(),UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN01,UP_LOAD_PIC_FAIL_FOR_PINGGUDAN01);
				}else if(position == 4){
					mImgCarReleasePinggudanPic2.setImageBitmap(photo);
					upLoadPinggushiPic(mPerpicForUpload.getPath(),UP_LOAD_PIC_SUCCESS_FOR_PINGGUDAN02	,UP_LOAD_PIC_FAIL_FOR_PINGGUDAN02);
				}
			}
			
			
		}catch(FileNotFoundException ex){
			ex.printStackTrace();
		}
	}
	
	
	/***
	 * 人像发送请求给Handler
	 * @param filepath
	 */
	private void startUpLoadPicRequestForPerPic(String  filepath,final int position,int SucWhatValue,int failWhatValue){
		
		// Same shrink-and-write pipeline as upLoadPinggushiPic, but it goes to upLoadPicFor2Pic
		// with the slot number, so the server knows which person image this is.
		Bitmap bitmap = ImgUtils.getSmallBitmap(filepath);
		byte []byt =  ImgUtils.Bitmap2Bytes(bitmap);
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		// 获得图片存放的绝对路径
		try{
			boolean mSDCardExist=Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			File sdFile=Environment.getExternalStorageDirectory();
			if(mSDCardExist){
				File f=new File(sdFile.toString()+"/jzgUpPic/");
				if (!f.exists()) {
					f.mkdirs();
				}
				File takePicSaveFile=new File(f.toString(),"startUp.jpg");
										
				if(!takePicSaveFile.exists()){
					takePicSaveFile.createNewFile();
				}
				
				fos = new FileOutputStream(takePicSaveFile);
				bos = new BufferedOutputStream(fos);
				
				bos.write(byt);
				bos.flush();
				
				HttpService.upLoadPicFor2Pic(mHander,takePicSaveFile.getPath(),position,mUserName,SucWhatValue,failWhatValue);
				return;
			}else{
				throw new FileNotFoundException("--File not found exception---");
			}
		}catch(FileNotFoundException e){
			System.out.println(e.getMessage());
			dimissDialog();
			Toast.makeText(appContext, "文件没有读取权限!", 2000).show();
			return;
		}catch(IOException ex){
			System.out.println(ex.getMessage());
			dimissDialog();
			Toast.makeText(appContext, "文件没有读写权限!", 2000).show();
			return;
		}finally{
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/***
	 * 车源首页上传照片
	 * @param filepath
	 */
	private void startUpLoadPicRequest(String  filepath){
		// Same pipeline for grid photos. The slot sent is index+1, where index is the last grid
		// item clicked through onItemClick and starts at 0, giving slot 1.
		Bitmap bitmap = ImgUtils.getSmallBitmap(filepath);
		byte []byt =  ImgUtils.Bitmap2Bytes(bitmap);
		
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		// 获得图片存放的绝对路径
		try{
			boolean mSDCardExist=Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
			File sdFile=Environment.getExternalStorageDirectory();
			if(mSDCardExist){
				File f=new File(sdFile.toString()+"/jzgUpPic/");
				if (!f.exists()) {
					f.mkdirs();
				}
				File takePicSaveFile=new File(f.toString(),"startUp.jpg");
										
				if(!takePicSaveFile.exists()){
					takePicSaveFile.createNewFile();
				}
				
				fos = new FileOutputStream(takePicSaveFile);
				bos = new BufferedOutputStream(fos);
				
				bos.write(byt);
				bos.flush();
				
				HttpService.upLoadPic(mHander,takePicSaveFile.getPath(),(index+1),mUserName);
				return;
			}else{
				throw new FileNotFoundException("--File not found exception---");
			}
		}catch(FileNotFoundException e){
			System.out.println(e.getMessage());
			dimissDialog();
			Toast.makeText(appContext, "文件没有读取权限!", 2000).show();
			return;
		}catch(IOException ex){
			System.out.println(ex.getMessage());
			dimissDialog();
			Toast.makeText(appContext, "文件没有读写权限!", 2000).show();
			return;
		}finally{
			if(bos != null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Dispatches form taps. Submission validates and fills carRelease; the other rows open child
	 * screens or the date picker.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.returnBtn:
			finish();
			break;
		case R.id.carReleaseBtn:
		 
			// The fast-double-click check keeps a second tap from sending the release twice.
			if (!UIUtils.isFastDoubleClick()) {
				
				// Counts the server ids of uploaded grid photos, not local files. Five uploaded
				// photos are rejected and six pass.
				int idNum = (getPicsPid()).size();//已上传图片的id数
				if(idNum < 6){
					Toast.makeText(appContext, "上传图片不能少于6张!!",2000).show();
					return;
				}
				// A new listing sends "0" as the old car-source id. A re-edit sends the detail's
				// id and checks the registration year against it.
				if(isFromCarSource()){//来自车源
					carRelease.setCarPics(getPicsPid());
					carRelease.setOldCarSourceId("0");
				}else{
					carRelease.setCarPics(getPicsPid());
					carRelease.setOldCarSourceId(mCarSourceDetail.getId());
					// For a listing whose year is "2015", the limit is 2014. Picking a date in
					// 2013 sets regYear to 2013, so submission is refused with a toast naming
					// 2014.
					if(regYear < (Integer.valueOf(mCarSourceDetail.getYear()) -1)){
						
						Toast.makeText(appContext, "您的车是"+(Integer.valueOf(mCarSourceDetail.getYear()) -1)+"年款!", 2000).show();
						return;
					}
				}
				carRelease.setDate(dateContent.getText().toString().trim());
				
				String mile = mileageContent.getText().toString().trim();
				// Mileage caps apply only to dealer listings with a mileage entered: above 15 for
				// dealer id 2 and above 10 for dealer id 3 are refused, so 15.5 fails under id 2.
				// Double.valueOf throws on text that is not a number.
				if(carRelease.isDealer() && !TextUtils.isEmpty(mile)){
					if(carRelease.getDealer().getId()==2){
						if(Double.valueOf(mile)>15){
							Toast.makeText(appContext, "该车源对象里程不能超过15万公里!", Toast.LENGTH_SHORT).show();
							return;
						}
					}else if(carRelease.getDealer().getId()==3){
						if(Double.valueOf(mile)>10){
							Toast.makeText(appContext, "该车源对象里程不能超过10万公里!", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				carRelease.setMileage(mileageContent.getText().toString().trim());
				
				carRelease.setrCarPriceB2B(rCarPriceContent.getText().toString().trim());
				carRelease.setrCarPriceB2C(rCarPriceB2C.getText().toString().trim());
				carRelease.setName(nameContent.getText().toString().trim());
				carRelease.setPhoneNum(phoneNumContent.getText().toString().trim());
				
				carRelease.setCarMark(getMarkList());
				
				String carDesTxt = carDesContent.getText().toString().trim();
				
				// An empty VIN is allowed. Trimmed lengths 1 to 16 are refused, so a 16-character
				// VIN fails and a 17-character one passes.
				String vin = mEditVin.getText().toString();
				if(TextUtils.isEmpty(vin)){
					vin = "";
				}else{
					vin = vin.trim();
					if(vin.length() < 17 && vin.length() > 0){
						Toast.makeText(appContext, "请填写正确的VIN！", 2000).show();
						return;
					}
				}
				carRelease.setVin(vin);
				
				String saleCode = mEditSellNum.getText().toString();
				if(TextUtils.isEmpty(saleCode)){
					saleCode = "";
				}else{
					saleCode = saleCode.trim();
				}
				carRelease.setSaleCode(saleCode);
				
				// An empty or below-1 transfer count is sent as "1"; other values are parsed as
				// integers first.
				String transferCount = mEditTransferNum.getText().toString();
				if(TextUtils.isEmpty(transferCount)){
					transferCount = "1";
				}else{
					if(Integer.valueOf(transferCount) < 1){
						transferCount = "1";
					}else{
						transferCount = transferCount.trim();
					}
				}
				carRelease.setTransferCount(transferCount);
				
				// Dealer id 1 sends an empty appraisal and licence. Ids 2 and 3 send the field
				// contents. Any other dealer, or none, keeps whatever carRelease already held.
				LoginResultModels.CarDealer carD = carRelease.getDealer();
				if(null != carD && carD.getId() == 1){
					carRelease.setAppraiseContent("");
					carRelease.setCarLicense("");
				}else if(null != carD && carD.getId() == 2){
					carRelease.setAppraiseContent(this.carAppraiseContent.getText().toString());
					carRelease.setCarLicense(editCarReleaseCarNum.getText().toString());
				}else if(null != carD && carD.getId() == 3){
					carRelease.setAppraiseContent(this.carAppraiseContent.getText().toString());
					carRelease.setCarLicense(editCarReleaseCarNum.getText().toString());
				}
				carRelease.setJzgUserName(mUser.getName());
				
				carRelease.setCarSourceCompany(mEditCarCompany.getText().toString().trim());
				
				// The form check runs after most fields were copied into carRelease. A failed
				// check leaves those values stored but sends nothing.
				if (!isEmptyForForm())
					return;
				// The dialog stays up until the carReleaseSuc or carReleaseFail message dismisses
				// it.
				mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);

				carRelease.setCarDes(carDesTxt);
				startCarRelease();
			}
			break;
		// The style is cleared before the picker opens, so backing out shows an empty style. The
		// extras tell the picker it was opened from this form and whether a style was already
		// shown.
		case R.id.carStyleLayout:
			carRelease.setCarStyle("");
			Intent in = new Intent(this,CarReleaseIndexActivity.class);
			in.putExtra("carReleaseActivity", "from_carReleaseActivity");//该属性用于标识是发布车源的车型选择
			in.putExtra("queryEditIsNull", TextUtils.isEmpty(carStyleContent.getText()));
			startActivityForResult(in,CAR_STYLE_REQUEST);
			
			break;
		// The date range comes from the chosen style, so a date cannot be picked first. The stored
		// date is cleared before the picker opens.
		case R.id.dateLayout:
			if(TextUtils.isEmpty(carStyleContent.getText())){
				Toast.makeText(this,"您好，请先选择车型信息再选择上牌时间！！", Toast.LENGTH_LONG).show();
				return;
			}
			carRelease.setDate("");
			showDatePicker();
			break;
		case R.id.carColorLayout:
			carRelease.setCarColor(null);
			Intent intent = new Intent(this,CarColorActivity.class);
			startActivityForResult(intent,CAR_COLOR_REQUEST);
			break;
		case R.id.carDealerLayout:
			
			Intent dealerIntent = new Intent(this,SimpleListActivity.class);
			dealerIntent.putExtra("curflag", 3);
			startActivityForResult(dealerIntent,CAR_DEALER_REQUEST);
			break;
		case R.id.carSourceCityLayout:
			Intent regionIntent = new Intent(this, RegionActivity.class);
			regionIntent.putExtra("carrelease_region", "carrelease_region");
			regionIntent.putExtra("isFromTools", true);
			startActivityForResult(regionIntent, CAR_REGION_REQUEST);
			break;
		// Markets are listed per region, so a province id of 0 or less blocks the market picker
		// until a city is chosen.
		case R.id.carSourceMarketLayout:
			int provinceId = carRelease.getProvinceId();
			int cityId = carRelease.getCityId();
			if(provinceId<=0){
				Toast.makeText(this, "请选择城市!", Toast.LENGTH_LONG).show();
			}else{
				Intent intent1 = new Intent(this,SimpleListActivity.class);
				intent1.putExtra("provinceId", String.valueOf(provinceId));
				intent1.putExtra("cityId", String.valueOf(cityId));
				intent1.putExtra("curflag", 4);
				startActivityForResult(intent1,CAR_MARKET_REQUEST);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Remembered for startUpLoadPicRequest, which sends index+1 as the picture slot.
		index=position;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

	/**
	 * Receives the ActionSheet choice. The codes for the four single images map to their own pick
	 * or capture request codes, and R.id.photo and R.id.take serve the grid.
	 */
	@Override
	public void onClick(int whichButton) {
		 
		switch (whichButton) {
		case PHOTO_FOR_PERSON01:
				showPhoto(PHOTO_ZOOM_FOR_PER_ONE);
			break;
		case TAKE_FOR_PERSON01:
				showCamare(PHOTO_GRAPH_FOR_PERSON_PIC);
			break;
		case PHOTO_FOR_PERSON02:
				showPhoto(PHOTO_ZOOM_FOR_PER_TWO);
			break;
		case TAKE_FOR_PERSON02:
				showCamare(PHOTO_GRAPH_FOR_PERSON_PIC_TWO);
			break;
			
		case PHOTO_FOR_PINGGUDAN01:
				showPhoto(PHOTO_ZOOM_FOR_PER_PINGGUDAN_ONE);
			break;
		case TAKE_FOR_PINGGUDAN01:
				showCamare(PHOTO_GRAPH_FOR_PINGGUDAN_PIC1);
			break;
			
		case PHOTO_FOR_PINGGUDAN02:
				showPhoto(PHOTO_ZOOM_FOR_PER_PINGGUDAN_TWO);
			break;
		case TAKE_FOR_PINGGUDAN02:
				showCamare(PHOTO_GRAPH_FOR_PINGGUDAN_PIC2);
			break;
			
		// In car-source mode, the static album selection is pruned to paths already uploaded, so
		// only new picks come back. The gallery screen is told how many are uploaded. Otherwise
		// the system picker chooses one image.
		case R.id.photo:
				if(isFromCarSource()){
					
					mLoadPicPathList.clear();
					mLoadPicPathList.addAll(mCarReleasePicLinearLayout.getHasLoadPicPathList());
					for(int i = 0; i < AlbumHelper.allUploadImgPaths.size(); i++){
						if(!mLoadPicPathList.contains(AlbumHelper.allUploadImgPaths.get(i))){
							AlbumHelper.allUploadImgPaths.remove(i);
							i--;
						}
					}
					Intent in = new Intent(this,ImageDirectoryActivity.class);
					in.putExtra("has_load_pic_num", mLoadPicPathList.size());
					startActivityForResult(in,PHOTO_ZOOM);
				}else{
					Intent in = new Intent(Intent.ACTION_PICK,null);
					in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							IMAGE_UNSPECIFIED);
					startActivityForResult(in, PHOTO_ZOOM);
				}
			break;

		// In car-source mode, the camera buffer is pruned the same way before the camera screen
		// opens. Otherwise the system camera writes its shot to savePath for upload().
		case R.id.take:
				mLoadPicPathList.clear();
				mLoadPicPathList.addAll(mCarReleasePicLinearLayout.getHasLoadPicPathList());
				if(isFromCarSource()){
					for(int i = 0; i < CameraHelper.caramaItemBuffer.size(); i++){
						if(!mLoadPicPathList.contains(CameraHelper.caramaItemBuffer.get(i))){
							CameraHelper.caramaItemBuffer.remove(i);
							i--;
						}
					}
					Intent cameraIntent = new Intent(CarReleaseActivity.this, CameraActivity.class);
					cameraIntent.putExtra("has_load_pic_num", mLoadPicPathList.size());
					startActivityForResult(cameraIntent, PHOTO_GRAPH);
				}else{
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//action is capture
					Uri imageUri = Uri.fromFile(savePath);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(cameraIntent, PHOTO_GRAPH);
				}
			break;
		}

	}

	/**
	 * The system camera writes its shot to mPerpicForUpload. The flag comes back as the request
	 * code, which picks the image slot in onActivityResult.
	 */
	private void showCamare(int flag) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// action is capture
		Uri uri = Uri.fromFile(mPerpicForUpload);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, flag);
	}

	/**
	 * Opens the system image picker. The flag comes back as the request code that selects which
	 * image view receives the pick.
	 */
	private void showPhoto(int flag) {
		Intent in1 = new Intent(Intent.ACTION_PICK, null);
		in1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		startActivityForResult(in1, flag);
	}
	
	/**
	 * Logs an analytics event, then sends carRelease with the user name and the latest coordinate,
	 * which may still be empty.
	 */
	private void startCarRelease() {
		
		MobclickAgent.onEvent(this, "Fache");
		
		HttpService.carRelease(mHander,carRelease,mUserName,coordinate);
	}
	
	/**
	 * Turns markMap's 0-based keys into 1-based ids: keys {0, 2} give [1, 3]. HashMap does not
	 * specify iteration order, so the list order is not fixed. An empty map gives an empty list.
	 */
	private List<Integer> getMarkList(){
		List<Integer> resultList = new ArrayList<Integer>();
		if(markMap.size() > 0){
			Iterator<Map.Entry<Integer, String>> it = markMap.entrySet().iterator();
			while(it.hasNext()){
				  Map.Entry<Integer, String> me = it.next();
				  int key =  me.getKey();
				  resultList.add(key + 1);
			}
			return resultList;
		}else{
			return resultList;
		}
		
	}
	
	private List<String> getPics(){
		List<String> resultList = mCarReleasePicLinearLayout.getHasLoadPicPathList();
		return resultList;
	}
	
	/**
	 * The server ids of all grid pictures, as mapped by putPicKeyAndValue; submission counts
	 * these.
	 */
	private List<String> getPicsPid(){
		List<String> resultList = mCarReleasePicLinearLayout.getAllValue();
		return resultList;
	}
	
	/**
	 * The picker range comes from the static style when one was just picked, or from the listing
	 * being edited; otherwise a toast asks for the style again. Both limits fall on day 1 of their
	 * month, and the initial selection is the latest allowed month.
	 */
	private void showDatePicker(){
		
		if(null == AppContext.mCarReleaseStyle){
			
			if(null != mCarSourceDetail){
				Calendar start = Calendar.getInstance();
				start.set(StringUtil.getYear4String(mCarSourceDetail.getMinYear()), StringUtil.getMonth4String(mCarSourceDetail.getMinYear()) - 1, 1,0,0,0);
				Calendar end = Calendar.getInstance();
				end.set(StringUtil.getYear4String(mCarSourceDetail.getMaxYear()), StringUtil.getMonth4String(mCarSourceDetail.getMaxYear()) - 1, 1,0,0,0);
				int curYear = end.get(Calendar.YEAR);
				int curMonth = end.get(Calendar.MONTH);
				int curDay = end.get(Calendar.DAY_OF_MONTH);
				
				CustomerDataPickerDialog customerDataPickerDialog = new CustomerDataPickerDialog(this, mDateSetListner,
						true, true, false, curYear, curMonth, curDay);
				customerDataPickerDialog.getDatePicker().setMinDate(start.getTimeInMillis());
				customerDataPickerDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
				customerDataPickerDialog.show();
			}else{
				Toast.makeText(getApplicationContext(), "车型选择错误，请从新选择", Toast.LENGTH_SHORT).show();
			}
		}else{
			Calendar start = Calendar.getInstance();
			start.set(StringUtil.getYear4String(AppContext.mCarReleaseStyle.getMinYEAR()), StringUtil.getMonth4String(AppContext.mCarReleaseStyle.getMinYEAR()) - 1, 1,0,0,0);
			Calendar end = Calendar.getInstance();
			end.set(StringUtil.getYear4String(AppContext.mCarReleaseStyle.getMaxYEAR()), StringUtil.getMonth4String(AppContext.mCarReleaseStyle.getMaxYEAR()) - 1, 1,0,0,0);
	
			int curYear = end.get(Calendar.YEAR);
			int curMonth = end.get(Calendar.MONTH);
			int curDay = end.get(Calendar.DAY_OF_MONTH);
			CustomerDataPickerDialog customerDataPickerDialog = new CustomerDataPickerDialog(this, mDateSetListner,
					true, true, false, curYear, curMonth, curDay);
			customerDataPickerDialog.getDatePicker().setMinDate(start.getTimeInMillis());
			customerDataPickerDialog.getDatePicker().setMaxDate(end.getTimeInMillis());
			customerDataPickerDialog.show();
		}
	}
	/**
	 * Formats the chosen date as year-month with a zero-padded month; the day is dropped.
	 * monthOfYear is 0-based, so 2 gives "2014-03" and 10 gives "2014-11". The chosen year also
	 * replaces regYear for the submit check.
	 */
	DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			regYear = year;
			String date = null;
			if (monthOfYear < 9)
				date = year + "-0" + (monthOfYear + 1);
			else
				date = year + "-" + (monthOfYear + 1);

			dateContent.setText(date);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Resets the static year each time the screen is paused.
		AppContext.mCarReleaseYear = -1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppContext.mCarReleaseYear = -1;
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	/**
	 * Returns true only when every check passes. Checks run in order and the first failure shows
	 * its own toast. Dealer id 2 also needs a licence, an appraisal, a company and a market. Users
	 * whose ifDealer is "" need a dealer and a city.
	 */
	private boolean isEmptyForForm() {
		String error = getResources().getString(R.string.carRelease_prompt);
		if (TextUtils.isEmpty(carStyleContent.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请选择车型", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(dateContent.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请选择上牌日期", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(mileageContent.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请填写行驶里程", Toast.LENGTH_SHORT).show();
			return false;
		}  else if (TextUtils
				.isEmpty(carColorContent.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请选择车辆颜色", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(rCarPriceContent.getText().toString()
				.trim())) {
			Toast.makeText(getApplicationContext(), "请填写面向商家价格", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils
				.isEmpty(rCarPriceB2C.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请填写面向消费者价格", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(nameContent.getText().toString().trim())) {
			Toast.makeText(getApplicationContext(), "请填写真实姓名", Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(phoneNumContent.getText().toString()
				.trim())) {
			Toast.makeText(getApplicationContext(), "请填写手机号码", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			LoginResultModels.CarDealer carD = carRelease.getDealer();
			if(null != carD && carD.getId() == 2){
				if(TextUtils.isEmpty(editCarReleaseCarNum.getText().toString().trim()) || TextUtils.isEmpty(carAppraiseContent.getText().toString().trim())){
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					return false;
				}
				
				if(TextUtils.isEmpty(carRelease.getCarSourceCompany()) || TextUtils.isEmpty(carRelease.getCarSourceMarket())){
					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			if ("".equals(mUser.getIfDealer())) {
				if (TextUtils.isEmpty(carDealer.getText().toString().trim())
						|| TextUtils.isEmpty(carSourceCity.getText().toString()
								.trim())) {

					Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// The business price must be strictly below the consumer price: 10 and 12 pass, while
			// 12 and 12 are refused.
			if(Float.valueOf(rCarPriceContent.getText().toString()) >= Float.valueOf(rCarPriceB2C.getText().toString())){
				Toast.makeText(getApplicationContext(), "面向消费者价格须大于面向商家价格", Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return true;
	}
	
	private void getPicList(){
		
		// The loading dialog covers the download; the getBitmapByUrl message dismisses it.
		mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
		
		// Downloads each small picture of the listing off the main thread and adds them to the
		// grid as network items. It then maps each picture URL to its server id so existing
		// pictures count toward the six-picture minimum.
		new Thread(new Runnable(){

			List<Bitmap> bitmapList = new ArrayList<Bitmap>();
			
			@Override
			public void run() {
				List<CarReleasePicLinearLayout.GridItemBean> toShowBean = new ArrayList<CarReleasePicLinearLayout.GridItemBean>();
				for(int i = 0; i < mCarSourceDetail.getSmailPicsPath().size(); i++){
					 String smailP = mCarSourceDetail.getSmailPicsPath().get(i);
					 Bitmap bitmap = ImgUtils.getHttpBitmap(smailP);
					 bitmapList.add(bitmap);
					 CarReleasePicLinearLayout.GridItemBean bean = new CarReleasePicLinearLayout.GridItemBean();
					 bean.netBitmap = bitmap;
					 bean.picFilePath = smailP;
					 bean.isFromNet = true;
					 toShowBean.add(bean);
				}
				mCarReleasePicLinearLayout.addShowMoreView(toShowBean);
				
				
				List<String> smailPicsList = mCarSourceDetail.getSmailPicsPath();
				List<Integer> picIdList = mCarSourceDetail.getPicIdList();
				int count = smailPicsList.size();
				// Only as many pairs as both lists hold are mapped. With 5 URLs and 4 ids, the
				// first 4 URLs get ids and the fifth has none.
				if(count > picIdList.size()){
					count = picIdList.size();
				}
				for(int i = 0; i < count; i++){
					mCarReleasePicLinearLayout.putPicKeyAndValue(smailPicsList.get(i), Integer.toString(picIdList.get(i)));
				}
				// Tells the main-thread Handler that the pictures were added, so the grid refresh
				// and the dialog dismissal run there.
				MessageUtils.sendMessage(mHander, R.id.getBitmapByUrl, bitmapList);
			}
			 
		}).start();
		
	}
}
