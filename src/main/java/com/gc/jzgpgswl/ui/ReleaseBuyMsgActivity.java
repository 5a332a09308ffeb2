/*
 * Runs the screen for creating or editing a car purchase request and sends the result to the
 * server as a signed "addEdit" request. The form holds a title, description, car type, region,
 * contact data, publish scope, an optional auto-delist date and up to six photos. If the intent
 * carries a DemandMsg under "for_ask_to_buy_edit", init first loads the entry with a signed
 * "detail" request, and updateDetails fills the form from the parsed BuyDetails. Photos come back
 * from the album or camera screens through onActivityResult and are uploaded one at a time, and
 * each returned PicId is kept in mLoadPicSucId under the picture's path. Every network reply
 * reaches mHander as a Message whose what value, an R.id constant, picks the branch.
 */
package com.gc.jzgpgswl.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.ReleaseBuyMsgGridAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.uitls.AlbumHelper;
import com.gc.jzgpgswl.uitls.FileUtil;
import com.gc.jzgpgswl.uitls.ImageItem;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MD5Utils;
import com.gc.jzgpgswl.view.ActionSheet;
import com.gc.jzgpgswl.view.crop.FileUtilTool;
import com.gc.jzgpgswl.vo.BuyDetails;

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
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for several sources: the picker rows and submit button, grid
 * cell taps, the adapter's delete callback and the action sheet's button choice. onCancel is left
 * empty.
 */
