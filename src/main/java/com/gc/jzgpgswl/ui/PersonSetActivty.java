/*
 * Lets the user view and edit a merchant profile: head picture, company name, province and city,
 * market, real name and sex. onCreate reads the login model from AppContext, and init fills the
 * views and the mChoose* and market fields from it. Each row opens a child activity or dialog, and
 * onActivityResult writes the returned values back into those views and fields. A new head picture
 * goes from the action sheet to the gallery or camera, then to the system crop, and ends as a
 * Base64 string stored on AppContext. toSaveUserInfo checks the fields, toUpdateUserInfo sends
 * them through LoginService, and onRequestSuccess stores the returned model in AppContext.
 */
package com.gc.jzgpgswl.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.ui.service.business.settings.UpdateUserInfoParamsModels;
import com.gc.jzgpgswl.ui.service.common.LoginService;
import com.gc.jzgpgswl.ui.service.common.OnRequestFinishListener;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.view.ActionSheet;
import com.gc.jzgpgswl.vo.BaseObject;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.RefreshHeadImg;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PersonSetActivty extends BaseActivity implements
		View.OnClickListener, ActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener, OnRequestFinishListener {

	/**
	 * Request codes 0 to 6 are how onActivityResult tells the launched activities apart, so each
	 * value must stay distinct.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;

	private static final int CAMERA_REQUEST_CODE = 1;

	private static final int RESIZE_REQUEST_CODE = 2;

	// 所在地区
	private static final int REGION_RESULT = 3;

	private static final int UPDATE_COMPANY_RESULT = 4;

	private static final int UPDATE_ALIAS_RESULT = 5;

	private static final int MARKET_RESULT = 6;

	private RelativeLayout my_pic;

	private RelativeLayout company_name;

	private RelativeLayout my_region;
	
	private RelativeLayout my_Market;
	
	
	private ImageView iv_head_pic;

	private Button return_btn;// 返回按钮

	private TextView tv_company_name;

	// 经营城市
	private TextView tv_city;

	private TextView me_region;// 修改城市区域

	private TextView tv_Market;

	// 真实姓名
	private TextView tv_real_name;

	/**
	 * Selected market, or null when none is chosen. It is built in init from the user data,
	 * replaced by the MarketListActivity result and cleared when the region changes;
	 * toSaveUserInfo will not submit while it is null.
	 */
	private Market market;

	/**
	 * User model read from AppContext at creation. The sex dialog writes its choice into it, and
	 * the save reads sex and mobile from it.
	 */
	private LoginResultModels mUser;

	/**
	 * Drawable made from the last cropped bitmap; it is shown at once and shown again by the
	 * updateHeadImg message.
	 */
	private Drawable mChoosePic;

	private RelativeLayout mSexChange;

	private TextView tv_me_region; // 性别

	private RelativeLayout myTrueName; // 真实姓名

	/**
	 * The four region fields hold the current choice as strings: they start from the user data and
	 * are replaced by the RegionActivity result. They are sent in the save and copied onto the
	 * returned model.
	 */
	private String mChooseCity;

	private String mChooseCityId;

	private String mChooseProvince;

	private String mChooseProvinceId;

	/**
	 * Receives messages posted from background work and applies them on the UI thread.
	 */
	private Handler mHandler;

	// 指定上传个人信息
	private final int TO_UPLOAD_USERINFO = 0X1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.me_person_set);

		// Read before init, because init fills every view from this model.
		mUser = ((AppContext) getApplicationContext()).getmLoginResultModels();

		init();
		// Created after init; the background upload thread and HttpService post to it.
		mHandler = getHandler();
	}

	@Override
	public void init() {

		my_pic = (RelativeLayout) findViewById(R.id.my_pic);
		company_name = (RelativeLayout) findViewById(R.id.company_name);
		my_region = (RelativeLayout) findViewById(R.id.my_region);
		iv_head_pic = (ImageView) findViewById(R.id.iv_head_pic);

		return_btn = (Button) findViewById(R.id.return_btn);

		tv_company_name = (TextView) findViewById(R.id.tv_company_name);

		// 经营城市
		tv_city = (TextView) findViewById(R.id.tv_city);

		// 修改的城市区域
		me_region = (TextView) findViewById(R.id.me_region);

		tv_real_name = (TextView) findViewById(R.id.tv_real_name);

		mSexChange = (RelativeLayout) findViewById(R.id.my_gender);

		// 性别
		tv_me_region = (TextView) findViewById(R.id.tv_me_region);
		
		//市场
		my_Market=(RelativeLayout) findViewById(R.id.my_market);
		
		my_Market.setOnClickListener(this);
		
		//市场
		tv_Market=(TextView) findViewById(R.id.me_market);

		// 设置个人信息
		if (mUser != null) {

			String head = mUser.getHead();
			// The head image is loaded only when a URL is present; otherwise the layout's default
			// image stays.
			if (!TextUtils.isEmpty(head)) {
				ImageLoader.getInstance().displayImage(head, iv_head_pic);
			}

			tv_company_name.setText(mUser.getCorporation());

			// 设置经营城市省

			tv_city.setText(mUser.getProvinceName());

			// 经营城市
			me_region.setText(mUser.getCityName());

			// 真实姓名
			tv_real_name.setText(mUser.getName());
			// 性别
			if ("0".equals(mUser.getSex()) || "1".equals(mUser.getSex())) {
				// "1" shows 男 and "0" shows 女, the same index order the sex dialog uses; any other
				// value leaves the label blank.
				tv_me_region.setText(mUser.getSex().equals("1") ? "男" : "女");
			} else {
				tv_me_region.setText("");
			}
			// 初始化地区信息
			mChooseCity = mUser.getCityName();
			mChooseCityId = mUser.getCityId();
			mChooseProvince = mUser.getProvinceName();
			mChooseProvinceId = mUser.getProvinceId();
			
			//初始化市场信息
			
			String marketId=mUser.getMarketId();
			
			String marketName=mUser.getMarketName();
			
			// A market object is rebuilt only when both id and name are present. The id must parse
			// as an integer, for example "12" becomes 12.
			if (!TextUtils.isEmpty(marketId)&&!TextUtils.isEmpty(marketName)) {
				tv_Market.setText(marketName);				
			    
				market=new Market();
				
				market.setMId(Integer.valueOf(marketId));
				
				market.setMarketName(mUser.getMarketName());
				
			}
		

		}
		my_pic.setOnClickListener(this);
		company_name.setOnClickListener(this);
		my_region.setOnClickListener(this);

		iv_head_pic.setOnClickListener(this);

		return_btn.setOnClickListener(this);

		mSexChange.setOnClickListener(this);

		// The real-name row is looked up after the other listeners, outside the mUser check, so it
		// is clickable even without user data.
		myTrueName = (RelativeLayout) findViewById(R.id.my_rel_name);

		myTrueName.setOnClickListener(this);
	}

	// 点击事件
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.my_pic:
			// 选择头像图片
			ActionSheet.showSheet(this, this, this, "从相册选取", "手机拍照", "取消",
					R.id.photo, R.id.take, true);
			break;
		case R.id.my_region:// 修改城市区域

			// The company and market texts are cleared before picking a new region, because the
			// market list depends on the city (see the market row below).
			tv_company_name.setText("");

			tv_Market.setText("");

			// With market null, the user must pick a market again before the save check passes.
			market = null;
			
			Intent in = new Intent(this, RegionActivity.class);

			in.putExtra("hideAllRegion", "istrue");

			in.putExtra("isChangePlace", true);

			startActivityForResult(in, REGION_RESULT);

			break;
		case R.id.my_market://选择市场
			
			// A market can only be chosen after a city is shown. If the city id is empty, nothing
			// is launched.
			if (TextUtils.isEmpty(me_region.getText().toString())) {
					
				Toast.makeText(appContext, "请先选择地区", 2000).show();
				
				return ;
			}
			if (!TextUtils.isEmpty(mChooseCityId)) {

				Intent it = new Intent(this, MarketListActivity.class);
				
				// The string id is sent as an int, e.g. "110" becomes 110.
				it.putExtra("cityId", Integer.valueOf(mChooseCityId));
				
				startActivityForResult(it, MARKET_RESULT);  
			}
			
			
			break;
		// 修改商家名称
		case R.id.company_name:
			Intent company = new Intent(new Intent(this,
					MyChangeCompanyActvity.class));

			// The current company text is passed under "isupdate"; the edited value returns under
			// "corporation".
			company.putExtra("isupdate", tv_company_name.getText().toString());

			startActivityForResult(company, UPDATE_COMPANY_RESULT);
			break;
		// 修改真实姓名
		case R.id.my_rel_name:

			Intent nameIn = new Intent(this, MyChangeNickActivity.class);

			nameIn.putExtra("truename", tv_real_name.getText().toString());

			startActivityForResult(nameIn, UPDATE_ALIAS_RESULT);

			break;
		// 修改性别
		case R.id.my_gender:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择性别");
			// The index picked becomes the stored code: 0 for 女, 1 for 男, which matches the check
			// in init.
			final String[] sexs = new String[] { "女", "男" };
			builder.setItems(sexs, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					tv_me_region.setText(sexs[which]);
					mUser.setSex(String.valueOf(which));
				}
			});
			builder.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private Handler getHandler() {
		return new Handler() {
			public void handleMessage(android.os.Message msg) {
				// The message ids are R.id values used as what codes by this class, MessageUtils
				// and HttpService.
				switch (msg.what) {
				// 网络错误
				case R.id.net_error:
					String mes = getResources().getString(R.string.net_error);
					showError(mes);
					break;
				// 更新后的头像
				case R.id.updateHeadImg:
					RefreshHeadImg headImg = (RefreshHeadImg) msg.obj;
					// The server only returns the URL; the picture shown is the local cropped
					// drawable.
					iv_head_pic.setImageDrawable(mChoosePic);
					appContext.getmLoginResultModels().setHead(
							headImg.getHead_url());
					break;
				// 修改市场成功后，更新市场
				case R.id.updateMarketIdSuc:
					BaseObject baseObjec = (BaseObject) msg.obj;

					// A status of 100 counts as success here, as in every other status check in
					// this class. The market name shown is the local selection.
					if (baseObjec.getStatus() == 100) {
						tv_Market.setText(market.getMarketName());
						Toast.makeText(appContext, "修改成功", 2000).show();
					} else {
						Toast.makeText(appContext, baseObjec.getMsg(), 2000)
								.show();
					}
					break;
				// 关闭Dialog
				case R.id.close_dialog:
					// Dismisses the inherited dialog if it is showing, then shows the no-network
					// toast.
					if ((mDialog != null) && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					// 网络异常提示
					showMsgToast(getStringById(R.string.common_no_network_msg));
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 上传头像线程
	 */
	private void startUpdateHeadImgThread() {
		// The upload runs off the UI thread and reads the Base64 head stored by showResizeImage.
		// Status 100 posts updateHeadImg; any other status posts net_error; exceptions are only
		// printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mUser != null) {
					String url = appContext.getHeadImg();
					RefreshHeadImg headImg;
					try {
						headImg = HttpService.updateHeadImg(
								mUser.getMobile(), url);
						if (headImg.getStatus() == 100) {
							MessageUtils.sendMessage(mHandler,
									R.id.updateHeadImg, headImg);
						} else {
							String mes = getResources().getString(
									R.string.net_error);
							MessageUtils.sendMessage(mHandler, R.id.net_error,
									mes);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * 点击返回的时候
	 */
	public void onBackPressed() {
		super.onBackPressed();
		appContext.getmLoginResultModels();
	}

	/**
	 * 头像选择触发的事件
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		// 选择照片
		case R.id.photo:
			// The gallery result returns its URI in data.getData().
			Intent in = new Intent(Intent.ACTION_PICK, null);
			in.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(in, IMAGE_REQUEST_CODE);
			break;
		// 拍照
		case R.id.take:
			// The camera writes to AppContext.getImageUri(), and the CAMERA_REQUEST_CODE branch
			// crops that same URI.
			boolean isExist = AppContext.isSdcardExisting();
			if (isExist) {
				Intent cameraIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定到文件
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						AppContext.getImageUri());
				cameraIntent.putExtra("android.intent.extra.videoQuality", 0);
				startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
			} else {
				showError("请插入sd卡");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick, photo or crop changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 照片
			case IMAGE_REQUEST_CODE:
				// Both the gallery and the camera paths go through resizeImage, which returns a
				// third time under RESIZE_REQUEST_CODE.
				resizeImage(data.getData());
				break;
			// 拍照
			case CAMERA_REQUEST_CODE:
				boolean isExist = AppContext.isSdcardExisting();
				if (isExist) {
					resizeImage(AppContext.getImageUri());
				} else {
					showError("未找到存储卡,无法存储照片!");
				}
				break;
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					showResizeImage(data);
				}
				break;
			// 所在地区
			case REGION_RESULT:

				String city = data.getStringExtra("city");

				mChooseCity = city;

				// Ids come as int extras and are kept as strings; a missing extra gives 0, stored
				// as "0".
				mChooseCityId = String.valueOf(data.getIntExtra("mCityId", 0));

				mChooseProvince = data.getStringExtra("province");

				mChooseProvinceId = String.valueOf(data.getIntExtra(
						"mProvinceId", 0));

				me_region.setText(data.getStringExtra("city"));

				tv_city.setText(data.getStringExtra("province"));

				break;
			// 修改商家名称
			case UPDATE_COMPANY_RESULT:
				if (data != null) {
					String cor = data.getStringExtra("corporation");
					tv_company_name.setText(cor);
				}
				break;
			// 修改真实姓名
			case UPDATE_ALIAS_RESULT:
				if (data != null) {
					String cor = data.getStringExtra("name");
					tv_real_name.setText(cor);

				}
				break;
			// 更换市场
			case MARKET_RESULT:
				if (data != null) {
					// The chosen Market arrives as a Serializable extra named "Market".
					market = (Market) data.getSerializableExtra("Market");
					tv_Market.setText(market.getMarketName());
					
				}
				
			default:
				break;
			}
		}
	}

	/**
	 * 调用系统裁剪工具，意图是com.android.camera.action.CROP
	 * 
	 * @param uri
	 */
	public void resizeImage(Uri uri) {
		// Asks the system crop for a 1:1 selection scaled to 150 by 150. return-data true makes
		// the bitmap come back in the result extras under "data".
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();

		if (extras != null) {
			// The bitmap is shown at once and stored as a Base64 string with flag 0, the default
			// encoding, so the upload and the save can send it later.
			Bitmap photo = extras.getParcelable("data");
			mChoosePic = new BitmapDrawable(null, photo);
			String img = Base64.encodeToString(ImgUtils.Bitmap2Bytes(photo), 0);
			appContext.setHeadImg(img);
			iv_head_pic.setImageDrawable(mChoosePic);
		}
	}

	/**
	 * 修改市场id
	 */
	private void changeMarketThread() {
		// HttpService is given the handler and both message ids. The success branch reads market's
		// name, so market must be set before this runs.
		if (mUser != null) {
			// 修改市场
			HttpService.updateMarket(mHandler, mUser.getMobile(),
					String.valueOf(market.getMId()), R.id.updateMarketIdSuc, R.id.net_error);
		}
	}

	/**
	 * 保存用户信息
	 * 
	 * @param view
	 */
	public void toSaveUserInfo(View view) {
		// Checks run in order: region ids, then market, company name, real name and sex. The first
		// failure shows the same incomplete-data toast and stops.
		if (TextUtils.isEmpty(mChooseCityId)
				|| TextUtils.isEmpty(mChooseProvinceId)) {
			Toast.makeText(appContext, "商家资料不完整", Toast.LENGTH_SHORT).show();
			return;
		}
        if(market==null){
        	 Toast.makeText(appContext, "商家资料不完整", Toast.LENGTH_SHORT).show();
			return;
        }
		if (TextUtils.isEmpty(tv_company_name.getText().toString())) {
			Toast.makeText(appContext, "商家资料不完整", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(tv_real_name.getText().toString())) {
			Toast.makeText(appContext, "商家资料不完整", Toast.LENGTH_SHORT).show();
			return;
		}
		// Sex comes from mUser, either from login data or from the dialog's "0" or "1".
		if (TextUtils.isEmpty(mUser.getSex())) {
			Toast.makeText(appContext, "商家资料不完整", Toast.LENGTH_SHORT).show();
			return;
		}
		// 提交修改
		toUpdateUserInfo();
	}

	@SuppressWarnings("unchecked")
	private void toUpdateUserInfo() {
		// The loading dialog is closed in both onRequestSuccess and onRequestFault.
		toShowLoadingDialog();
		UpdateUserInfoParamsModels params = new UpdateUserInfoParamsModels();
		// 昵称
		params.setAlias("");
		// 城市Id
		params.setCityId(mChooseCityId);
		// 商家名称
		params.setCompanyName(tv_company_name.getText().toString());
		// 头像
		if(TextUtils.isEmpty(appContext.getHeadImg())){
			params.setHead("");
		}else{
			params.setHead(appContext.getHeadImg());
		}
		// 经营市场
		params.setMarketId(String.valueOf(market.getMId()));
		// 省份Id
		params.setProvId(mChooseProvinceId);
		// 商家性别
		params.setSex(mUser.getSex());
		// 商家真实姓名
		params.setTrueName(tv_real_name.getText().toString());
		// 手机号
		params.setUsername(mUser.getMobile());
		// This activity is both the context and the listener; the reply is parsed as
		// LoginResultModels and tagged with TO_UPLOAD_USERINFO.
		new LoginService(this, this).toRequestNet(params,
				LoginResultModels.class, TO_UPLOAD_USERINFO);
	}

	@Override
	public void onRequestSuccess(Message msg) {
		dismissLoadingDialog();
		switch (msg.what) {
		case TO_UPLOAD_USERINFO:
			LoginResultModels loginResultModels = (LoginResultModels)msg.obj;
			// On status 100 the submitted region, company, market and name are copied onto the
			// returned model before it replaces the one in AppContext.
			if(loginResultModels.getStatus()==100){
				loginResultModels.setCityId(mChooseCityId);
				loginResultModels.setCityName(mChooseCity);
				loginResultModels.setProvinceId(mChooseProvinceId);
				loginResultModels.setProvinceName(mChooseProvince);
				loginResultModels.setCompanyName(tv_company_name.getText().toString());
				loginResultModels.setMarketId(String.valueOf(market.getMId()));
				loginResultModels.setMarketName(market.getMarketName());
				loginResultModels.setName(tv_real_name.getText().toString());
				Toast.makeText(appContext, "修改成功", 2000).show();
				// 填充到内存
				appContext.setmLoginResultModels(loginResultModels);
				// Result code 100 tells the calling activity that the profile was saved.
				setResult(100);
				finish();
			}else{
				Toast.makeText(appContext, "修改失败！", 2000).show();
			}
			break;
		}
	}

	@Override
	public void onRequestFault(Message msg) {
		dismissLoadingDialog();
		// Only the upload tag is handled; any other tag just closes the loading dialog.
		switch (msg.what) {
		case TO_UPLOAD_USERINFO:
			// 网络异常提示
			showMsgToast(getStringById(R.string.common_no_network_msg));
			break;
		}
	}
}
