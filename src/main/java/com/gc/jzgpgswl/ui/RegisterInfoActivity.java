/*
 * Runs the second sign-up step, where the user fills in a profile: head picture, gender, region,
 * market, company, real name and operator number. Pickers are separate activities started for a
 * result, and onActivityResult copies what they return into mCity, mCityId, mProvinceId, mMarket
 * and the app-wide head image and company. Pressing complete validates the form, then builds a
 * RegisterInfo from those values plus the username saved by RegisterActivity. It sends that on a
 * worker thread whose reply reaches mHandler. A status of 100 finishes this screen and
 * RegisterActivity and opens MainActivity, and the back key is swallowed so the step cannot be
 * left that way.
 */
package com.gc.jzgpgswl.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.MainActivity;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.AppManager;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.VerificationUtil;
import com.gc.jzgpgswl.view.ActionSheet;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.RegisterInfo;

public class RegisterInfoActivity extends BaseActivity implements
		View.OnClickListener, ActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener {

	private TextView mGenderText;
	private RelativeLayout mChooseRegionBtn;
	private TextView mRegionText;

	private RelativeLayout mChooseMarketBtn;
	private TextView mMarketName;

	private RelativeLayout mCompanyLayout;
	private TextView mCompanyName;

	private EditText mName;
	private EditText mOpNo;

	private EditText mAlias;

	private Handler mHandler;

	private Button mCompleteBtn;

	private ImageView mHeadImg;

	private Button mReturnBtn;

	private RelativeLayout mChooseGenderBtn;

	private RelativeLayout mChooseHeadPicBtn;

	/**
	 * Request codes 0 to 5 must stay distinct, since onActivityResult tells the six kinds of
	 * result apart only by them.
	 */
	private static final int RESIZE_REQUEST_CODE = 2;

	// 调用照相机
	private static final int CAMERA_REQUEST_CODE = 1;

	// 调用相册选择图片
	private static final int IMAGE_REQUEST_CODE = 0;

	// 选择地区requestCode
	private final static int REGION_RESULT = 3;
	private String mCity;

	// 选择公司requestCode
	private final static int UPDATE_COMPANY_RESULT = 4;
	/**
	 * Shared login model from AppContext; the company chosen in MyChangeCompanyActvity is written
	 * into it and displayed from it.
	 */
	private LoginResultModels mUser;

	private int mCityId;

	private int mProvinceId;

	private final static int MARKET_RESULT = 5;

	/**
	 * Set only from the market picker and cleared whenever a new region is chosen; null means no
	 * market yet, which blocks completion.
	 */
	private Market mMarket;

	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_info_layout);
		init();
		mHandler = getHandler();
		// Expects a non-null model, which RegisterActivity creates in saveUserinfo before opening
		// this screen.
		mUser = ((AppContext)getApplicationContext()).getmLoginResultModels();
	};

	@Override
	public void init() {
		super.init();

		mChooseHeadPicBtn = (RelativeLayout) findViewById(R.id.choose_head_pic_btn);
		mChooseHeadPicBtn.setOnClickListener(this);

		mChooseGenderBtn = (RelativeLayout) findViewById(R.id.choose_gender_btn);
		mChooseGenderBtn.setOnClickListener(this);

		mChooseRegionBtn = (RelativeLayout) findViewById(R.id.choose_region_btn);
		mChooseRegionBtn.setOnClickListener(this);

		mChooseMarketBtn = (RelativeLayout) findViewById(R.id.choose_market_btn);
		mChooseMarketBtn.setOnClickListener(this);

		mGenderText = (TextView) findViewById(R.id.gender_text);
		mRegionText = (TextView) findViewById(R.id.region_text);
		mMarketName = (TextView) findViewById(R.id.market_text);

		mCompanyLayout = (RelativeLayout) findViewById(R.id.user_layout);
		mCompanyLayout.setOnClickListener(this);
		
		mCompanyName = (TextView) findViewById(R.id.company_name);

		mName = (EditText) findViewById(R.id.name);
		mOpNo = (EditText) findViewById(R.id.opNonName);
		mAlias = (EditText) findViewById(R.id.alias);

		mCompleteBtn = (Button) findViewById(R.id.complete_btn);
		mCompleteBtn.setOnClickListener(this);

		mHeadImg = (ImageView) findViewById(R.id.head_img);

		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
	}
	
	/**
	 * 获取handler
	 */
	private Handler getHandler() {
		return new Handler() {
			public void handleMessage(android.os.Message msg) {
				// The dialog is dismissed for every message before dispatch, so it also closes for
				// what values that have no case.
				dimissDialog();
				switch (msg.what) {
				case R.id.register_info:
					completeRegisterInfo(msg);
					break;
				}
			};
		};
	}

	/**
	 * 完成补充注册信息
	 * @param msg
	 */
	protected void completeRegisterInfo(android.os.Message msg) {
		RegisterInfo registerInfo = (RegisterInfo) msg.obj;
		// Status 100 is success; any other status keeps the user here and shows the server
		// message.
		if(registerInfo.getStatus() == 100) {
			// 注册成功进入主界面
			closeActivity();
		} else {
			Toast.makeText(appContext, registerInfo.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 推出注册界面
	 */
	private void closeActivity() {
		AppManager.getAppManager().finishActivity(this);
		AppManager.getAppManager().finishActivity(RegisterActivity.class);
		ActivityHelp.startActivity(this, MainActivity.class,Intent.FLAG_ACTIVITY_NEW_TASK);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so this step is left only through the return
		// button or a successful completion.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn: //结束Activity
			finish();
			break;
		case R.id.user_layout://点击选择公司
			Intent intent =new Intent(this,MyChangeCompanyActvity.class);
			// "isupdate" is passed as the string "isfalse", not a boolean; the chosen company
			// comes back under UPDATE_COMPANY_RESULT.
			intent.putExtra("isupdate", "isfalse");
			startActivityForResult(intent,  UPDATE_COMPANY_RESULT);
			break;
		case R.id.choose_head_pic_btn://显示获取照片的菜单
			ActionSheet.showSheet(this, this, this, "从相册选取", "手机拍照",
					"取消", R.id.photo, R.id.take, true);
			break;
		case R.id.choose_gender_btn://显示性别
			ActionSheet.showSheet(this, this, this, "男", "女", "取消", R.id.man,
					R.id.women, true);
			break;
		case R.id.choose_region_btn://点击选择地区
			Intent in = new Intent(this, RegionActivity.class);
			in.putExtra("flag", true);
			in.putExtra("hideAllRegion", "istrue");
			startActivityForResult(in, REGION_RESULT);
			break;
		case R.id.choose_market_btn://点击选择市场
			// Markets are listed per city, so a region must be chosen first; mCityId is what the
			// market list receives.
			if(TextUtils.isEmpty(mCity)) {
				Toast.makeText(appContext, "请先选择地区", 2000).show();
			} else {
				Intent it = new Intent(this, MarketListActivity.class);
				it.putExtra("cityId", mCityId);
				startActivityForResult(it, MARKET_RESULT);
			}
			break;
		case R.id.complete_btn://点击补全注册信息
			clickCompleteBtn();
			break;
		}
	}

	private void clickCompleteBtn() {
		// isEmptyForForm returns true when something is missing, so the request starts only when
		// it returns false and the real name passes the Chinese-character check.
		if(!isEmptyForForm()) {
			if(VerificationUtil.isChinese(mName.getText().toString())) {
				startRegisterInfoThread();
			} else {
				Toast.makeText(appContext,
						getResources().getString(R.string.chinese_char_error),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void showLoadDialog() {
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = mDialogManager.show(this, this,
					R.drawable.bg_loading);
		}
	}

	private void dimissDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 补充注册信息
	 */
	public void startRegisterInfoThread() {
		showLoadDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					RegisterInfo info = getRegisterInfo();
					// 请求服务器
					RegisterInfo registerInfo = HttpService.getRegisterInfoResult(info);
					// 成功完成handler
					MessageUtils.sendMessage(mHandler, R.id.register_info, registerInfo);
				} catch (Exception e) {
					e.printStackTrace();
					dimissDialog();
				}
			}
			/**
			 * 准备数据
			 * @return
			 */
			private RegisterInfo getRegisterInfo() {
				// The username is the phone number RegisterActivity saved under "name"; if nothing
				// was saved it is sent as an empty string.
				SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
				System.out.println("COMPLETE");
				RegisterInfo info = new RegisterInfo();
				// 获取用户名
				String username = sp.getString("name","");
				// 头像
				String headimg = appContext.getHeadImg();
				// 公司
				String companyName = mCompanyName.getText().toString();
				// 真实姓名
				String name = mName.getText().toString();
				// 操作员号
				String opNo = mOpNo.getText().toString();
				// 性别
				String gender = mGenderText.getText().toString().equals("男") ? "1": "0";
				// 地区
				String region = mRegionText.getText().toString();
				// 添加参数
				info.setUsername(username);
				info.setHead(headimg);
				info.setCorporation(companyName);
				info.setName(name);
				info.setOpNo(opNo);
				// Sex is encoded from the label: "男" gives "1", and any other text, including an
				// unset label, gives "0".
				info.setSex(gender);
				// Ids are sent as decimal strings; if the region picker returned no id extras they
				// stay 0 and are sent as "0".
				info.setProvinceId(mProvinceId+"");
				info.setCityId(mCityId+"");
				info.setRegion(region);
				// mMarket is non-null here because isEmptyForForm rejects a null market before the
				// thread is started.
				info.setMarketId(mMarket.getMId()+"");
				return info;
			}
		}).start();
	}
	
	/**
	 * 是否为空Form
	 * @return
	 */
	private boolean isEmptyForForm() {
		boolean result = false;
		String error = getResources().getString(R.string.register_info_prompt);
		// Operator number and alias are not required; the head image counts as present once a
		// cropped picture has been stored in AppContext.
		if (TextUtils.isEmpty(appContext.getHeadImg()) || TextUtils.isEmpty(mCompanyName.getText().toString().trim())
				|| VerificationUtil.isEmptyByEditText(mName)
				|| VerificationUtil.isEmptyByTextView(mGenderText, error)
				|| VerificationUtil.isEmptyByTextView(mRegionText, error)
				|| mMarket == null) {
			//显示错误信息
			Toast.makeText(appContext,
					error,
					Toast.LENGTH_SHORT).show();
			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onActivityResult, so the company written into mUser by the company
		// picker is shown here, and changes made to the shared model elsewhere are picked up on
		// return.
		mUser = ((AppContext) getApplicationContext()).getmLoginResultModels();
		mCompanyName.setText(mUser.getCorporation());
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

	}
	
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case R.id.photo:
			Intent in = new Intent(Intent.ACTION_PICK, null);
			in.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(in, IMAGE_REQUEST_CODE);
			break;
		case R.id.take:
			// The camera writes the full photo to AppContext.getImageUri(), and the
			// CAMERA_REQUEST_CODE result crops from that same URI rather than from the returned
			// intent.
			if (AppContext.isSdcardExisting()) {
				final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定照片保存路径（SD卡）
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						AppContext.getImageUri());
				cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(cameraIntent,
						CAMERA_REQUEST_CODE);
			} else {
				Toast.makeText(appContext, "请插入sd卡",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.man:
			mGenderText.setText("男");
			break;
		case R.id.women:
			mGenderText.setText("女");
			break;
		default:
			break;
		}
	}

	/***
	 * 拍照处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, including the call to super.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// Gallery and camera results both go through resizeImage, and its crop result
				// under RESIZE_REQUEST_CODE is what finally sets the head image.
				resizeImage(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (AppContext.isSdcardExisting()) {
					resizeImage(AppContext.getImageUri());
				} else {
					Toast.makeText(appContext, "未找到存储卡,无法存储照片!",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					showResizeImage(data);
				}
				break;
			case REGION_RESULT:
				mRegionText.setText(data.getStringExtra("province") + "  "
						+ data.getStringExtra("city"));
				mCity = data.getStringExtra("city");
				mCityId = data.getIntExtra("mCityId", 0);
				mProvinceId = data.getIntExtra("mProvinceId", 0);
				// A new region invalidates the chosen market, since markets belong to a city, so
				// the market name and mMarket are cleared.
				mMarketName.setText("");
				mMarket = null;
				break;
			case UPDATE_COMPANY_RESULT:
				mUser.setCorporation(data.getStringExtra("corporation"));
				mCompanyName.setText(mUser.getCorporation());
				break;
			case MARKET_RESULT:
				mMarket = (Market) data.getSerializableExtra("Market");
				mMarketName.setText(mMarket.getMarketName());
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 调整头像大小
	 * 
	 * @param uri
	 */
	public void resizeImage(Uri uri) {
		// Requests a 1:1 crop scaled to 150 by 150 pixels and, with return-data true, the bitmap
		// itself in the result extras under "data", which showResizeImage reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	/**
	 * 显示头像
	 * 
	 * @param data
	 */
	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			// 取得裁剪后的图片做显示
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			mHeadImg.setImageDrawable(drawable);
			// The cropped bitmap is kept app-wide as a Base64 string; that string is both what
			// isEmptyForForm checks and the head value sent with the profile.
			String img = Base64.encodeToString(ImgUtils.Bitmap2Bytes(photo),
					Base64.DEFAULT);
			appContext.setHeadImg(img);
		}
	}


}