public class ReleaseBuyMsgActivity extends BaseActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			ReleaseBuyMsgGridAdapter.OnClickDelCallback,
			ActionSheet.OnActionSheetSelected,
			DialogInterface.OnCancelListener {

	/**
	 * onActivityResult handles this request code only by storing the returned "cropImagePath"
	 * extra in indexPath.
	 */
	private static final int Crop_Photo = 7;
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * 车型请求码
	 */
	private final static int QUERYCAR_MSG = 1;
	/**
	 * 地区请求码
	 */
	private final static int QUERYCAR_REGION = 2;

	private RelativeLayout release_buy_msg_car_type_layout;
	private RelativeLayout release_buy_msg_place_layout;
	private RelativeLayout release_buy_msg_xiajia_time_layout;

	private TextView release_buy_msg_car_type_text_show;
	private TextView release_buy_msg_place_text_show;
	private TextView release_buy_msg_xiajia_time_text_show;
	private TextView release_buy_msg_usertype_text_show;

	private EditText release_buy_msg_title_edit;
	private EditText release_buy_msg_details_edit;
	private EditText release_buy_msg_linkman_edit;
	private EditText release_buy_msg_phone_edit;
	private EditText release_buy_msg_sell_no_edit;

	private RadioGroup release_buy_msg_scope_radiogroup;
	private RadioButton release_buy_msg_scope_radio1;
	private RadioButton release_buy_msg_scope_radio2;
	private RadioButton release_buy_msg_scope_radio3;

	private RadioGroup release_buy_msg_xiajia_radiogroup;
	private RadioButton release_buy_msg_xiajia_radio1;
	private RadioButton release_buy_msg_xiajia_radio2;

	private GridView add_car_carPhotos;
	private ReleaseBuyMsgGridAdapter releaseBuyMsgGridAdapter;
	private Button release_buy_msg_button;

	/**
	 * Reused holder for the single file passed to HttpService.uploadPhoto; uploadPhotoHttp clears
	 * it before each send, so every request carries exactly one file.
	 */
	List<File> files = new ArrayList<File>();
	/**
	 * Paths of pictures that are uploaded or were loaded from the existing entry, in display
	 * order; updateAddGridView rebuilds the grid from this list.
	 */
	public List<String> mLoadPicPathList = new ArrayList<String>();
	/**
	 * Batch of paths currently being uploaded; upPosition indexes into it while mHander advances
	 * the chain.
	 */
	public List<String> choosePicPathList = new ArrayList<String>();
	/**
	 * Index of the picture in choosePicPathList whose upload is in flight; reset to 0 by upload
	 * and read back in the upLoadPicSuc branch.
	 */
	public int upPosition = 0;
	private StringBuffer requestPicIdButter = new StringBuffer();
	private String requestUsername = "";
	private String requestTitle = "";
	private String requestDescription = "";
	private String requestMakeId = "";
	private String requestModelId = "";
	private String requestStyleId = "";
	private String requestContactName = "";
	private String requestContactMobile = "";
	private String requestProvniceId = "";
	private String requestCityId = "";
	private String requestUserType = "";
	/**
	 * Publish scope code sent as "PublishArea": "0", "1" or "2", set by the scope radio group; the
	 * default "0" matches the first radio.
	 */
	private String requestPublishArea = "0";
	private String requestPicIds = "";
	private String requestDid = "";
	private String requestdueDate = "";
	/**
	 * Sent as "isauto"; 1 means the entry is delisted on requestdueDate, 0 means no date is
	 * needed.
	 */
	private int requestisAuto = 0;
	private String requestOperatorNo = "";

	/**
	 * Mirrors requestisAuto; textNoNull reads it to decide whether a due date is required.
	 */
	private int isxiajia = 0;
	private BuyDetails buyDetails;
	private File savePath;

	private String indexPath;
	private int index;

	/**
	 * Request codes for the album picker, camera screen and large-image view; they are matched
	 * again in onActivityResult.
	 */
	private static final int PHOTO_GRAPH = 4;// 拍照
	private static final int PHOTO_ZOOM = 5; // 相册
	private static final int Big_Photo = 6; // 大图浏览
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView has to run before init, because init uses the grid, text views and edit fields
		// that findView looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_buy_msg);
		findView();
		init();
	}

	public void release_buy_msg_return_btn(View view) {
		finish();
	}

	public void findView() {

		release_buy_msg_car_type_text_show = (TextView) this
				.findViewById(R.id.release_buy_msg_car_type_text_show);
		release_buy_msg_place_text_show = (TextView) this
				.findViewById(R.id.release_buy_msg_place_text_show);
		release_buy_msg_xiajia_time_text_show = (TextView) this
				.findViewById(R.id.release_buy_msg_xiajia_time_text_show);
		release_buy_msg_usertype_text_show = (TextView) this
				.findViewById(R.id.release_buy_msg_usertype_text_show);

		release_buy_msg_car_type_layout = (RelativeLayout) this
				.findViewById(R.id.release_buy_msg_car_type_layout);
		release_buy_msg_place_layout = (RelativeLayout) this
				.findViewById(R.id.release_buy_msg_place_layout);
		release_buy_msg_xiajia_time_layout = (RelativeLayout) this
				.findViewById(R.id.release_buy_msg_xiajia_time_layout);

		release_buy_msg_car_type_layout.setOnClickListener(this);
		release_buy_msg_place_layout.setOnClickListener(this);
		release_buy_msg_xiajia_time_layout.setOnClickListener(this);

		add_car_carPhotos = (GridView) this
				.findViewById(R.id.release_buy_msg_carPhotos);
		release_buy_msg_button = (Button) this
				.findViewById(R.id.release_buy_msg_button);
		release_buy_msg_button.setOnClickListener(this);

		release_buy_msg_title_edit = (EditText) this
				.findViewById(R.id.release_buy_msg_title_edit);
		release_buy_msg_details_edit = (EditText) this
				.findViewById(R.id.release_buy_msg_details_edit);
		release_buy_msg_linkman_edit = (EditText) this
				.findViewById(R.id.release_buy_msg_linkman_edit);
		release_buy_msg_phone_edit = (EditText) this
				.findViewById(R.id.release_buy_msg_phone_edit);
		release_buy_msg_sell_no_edit = (EditText) this
				.findViewById(R.id.release_buy_msg_sell_no_edit);

		release_buy_msg_scope_radiogroup = (RadioGroup) this
				.findViewById(R.id.release_buy_msg_scope_radiogroup);
		release_buy_msg_scope_radio1 = (RadioButton) this
				.findViewById(R.id.release_buy_msg_scope_radio1);
		release_buy_msg_scope_radio2 = (RadioButton) this
				.findViewById(R.id.release_buy_msg_scope_radio2);
		release_buy_msg_scope_radio3 = (RadioButton) this
				.findViewById(R.id.release_buy_msg_scope_radio3);
		// Maps the chosen scope radio to the PublishArea code: radio1 gives "0", radio2 gives "1"
		// and radio3 gives "2".
		release_buy_msg_scope_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.release_buy_msg_scope_radio1) {
							System.out.println("所有");
							requestPublishArea = "0";
						} else if (checkedId == R.id.release_buy_msg_scope_radio2) {
							System.out.println("经纪公司");
							requestPublishArea = "1";
						} else if (checkedId == R.id.release_buy_msg_scope_radio3) {
							System.out.println("品牌经销商");
							requestPublishArea = "2";
						}
					}
				});

		release_buy_msg_xiajia_radiogroup = (RadioGroup) this
				.findViewById(R.id.release_buy_msg_xiajia_radiogroup);
		release_buy_msg_xiajia_radio1 = (RadioButton) this
				.findViewById(R.id.release_buy_msg_xiajia_radio1);
		release_buy_msg_xiajia_radio2 = (RadioButton) this
				.findViewById(R.id.release_buy_msg_xiajia_radio2);

		// radio1 turns auto-delist off by hiding the date row and clearing the date text. radio2
		// turns it on and shows the row, where the date is picked through select_time.
		release_buy_msg_xiajia_radiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.release_buy_msg_xiajia_radio1) {
							release_buy_msg_xiajia_time_layout.setVisibility(View.GONE);
							release_buy_msg_xiajia_time_text_show.setText("");
							isxiajia = 0;
							requestisAuto = 0;
						} else if (checkedId == R.id.release_buy_msg_xiajia_radio2) {
							release_buy_msg_xiajia_time_layout.setVisibility(View.VISIBLE);
							isxiajia = 1;
							requestisAuto = 1;
						}
					}
				});

		// Asks the parent not to intercept touches so the description field keeps the gesture;
		// returning false lets the EditText still handle the event itself.
		release_buy_msg_details_edit
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						v.getParent().requestDisallowInterceptTouchEvent(true);
						return false;
					}
				});

	}

	/**
	 * 存储已成功上传照片的ID，键为图片路径
	 */
	private TreeMap<String, String> mLoadPicSucId;
	private List<String> mHasBitToShow;
	/**
	 * Resets the photo state, decides between new and edit mode, wires the grid to mHasBitToShow
	 * and fills the contact fields from the logged-in user.
	 */
	@Override
	public void init() {

		mHasBitToShow = new ArrayList<String>();
		mHasBitToShow.clear();

		mLoadPicSucId = new TreeMap<String, String>();
		mLoadPicSucId.clear();
		files.clear();
		savePath = new File(Environment.getExternalStorageDirectory(),
				"temp.jpg");
		demandMsg = (AskToBuyFragment.DemandMsg) (getIntent()
				.getSerializableExtra("for_ask_to_buy_edit"));
		// In edit mode the add cell is not appended here; updateDetails appends it once the
		// asynchronous detail reply arrives.
		if (demandMsg != null) {
			requestDid = demandMsg.getId() + "";
			requestDetails();
		} else {
			mHasBitToShow.add("drawable://2130837528");
		}

		releaseBuyMsgGridAdapter = new ReleaseBuyMsgGridAdapter(
				ReleaseBuyMsgActivity.this, mHasBitToShow);
		add_car_carPhotos.setAdapter(releaseBuyMsgGridAdapter);
		add_car_carPhotos.setOnItemClickListener(this);
		add_car_carPhotos.setSelector(new ColorDrawable(Color.TRANSPARENT));
		releaseBuyMsgGridAdapter.setOnClickDelCallback(this);
		// Receives the list size at this moment: 1 in new mode (just the add cell), and 0 in edit
		// mode because the details have not arrived yet.
		releaseBuyMsgGridAdapter.setChooseCount(mHasBitToShow.size());

		requestUserType = appContext.getmLoginResultModels().getUserType() + "";
		// User types "1" and "5" are shown with the broker label and every other value with the
		// dealer label; updateDetails later maps only "1" and "2".
		if ("1".equals(requestUserType) || "5".equals(requestUserType)) {
			release_buy_msg_usertype_text_show.setText("经纪公司");
		} else {
			release_buy_msg_usertype_text_show.setText("品牌经销商");
		}

		requestContactName = appContext.getmLoginResultModels().getAlias();
		requestContactMobile = appContext.getmLoginResultModels().getMobile();
		release_buy_msg_linkman_edit.setText(requestContactName);
		release_buy_msg_phone_edit.setText(requestContactMobile);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case QUERYCAR_MSG :
				if (data != null) {
					String makeStr = data.getStringExtra("makeStr");
					String makeId = data.getStringExtra("makeId");
					String modelStr = data.getStringExtra("modelStr");
					String modelId = data.getStringExtra("modelId");
					String styleStr = data.getStringExtra("styleStr");
					String styleId = data.getStringExtra("styleId");

					this.requestMakeId = makeId;
					this.requestModelId = modelId;
					this.requestStyleId = styleId;
					// With no model, the make is shown. With a model, styleId "0" shows the model
					// name, and any other numeric styleId shows the style name, so styleId must
					// parse as an integer here.
					if (!TextUtils.isEmpty(modelStr)) {
						if (Integer.valueOf(styleId) == 0) {
							release_buy_msg_car_type_text_show.setText(modelStr);
						} else {
							release_buy_msg_car_type_text_show
									.setText(styleStr);
						}
					} else {
						release_buy_msg_car_type_text_show.setText(makeStr);
					}
				}
				break;
			case QUERYCAR_REGION :
				if (data != null) {
					String mRegion = "";
					// Same province and city, or a city of "全省", shows only the province;
					// otherwise the label is province, two spaces, city. Missing id extras default
					// to 0 and are stored as "0".
					if (data.getStringExtra("province").equals(data
							.getStringExtra("city"))) {
						mRegion = data.getStringExtra("province");
					} else if ("全省".equals(data.getStringExtra("city"))) {
						mRegion = data.getStringExtra("province");
					} else {
						mRegion = data.getStringExtra("province") + "  "
								+ data.getStringExtra("city");
					}
					release_buy_msg_place_text_show.setText(mRegion);
					String mProvinceId = String.valueOf(data.getIntExtra(
							"mProvinceId", 0));
					String mCityId = String.valueOf(data.getIntExtra("mCityId",
							0));

					this.requestProvniceId = mProvinceId;
					this.requestCityId = mCityId;
				}
				break;
			case PHOTO_GRAPH :// 拍照
				try {
					// The chosen photos are read from the static CameraHelper.caramaItemBuffer,
					// not from data; onClick(int) clears that buffer before opening the camera
					// screen.
					toUpLoadPic(CameraHelper.caramaItemBuffer);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PHOTO_ZOOM :// 相册
				System.out.println("从相册传递");
				// Assigns the same list object as AlbumHelper.allUploadImgPaths, not a copy, so
				// removals in upload() change that shared list too.
				choosePicPathList = AlbumHelper.allUploadImgPaths;
				upload();
				break;
			case Big_Photo :// 大图浏览
				break;
			case Crop_Photo :
				if (data != null) {
					String imgPath = data.getStringExtra("cropImagePath");
					System.out.println("截取后保存的地址" + imgPath);
					indexPath = imgPath;
				}
				break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.release_buy_msg_car_type_layout :
				Intent in = new Intent(this, CarReleaseIndexActivity.class);
				in.putExtra("from_releaseBuyMsg", "from_releaseBuyMsg");
				startActivityForResult(in, QUERYCAR_MSG);
				break;
			case R.id.release_buy_msg_xiajia_time_layout :
				select_time(release_buy_msg_xiajia_time_text_show);
				break;
			case R.id.release_buy_msg_place_layout :

				Intent intent = new Intent(this, RegionActivity.class);
				intent.putExtra("hideAllRegion", "hideAllRegion");
				intent.putExtra("isReleaseBuy", true);
				startActivityForResult(intent, QUERYCAR_REGION);

				break;
			case R.id.release_buy_msg_button :// 提交
				requestPost();
				break;
		}
	}

	/**
	 * Opens a date picker starting on today and writes the chosen date into textview as
	 * year-month-day without zero padding. Months from DatePicker are zero-based, so monthOfYear 0
	 * with day 7 gives "<year>-1-7".
	 */
	public void select_time(TextView textview) {
		Calendar c = Calendar.getInstance();
		final TextView textshow = textview;
		DatePickerDialog datePickerDialog = new DatePickerDialog(this,
				R.style.ActivityAuctionBackgroud,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker dp, int myyear,
							int monthOfYear, int dayOfMonth) {
						String requestBuyTime = myyear + "-"
								+ (monthOfYear + 1) + "-" + dayOfMonth;
						textshow.setText(requestBuyTime);
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH));
		DatePicker datePicker = datePickerDialog.getDatePicker();
		// 24*60*60*1000 is 86,400,000 ms, which still fits in an int. Adding it to the current
		// time makes tomorrow the earliest date that can be picked.
		datePicker.setMinDate(c.getTimeInMillis() + 24 * 60 * 60 * 1000);// 设置最小日期为今天的下一天的毫秒数

		datePickerDialog.show();
	}

	/**
	 * Set by init from the intent; a non-null value means the screen edits an existing entry whose
	 * id becomes requestDid.
	 */
	AskToBuyFragment.DemandMsg demandMsg;

	/**
	 * 刷新发布求购车的界面
	 * @param buyDetails
	 */
	public void updateDetails(BuyDetails buyDetails) {
		// Each existing picture path goes into the grid list, the path list and mLoadPicSucId with
		// its server id, so it counts toward the limit of six and is resent in picIds. Every
		// request field is set next to its view, so submitting without edits sends the loaded
		// values.
		System.out.println("刷新详情");

		if (buyDetails.getBuyCarDemandPicList().size() != 0) {
			for (int i = 0; i < buyDetails.getBuyCarDemandPicList().size(); i++) {

				mHasBitToShow.add(buyDetails.getBuyCarDemandPicList().get(i)
						.getPicPathBig());
				mLoadPicPathList.add(buyDetails.getBuyCarDemandPicList().get(i)
						.getPicPathBig());
				mLoadPicSucId.put(buyDetails.getBuyCarDemandPicList().get(i)
						.getPicPathBig(), buyDetails.getBuyCarDemandPicList()
						.get(i).getId()
						+ "");
			}
			// The add cell is appended only when fewer than six pictures exist; with six pictures
			// the grid shows just the pictures.
			if (mLoadPicSucId.size() < 6) {
				mHasBitToShow.add("drawable://2130837528");
			}
		} else {
			mHasBitToShow.add("drawable://2130837528");
		}
		releaseBuyMsgGridAdapter.notifyDataSetChanged();

		requestTitle = buyDetails.getTitle();
		release_buy_msg_title_edit.setText(requestTitle);

		requestDescription = buyDetails.getDescription();
		release_buy_msg_details_edit.setText(requestDescription);

		requestMakeId = buyDetails.getMakeId() + "";
		requestModelId = buyDetails.getModelId() + "";
		requestStyleId = buyDetails.getStyleId() + "";
		release_buy_msg_car_type_text_show.setText(buyDetails.getFullName());

		requestContactName = buyDetails.getContactName();
		release_buy_msg_linkman_edit.setText(requestContactName);

		requestContactMobile = buyDetails.getContactMobile();
		release_buy_msg_phone_edit.setText(requestContactMobile);

		requestProvniceId = buyDetails.getProvinceId() + "";
		requestCityId = buyDetails.getCityId() + "";
		release_buy_msg_place_text_show.setText(buyDetails.getCityName());

		requestUserType = buyDetails.getUserType() + "";
		if ("1".equals(requestUserType)) {
			release_buy_msg_usertype_text_show.setText("经纪公司");
		} else if ("2".equals(requestUserType)) {
			release_buy_msg_usertype_text_show.setText("品牌经销商");
		}

		// setChecked on a radio that changes the group's selection runs the listener set in
		// findView, which writes the same PublishArea code again.
		requestPublishArea = buyDetails.getPublishArea() + "";
		if ("0".equals(requestPublishArea)) {
			release_buy_msg_scope_radio1.setChecked(true);
			System.out.println("所有");
		} else if ("1".equals(requestPublishArea)) {
			release_buy_msg_scope_radio2.setChecked(true);
			System.out.println("经纪公司");
		} else if ("2".equals(requestPublishArea)) {
			release_buy_msg_scope_radio3.setChecked(true);
			System.out.println("品牌经销商");
		}

		// The radio is checked before the date text is set, because switching to radio1 runs a
		// listener that clears the date text and hides the row.
		if (1 == buyDetails.getIsAuto()) {
			release_buy_msg_xiajia_radio2.setChecked(true);
			release_buy_msg_xiajia_time_text_show.setText(buyDetails
					.getDueDateShow());
		} else {
			release_buy_msg_xiajia_radio1.setChecked(true);
			release_buy_msg_xiajia_time_text_show.setText("");
		}
		release_buy_msg_sell_no_edit.setText(buyDetails.getOperatorNo());
	}

	/**
	 * 处理图片
	 * @param pathList 图片资源路径
	 */
	private void toUpLoadPic(List<ImageItem> pathList) {
		// Null or empty input returns before any dialog is shown. Otherwise the items' image paths
		// become the new batch for upload().
		if (pathList == null || pathList.size() == 0) {
			return;
		}
		List<String> lists = new ArrayList<String>();
		for (int i = 0; i < pathList.size(); i++) {
			lists.add(pathList.get(i).getImagePath());
		}
		choosePicPathList = lists;
		upload();
	}

	/**
	 * Drops paths that already have an id in mLoadPicSucId, repeating the pass once per stored
	 * entry, and then starts the chain with the first remaining path. Later uploads are started
	 * from mHander after each success, so only one upload request is in flight at a time.
	 */
	public void upload() {
		if (choosePicPathList.size() == 0) {
			return;
		}
		for (int y = 0; y < this.mLoadPicSucId.size(); y++) {
			for (int i = 0; i < choosePicPathList.size(); i++) {
				if (mLoadPicSucId.containsKey(choosePicPathList.get(i))) {
					choosePicPathList.remove(i);
				}
			}
		}
		if (choosePicPathList.size() == 0) {
			return;
		}
		// Reset because mHander indexes choosePicPathList with upPosition when each reply arrives.
		upPosition = 0;
		toShowLoadingDialog();
		uploadPhotoHttp(choosePicPathList.get(upPosition), upPosition);
	}

	/**
	 * 刷新图片的数量
	 */
	public void updateAddGridView() {
		// Rebuilds the grid from mLoadPicPathList and appends the add cell only while fewer than
		// six ids are stored. For example, with 6 ids the grid holds six pictures and no add cell.
		mHasBitToShow.clear();
		for (int i = 0; i < mLoadPicPathList.size(); i++) {
			mHasBitToShow.add(mLoadPicPathList.get(i));
		}
		if (mLoadPicSucId.size() < 6) {
			mHasBitToShow.add("drawable://2130837528");
		}
		releaseBuyMsgGridAdapter.notifyDataSetChanged();
	}

	@Override
	public void setDelIndex(int index) {
		// The key is looked up before the removal, because after remove(index) the same index
		// returns the next entry. index has to point at a picture, not the add cell. The add cell
		// is appended only if missing, so deleting from a full grid of six brings it back without
		// duplicating it.
		mLoadPicSucId.remove(mHasBitToShow.get(index));
		mHasBitToShow.remove(index);
		mLoadPicPathList.remove(index);
		if (mLoadPicSucId.size() < 6) {
			if (!isIncludeAddpic()) {
				mHasBitToShow.add("drawable://2130837528");
			}
		}
		releaseBuyMsgGridAdapter.notifyDataSetChanged();
	}
	/**
	 * 判断是否含有加号图标
	 */
	public boolean isIncludeAddpic() {
		boolean isInclude = false;
		for (int i = 0; i < mHasBitToShow.size(); i++) {
			if (mHasBitToShow.get(i).indexOf("drawable://") != -1) {
				isInclude = true;
			}
		}
		return isInclude;
	}

	/**
	 * Stores the tapped position and opens the album/camera action sheet only for cells that are
	 * not uploaded pictures, which means the add cell; tapping a picture does nothing in this
	 * method.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		index = position;
		if (!isUploadPhoto(position)) {
			ActionSheet.showSheet(this, this, this, "从相册选取", "拍照", "取消",
					R.id.photo, R.id.take, true);
		}
	}
	private boolean isUploadPhoto(int pos) {
		// An empty entry or null entry counts as not uploaded; "".equals(null) is false, so a null
		// still reaches the == null test. Any exception, such as an index out of range, is
		// swallowed and also gives false.
		boolean uploaded = false;
		try {
			if ("".equals(mHasBitToShow.get(pos))
					|| mHasBitToShow.get(pos) == null) {
				uploaded = false;
			} else {
				uploaded = mHasBitToShow.get(pos).indexOf("drawable://") == -1
						? true
						: false;
			}
		} catch (Exception e) {
		}
		return uploaded;
	}
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
			case R.id.photo :
				AlbumHelper.allUploadImgPaths.clear();
				CameraHelper.caramaItemBuffer.clear();
				Intent in = new Intent(this, ImageDirectoryActivity.class);
				in.putExtra("has_load_pic_num", mLoadPicSucId.size());
				in.putExtra("max_load_pic_num", 6);
				startActivityForResult(in, PHOTO_ZOOM);
				break;
			case R.id.take :
				AlbumHelper.allUploadImgPaths.clear();
				CameraHelper.caramaItemBuffer.clear();
				Intent cameraIntent = new Intent(this, CameraActivity.class);
				cameraIntent.putExtra("has_load_pic_num", mLoadPicSucId.size());
				cameraIntent.putExtra("max_load_pic_num", 6);
				startActivityForResult(cameraIntent, PHOTO_GRAPH);
				break;
		}
	}

	/**
	 * Receives every network reply for this screen, with msg.obj as the response body string. It
	 * is created while the activity is being constructed, so it is bound to that thread's Looper
	 * and handles messages there.
	 */
	private Handler mHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String sucMsg = (String) msg.obj;
			switch (msg.what) {
				case R.id.upLoadPicSuc :
					try {
						JSONObject jsonObject = new JSONObject(sucMsg);
						int status = jsonObject.getInt("status");
						// Status 100 means the picture was stored. Its path and PicId are recorded
						// and the next path in the batch is uploaded. After the last one, the
						// dialog closes and the grid is rebuilt, so the grid changes only when a
						// whole batch succeeds.
						if (100 == status) {
							mLoadPicPathList.add(choosePicPathList.get(upPosition));
							// 每张图片上传成功后的ID
							int picId = jsonObject.getInt("PicId");
							mLoadPicSucId.put(choosePicPathList.get(upPosition), picId
									+ "");
							upPosition++;
							if (upPosition < choosePicPathList.size()) {
								uploadPhotoHttp(choosePicPathList.get(upPosition),
										upPosition);
							} else {
								dismissLoadingDialog();
								Toast.makeText(ReleaseBuyMsgActivity.this, "上传完成",
										1000).show();
								updateAddGridView();
							}
						} else {
							// A non-100 status stops the chain at this picture. Pictures uploaded
							// earlier in the batch keep their ids in mLoadPicSucId.
							dismissLoadingDialog();
							String errMsg = jsonObject.getString("msg");
							Toast.makeText(ReleaseBuyMsgActivity.this, errMsg,
									1000).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					break;
				case R.id.upLoadPicFail :
					// Transport failure also ends the chain without starting the next upload.
					dismissLoadingDialog();
					Toast.makeText(ReleaseBuyMsgActivity.this, "上传失败，网络超时",
							1000).show();
					break;
				case R.id.releaseBuyMsg_success :
					dismissLoadingDialog();
					try {
						JSONObject jsonObject = new JSONObject(sucMsg);
						int status = jsonObject.getInt("status");
						// buyDetails is set only after a detail reply, so it separates the edit
						// toast from the publish toast. On success the temporary photo directory
						// is deleted and the screen closes.
						if (100 == status) {
							if (buyDetails != null) {
								Toast.makeText(ReleaseBuyMsgActivity.this, "编辑成功",
										1000).show();
							} else {
								Toast.makeText(ReleaseBuyMsgActivity.this, "发布成功",
										1000).show();
							}
							FileUtil.delete(FileUtilTool.SDCARD_PAHT
									+ "/JZGApp/photo_temp/");
							ReleaseBuyMsgActivity.this.finish();
						} else {
							String errMsg = jsonObject.getString("msg");
							Toast.makeText(ReleaseBuyMsgActivity.this, errMsg,
									1000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case R.id.releaseBuyMsg_fail :
					dismissLoadingDialog();
					showError("发布失败，网络原因");
					break;

				case R.id.BuyMsgDetails_success :
					dismissLoadingDialog();
					try {
						JSONObject jsonObject = new JSONObject(sucMsg);
						int status = jsonObject.getInt("status");
						// The whole reply string, not the already parsed JSONObject, is handed to
						// JsonObjectImpl, and the resulting BuyDetails fills the form.
						if (100 == status) {
							JsonObjectImpl jsonObjectImpl = new JsonObjectImpl();
							buyDetails = jsonObjectImpl
									.parserBuyDetailsResult(sucMsg);
							updateDetails(buyDetails);
						} else {
							String errMsg = jsonObject.getString("msg");
							Toast.makeText(ReleaseBuyMsgActivity.this, errMsg,
									1000).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case R.id.BuyMsgDetails_fail :
					dismissLoadingDialog();
					showError("求购详情请求失败，网络原因");
					break;
			}

		}
	};

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	public void uploadPhotoHttp(String path, int pos) {
		// Sends a scaled copy written by upLoadPicRequest and passes pos + 1 to
		// HttpService.uploadPhoto. If no file was written it returns quietly, because
		// upLoadPicRequest has already closed the dialog and shown a toast.
		files.clear();
		File file = upLoadPicRequest(path, pos);
		if (file == null) {
			return;
		}
		files.add(file);
		HttpService.uploadPhoto(this, mHander, files, pos + 1);
	}
	/**
	 * Scales the image down, writes it to jzgApp/photo_temp/temp_<no>.jpg on external storage and
	 * returns that file. If storage is not mounted or the write fails, the loading dialog is
	 * closed, a toast is shown, and the method returns null.
	 */
	private File upLoadPicRequest(String filepath, int no) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		Bitmap bitmap = ImgUtils.getSmallBitmap(filepath);
		byte[] byt = ImgUtils.Bitmap2Bytes(bitmap);
		try {
			boolean mounted = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			File sdFile = Environment.getExternalStorageDirectory();
			String fullPath;
			if (mounted) {
				fullPath = sdFile.toString();
			} else {
				// Unmounted storage is turned into a FileNotFoundException so that it takes the
				// first catch branch and its toast.
				throw new FileNotFoundException("--File not found exception---");
			}
			File dirFile = new File(fullPath + "/jzgApp/photo_temp/");
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			// The file name comes from the batch position, so the first picture of every batch
			// goes to temp_0.jpg. createNewFile leaves an existing file in place, and
			// FileOutputStream then overwrites its contents.
			file = new File(dirFile.toString(), "temp_" + (no) + ".jpg");
			file.createNewFile();
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(byt);
			bos.flush();
		} catch (FileNotFoundException e) {
			file = null;
			System.out.println(e.getMessage());
			dismissLoadingDialog();
			Toast.makeText(getApplicationContext(), "文件没有读取权限!", 2000).show();
		} catch (IOException e) {
			file = null;
			System.out.println(e.getMessage());
			dismissLoadingDialog();
			Toast.makeText(getApplicationContext(), "文件没有读写权限!", 2000).show();
		} finally {
			// Closing the buffered stream also closes the underlying stream, so the second close
			// has nothing left to do.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}
	public int getExifOrientation(String path) {
		// Converts the EXIF orientation tag to degrees: ROTATE_90, ROTATE_180 and ROTATE_270 give
		// 90, 180 and 270. A missing tag, any other tag value or an unreadable file gives 0; an
		// unreadable file is also logged.
		String img_path = path;
		System.out.println("图片位置" + img_path);
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(img_path);
		} catch (IOException ex) {
			Log.e("CropImageUI", "cannot read exif", ex);
		}
		if (exif != null) {
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			if (orientation != -1) {
				// We only recognize a subset of orientation tag values.
				switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90 :
						degree = 90;
						break;

					case ExifInterface.ORIENTATION_ROTATE_180 :
						degree = 180;
						break;

					case ExifInterface.ORIENTATION_ROTATE_270 :
						degree = 270;
						break;
				}

			}
		}

		return degree;
	}
	/**
	 * 根据Uri获取图片的绝对路径
	 * @param uri
	 * @return Uri对应图片的绝对路径
	 */
	public String uri2Path(Uri uri) {
		// Queries the MediaStore DATA column for the uri and reads it from the first row; the
		// query has to return a cursor with at least one row.
		String[] proj = {MediaStore.Images.Media.DATA};

		Cursor cursor = getContentResolver().query(uri, proj, null, null,
				null);
		int actual_image_column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		String img_path = cursor.getString(actual_image_column_index);
		return img_path;
	}

	public void requestPost() {
		// Clears the reused buffer, then appends ",id" for each stored picture in the TreeMap's
		// sorted key order, not in upload order.
		requestPicIdButter.delete(0, requestPicIdButter.length());
		Iterator<Map.Entry<String, String>> iter = mLoadPicSucId.entrySet()
				.iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			Object val = entry.getValue();
			System.out.println("已上传图片ID" + (String) val);
			requestPicIdButter.append("," + val);
		}

		// Drops the leading comma: ids "11" and "12" build ",11,12", which becomes "11,12". With
		// no pictures the result is "".
		if (requestPicIdButter.toString().startsWith(",")) {
			requestPicIds = requestPicIdButter.toString().substring(1);
		} else {
			requestPicIds = requestPicIdButter.toString();
		}
		// The username sent is the logged-in user's mobile number, while the other fields come
		// from the views at the moment of submitting.
		requestUsername = appContext.getmLoginResultModels().getMobile();
		requestTitle = release_buy_msg_title_edit.getText().toString();
		requestDescription = release_buy_msg_details_edit.getText().toString();
		requestContactName = release_buy_msg_linkman_edit.getText().toString();
		requestContactMobile = release_buy_msg_phone_edit.getText().toString();
		requestdueDate = release_buy_msg_xiajia_time_text_show.getText()
				.toString();
		requestOperatorNo = release_buy_msg_sell_no_edit.getText().toString();
		if (textNoNull()) {
			if (requestUsername != null) {
				toShowLoadingDialog();
				HttpService.requestReleaseBuyMsg(getApplicationContext(),
						mHander, getParams_2(), R.id.releaseBuyMsg_success,
						R.id.releaseBuyMsg_fail);
			} else {
				showError("请登陆");
			}
		}
	}
	public boolean textNoNull() {
		// Shows the message for the first failed check and returns false. The car type is checked
		// through its displayed label, the region through requestCityId, and the due date only
		// when auto-delist is on.
		boolean z = false;
		if (TextUtils.isEmpty(requestTitle)) {
			showError("标题不能为空");
		} else if (TextUtils.isEmpty(release_buy_msg_car_type_text_show
				.getText().toString().trim())) {
			showError("车型不能为空");
		} else if (TextUtils.isEmpty(requestContactName)) {
			showError("联系人不能为空");
		} else if (TextUtils.isEmpty(requestContactMobile)) {
			showError("联系电话不能为空");
		} else if (TextUtils.isEmpty(requestCityId)) {
			showError("地区不能为空");
		} else if (isxiajia == 1) {
			if (TextUtils.isEmpty(requestdueDate)) {
				showError("下架时间不能为空");
			} else {
				z = true;
			}
		} else {
			z = true;
		}
		return z;
	}
	public Map<String, String> getParams_2() {
		// The string map is what gets sent. The same fields go into a second map that is passed to
		// MD5Utils.getMD5Sign, and the result is added as "sign", which is not part of the signed
		// map. Any field added to one map must be added to the other.
		Map<String, String> map = new HashMap<String, String>();
		map.put("op", "addEdit");
		map.put("username", requestUsername);
		map.put("title", requestTitle);
		map.put("description", requestDescription);
		map.put("makeId", requestMakeId);
		map.put("modelId", requestModelId);
		map.put("styleId", requestStyleId);
		map.put("ContactName", requestContactName);
		map.put("ContactMobile", requestContactMobile);
		map.put("ProvniceId", requestProvniceId);
		map.put("cityId", requestCityId);
		map.put("UserType", requestUserType);
		map.put("PublishArea", requestPublishArea);
		map.put("picIds", requestPicIds);
		map.put("did", requestDid);
		map.put("dueDate", requestdueDate);
		map.put("isauto", requestisAuto + "");
		map.put("OperatorNo", requestOperatorNo);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("op", "addEdit");
		maps.put("username", requestUsername);
		maps.put("title", requestTitle);
		maps.put("description", requestDescription);
		maps.put("makeId", requestMakeId);
		maps.put("modelId", requestModelId);
		maps.put("styleId", requestStyleId);
		maps.put("ContactName", requestContactName);
		maps.put("ContactMobile", requestContactMobile);
		maps.put("ProvniceId", requestProvniceId);
		maps.put("cityId", requestCityId);
		maps.put("UserType", requestUserType);
		maps.put("PublishArea", requestPublishArea);
		maps.put("picIds", requestPicIds);
		maps.put("did", requestDid);
		maps.put("dueDate", requestdueDate);
		maps.put("isauto", requestisAuto + "");
		maps.put("OperatorNo", requestOperatorNo);
		map.put("sign", MD5Utils.getMD5Sign(maps));
		Log.i("ReleaseBuyMsgActivity", "发布求购信息提交的参数" + map.toString());
		return map;
	}

	/**
	 * 请求求购信息的详情
	 */
	public void requestDetails() {
		// Uses the same HttpService call as submitting, with the "detail" parameters and the
		// BuyMsgDetails message ids, so the reply reaches the BuyMsgDetails_success branch of
		// mHander.
		requestUsername = appContext.getmLoginResultModels().getMobile();
		toShowLoadingDialog();
		HttpService.requestReleaseBuyMsg(getApplicationContext(), mHander,
				getParamsDetails(), R.id.BuyMsgDetails_success,
				R.id.BuyMsgDetails_fail);
	}

	public Map<String, String> getParamsDetails() {
		// Builds the signed "detail" request for requestDid: the same three fields go into the
		// sent map and the map passed to MD5Utils.getMD5Sign.
		Map<String, String> map = new HashMap<String, String>();
		map.put("op", "detail");
		map.put("did", requestDid);
		map.put("username", requestUsername);
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("op", "detail");
		maps.put("did", requestDid);
		maps.put("username", requestUsername);
		map.put("sign", MD5Utils.getMD5Sign(maps));
		Log.i("ReleaseBuyMsgActivity", "求购信息详情提交的参数" + map.toString());
		return map;
	}
}
