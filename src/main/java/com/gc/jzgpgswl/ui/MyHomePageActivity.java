/*
 * Shows one user's home page: a header with avatar, name, car count and background image, plus two
 * tab fragments for that user's car sources and posts. onCreate takes the viewed user from a
 * Friend extra or a userName extra, init wires the views and adds both fragments, and the header
 * is filled either from the logged-in model or from a profile fetched through HttpService. Every
 * network request and every background-image download replies through the single mHandler, whose
 * message ids route results to the header, the follow button or toasts. On the viewer's own page,
 * changing the background runs pick or camera, then crop, then Base64 upload, then a download of
 * the returned image URL.
 */
package com.gc.jzgpgswl.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContact;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.fragment.MyCarSourceFragment;
import com.gc.jzgpgswl.fragment.MyPostsFragment;
import com.gc.jzgpgswl.huanxin.chat.activity.ChatActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.uitls.ShareMsgUtilTool;
import com.gc.jzgpgswl.uitls.UIUtils;
import com.gc.jzgpgswl.view.ActionSheet;
import com.gc.jzgpgswl.view.circularimage.CircularImageView;
import com.gc.jzgpgswl.vo.BaseObject;
import com.gc.jzgpgswl.vo.Friend;
import com.gc.jzgpgswl.vo.RefreshHeadImg;
import com.gc.jzgpgswl.vo.UserInfos;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyHomePageActivity extends BaseActivity implements View.OnClickListener, ActionSheet.OnActionSheetSelected,
		DialogInterface.OnCancelListener {
	private RelativeLayout mPostBtn, mHomePageBg, mCarSourceBtn;
	private TextView mPersonalName, mMyCarSourceCount, mCarSourceText, mPostsText;
	private Button mReturnBtn, mShareBtn, mAttention, mDetailInfo, mAddFriend;
	private Drawable mChoosePic;
	private FragmentManager fManager;
	/**
	 * Static, so getMyCarSource hands other code the car-source fragment of whichever page ran
	 * init most recently; each new page replaces it.
	 */
	private static MyCarSourceFragment myCarSource;
	private MyPostsFragment myPosts;
	private LoginResultModels mUser;
	private UserInfos mUserInfo;
	private Handler mHandler;

	private CircularImageView mHeadImg;
	public static final String SHARE_HOMEPAGE = "share_friend_homepage";
	/**
	 * Prefix to which the viewed userName is appended to build the shared page link.
	 */
	private static String SHARE_PGURL = "http://m.carshare.example/fenxiang/CarSourceListShare.aspx?username=";

	private String isMySelf = "";
	private static final int OTHER = -1;
	private static final int ATTENTION = 0;
	private static final int BEATTENTION = 1;
	private static final int FRIEND = 2;
	/**
	 * Id of the viewed profile, set by either initHomePage; chat sends it as the partner's userId,
	 * so it stays null until one of them has run.
	 */
	private String Uid;
	private List<EMGroup> groups;
	/**
	 * Phone number of the profile being shown; comparing it with mUser.getMobile() decides whether
	 * the page is the viewer's own.
	 */
	private String userName = "";
	private String otherUserName = "";
	private Friend mFriend = null;

	public static MyCarSourceFragment getMyCarSource() {
		return myCarSource;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_homepage);
		mUser = ((AppContext) getApplicationContext()).getmLoginResultModels();
		Intent in = getIntent();
		// A Friend extra takes priority: its telephone number becomes userName and its relation
		// later chooses the follow label; otherwise the plain userName extra is used.
		mFriend = (Friend) in.getSerializableExtra("Friend");
		if (mFriend != null) {
			userName = mFriend.getTelephoneNo();
		} else {
			userName = in.getStringExtra("userName");
		}
		// Created before getUserInfo, which posts its reply to this handler.
		mHandler = getHandler();
		init();
		// When getIsComplete is 0 and the page is the viewer's own, the page is filled straight
		// from the local login model. Otherwise the profile is fetched, and the result comes back
		// through the handler as getUserInfoSuc or getUserInfoFail.
		if (mUser.getIsComplete() == 0 && TextUtils.equals(userName, mUser.getMobile()))
			initHomePage();
		else
			getUserInfo();
	}

	/**
	 * The handler is built in onCreate on the main thread, so each case below changes views on
	 * that thread; msg.obj is cast by message id, so every sender must pass the type its id
	 * expects.
	 */
	private Handler getHandler() {
		return new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case R.id.net_error:
					Toast.makeText(appContext, appContext.getResources().getString(R.string.net_error),
							Toast.LENGTH_SHORT).show();
					break;
				case R.id.updateHeadImg:
					// 更新背景图成功，获取图片
					updateHomePageBg(msg);
					break;
				case R.id.getUserInfoSuc:
					// 获取用户信息成功，对页面进行初始化
					initHomePage(msg);
					break;
				case R.id.getUserInfoFail:
					// 获取用户信息失败，显示返回的msg文案
					Toast.makeText(appContext, ((UserInfos) msg.obj).getMsg(), Toast.LENGTH_SHORT).show();
					break;
				case R.id.getdrawableSuc:
					Drawable drawable = (Drawable) msg.obj;
					mHomePageBg.setBackgroundDrawable(drawable);
					break;
				case R.id.addAttentionSuc:
					BaseObject object = (BaseObject) msg.obj;
					// Status 100 is the success code here: only then does the label flip, while
					// the server message is toasted either way.
					if (object.getStatus() == 100) {
						mAddFriend.setText("取消关注");
					}
					Toast.makeText(appContext, object.getMsg(), Toast.LENGTH_SHORT).show();
					break;
				case R.id.delAttentionSuc:
					BaseObject baseObject = (BaseObject) msg.obj;
					if (baseObject.getStatus() == 100) {
						mAddFriend.setText("关注");
					}
					Toast.makeText(appContext, baseObject.getMsg(), Toast.LENGTH_SHORT).show();
					break;
				// Closes any open dialog before warning that there is no network.
				case R.id.close_dialog:
					if (mDialog != null && mDialog.isShowing()) {
						mDialog.dismiss();
					}
					showMsgToast(getStringById(R.string.common_no_network_msg));
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			};

		};
	}

	@SuppressLint("NewApi")
	@Override
	public void init() {
		mHeadImg = (CircularImageView) findViewById(R.id.my_personalIcon);
		mHeadImg.setOnClickListener(this);
		// 判断是否是本人
		if (userName.equals(mUser.getMobile()) && !TextUtils.isEmpty(mUser.getHead())) {
			ImageLoader.getInstance().displayImage(mUser.getHead(), mHeadImg);
		}
		mPersonalName = (TextView) findViewById(R.id.my_personalName);
		mMyCarSourceCount = (TextView) findViewById(R.id.my_personalName_carNumber);
		mReturnBtn = (Button) findViewById(R.id.return_btn);
		mReturnBtn.setOnClickListener(this);
		mAttention = (Button) findViewById(R.id.my_concern);
		mAttention.setOnClickListener(this);
		mDetailInfo = (Button) findViewById(R.id.my_detailInfo);
		mDetailInfo.setOnClickListener(this);
		mShareBtn = (Button) findViewById(R.id.share_btn);
		mShareBtn.setOnClickListener(this);
		// 我的车源
		mCarSourceBtn = (RelativeLayout) findViewById(R.id.myCarSourceBtn);
		mCarSourceBtn.setOnClickListener(this);
		// 我的帖子
		mPostBtn = (RelativeLayout) findViewById(R.id.myPostsBtn);
		mPostBtn.setOnClickListener(this);
		// 加好友
		mAddFriend = (Button) findViewById(R.id.my_addFriend);
		mAddFriend.setOnClickListener(this);

		mHomePageBg = (RelativeLayout) findViewById(R.id.homePage_bg);

		mCarSourceText = (TextView) findViewById(R.id.myCarSourceText);
		mPostsText = (TextView) findViewById(R.id.myPostsText);

		// Both fragments get the viewed userName and share one container; posts starts hidden and
		// car sources shown, matching the highlighted tab set just below.
		myCarSource = new MyCarSourceFragment(userName);
		myPosts = new MyPostsFragment(userName);
		fManager = getSupportFragmentManager();
		fManager.beginTransaction().add(R.id.my_caontainer, myCarSource).add(R.id.my_caontainer, myPosts).hide(myPosts).addToBackStack(null).show(myCarSource)
				.commit();
		// View.setBackground needs API 16, which the NewApi suppression covers.
		mCarSourceBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_light));
		mCarSourceText.setTextColor(appContext.getResources().getColor(R.color.orange));

	}

	// 个人中心信息
	private void initHomePage() {
		Uid = mUser.getUId();

		if (!TextUtils.isEmpty(mUser.getHead())) {
			ImageLoader.getInstance().displayImage(mUser.getHead(), mHeadImg);
		}
		
		if (!TextUtils.isEmpty(mUser.getBackground())) {
			getBitmapThread(mUser.getBackground());
		}
		// 判断是否是本人
		if (userName.equals(mUser.getMobile())) {
			if (mUser.getIsComplete() == 1) {
				mHomePageBg.setOnClickListener(this);
			}else{
				mHomePageBg.setOnClickListener(null);
			}
			mCarSourceText.setText("我的车源");
			mPostsText.setText("我的帖子");
			mAddFriend.setVisibility(View.GONE);
			mAttention.setVisibility(View.GONE);
		}
		String name = mUser.getName();
		if (TextUtils.isEmpty(name))
			mPersonalName.setText("新用户");
		else
			mPersonalName.setText(name);
		mMyCarSourceCount.setText("发布数量：0");
	}

	/**
	 * Fills the header from the fetched UserInfos, yet the own-page check and isComplete still
	 * come from the login model. The background is tappable only on the viewer's own page with
	 * isComplete equal to 1. On another user's page a relation of 1 or -1 shows the follow label
	 * and any other value the unfollow label; for example, relation 0 gives the unfollow label. A
	 * Friend extra's relation, parsed from a string, takes precedence over the fetched one.
	 */
	synchronized private void initHomePage(Message msg) {
		mUserInfo = (UserInfos) msg.obj;
		Log.e("Relation", mUserInfo.toString());
		Uid = mUserInfo.getUId();

		if (!TextUtils.isEmpty(mUserInfo.getHead())) {
			ImageLoader.getInstance().displayImage(mUserInfo.getHead(), mHeadImg);
		}
		if (!TextUtils.isEmpty(mUserInfo.getBackground())) {
			getBitmapThread(mUserInfo.getBackground());
		}
		// 判断是否是本人
		if (userName.equals(mUser.getMobile())) {
			if (mUser.getIsComplete() == 1) {
				mHomePageBg.setOnClickListener(this);
			}else{
				mHomePageBg.setOnClickListener(null);
			}
			mCarSourceText.setText("我的车源");
			mPostsText.setText("我的帖子");
			mAddFriend.setVisibility(View.GONE);
			mAttention.setVisibility(View.GONE);
		} else {
			mAddFriend.setVisibility(View.VISIBLE);
			mAttention.setVisibility(View.VISIBLE);
			if (mFriend != null) {
				if (Integer.valueOf(mFriend.getRelation()) == 1 || Integer.valueOf(mFriend.getRelation()) == -1) {
					mAddFriend.setText("关注");
				} else {
					mAddFriend.setText("取消关注");
				}
			} else {
				if (mUserInfo.getRelation() == 1 || mUserInfo.getRelation() == -1) {
					mAddFriend.setText("关注");
				} else {
					mAddFriend.setText("取消关注");
				}
			}
			// Only the male marker gives the "his" tab labels; any other sex value gives the "her"
			// labels.
			if (mUserInfo.getSex().equals("男")) {
				mCarSourceText.setText("他的车源");
				mPostsText.setText("他的帖子");
			} else {
				mCarSourceText.setText("她的车源");
				mPostsText.setText("她的帖子");
			}
		}
		String name = mUserInfo.getName();
		if (TextUtils.isEmpty(name))
			mPersonalName.setText("新用户");
		else
			mPersonalName.setText(name);
		mMyCarSourceCount.setText("发布数量：" + mUserInfo.getCarCount());
	}

	/**
	 * On success the server returns the stored background's URL, which is downloaded the same way
	 * as at page load.
	 */
	private void updateHomePageBg(Message msg) {
		RefreshHeadImg img = (RefreshHeadImg) msg.obj;
		if (img.getStatus() == 100)
			getBitmapThread(img.getHead_url());
		else
			Toast.makeText(appContext, img.getMsg(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * The download runs off the main thread, and the drawable comes back as getdrawableSuc so the
	 * view is set on the handler's thread. Each call starts its own thread with no cancelling, so
	 * the download that finishes last sets the background.
	 */
	private void getBitmapThread(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bmap = ImgUtils.getBitmapByUrl(url);
				Drawable drawable = new BitmapDrawable(bmap);
				MessageUtils.sendMessage(mHandler, R.id.getdrawableSuc, drawable);
			}
		}).start();
	}

	private void getUserInfo() {
		Log.e("Relation", userName + "  " + mUser.getMobile());
		// Argument order is the viewed user first, then the viewer.
		HttpService.getUserInfo(mHandler, userName, mUser.getMobile(), R.id.getUserInfoSuc, R.id.getUserInfoFail,
				R.id.net_error);
	}

	private void startAddAttention() {
		HttpService.AddAttention(mHandler, mUser.getMobile(), userName, R.id.addAttentionSuc, R.id.net_error);
	}

	private void startDelAttention() {
		// Unlike startAddAttention, this passes the viewed user first and the viewer second.
		HttpService.DelAttention(mHandler, userName, mUser.getMobile(), R.id.delAttentionSuc, R.id.net_error);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();
			break;
		case R.id.share_btn:
			ShareMsgUtilTool share = ShareMsgUtilTool.getInstance(this);
			share.toShareHomePage(SHARE_PGURL + userName, mUser.getAlias(), "来自示例车源分享");
			break;
		case R.id.myCarSourceBtn:
			// Shows the car source fragment or the posts fragment and restyles the two tab buttons.
			fManager.beginTransaction().show(myCarSource).hide(myPosts).commit();
			mCarSourceBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_light));
			mPostBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_def));
			mCarSourceText.setTextColor(appContext.getResources().getColor(R.color.orange));
			mPostsText.setTextColor(appContext.getResources().getColor(R.color.grey3));
			break;
		case R.id.myPostsBtn:
			fManager.beginTransaction().hide(myCarSource).show(myPosts).commit();
			mPostBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_light));
			mCarSourceBtn.setBackground(getResources().getDrawable(R.drawable.type_tab_def));
			mPostsText.setTextColor(appContext.getResources().getColor(R.color.orange));
			mCarSourceText.setTextColor(appContext.getResources().getColor(R.color.grey3));
			break;
		case R.id.my_detailInfo:
			Intent in = new Intent(MyHomePageActivity.this, MyDetailInfoActivity.class);
			in.putExtra("UserInfo", userName);
			startActivity(in);
			break;
		case R.id.homePage_bg:
			// The two sheet entries map to R.id.photo and R.id.take, which come back through
			// onClick(int).
			ActionSheet.showSheet(this, this, this, "从相册选取", "手机拍照", "取消", R.id.photo, R.id.take, true);
			break;
		case R.id.my_addFriend:
			// The fast double-click check keeps repeated taps from sending repeated requests. The
			// action is chosen from the current label text, so the label is the only record of the
			// follow state, and it changes only on a success reply.
			if (!UIUtils.isFastDoubleClick()) {
				if (mAddFriend.getText().toString().trim().equals("关注")) {
					startAddAttention();
				} else {
					startDelAttention();
				}
			}
			break;
		case R.id.my_concern:
			// This button opens a chat rather than changing the follow state.
			chat();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case R.id.photo:
			Intent in = new Intent(Intent.ACTION_PICK, null);
			in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(in, IMAGE_REQUEST_CODE);
			break;
		case R.id.take:
			// 判断存储卡是否可以用，可用进行存储
			if (AppContext.isSdcardExisting()) {
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, AppContext.getImageUri());
				cameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
				startActivityForResult(cameraIntent, CAMERA_REQUEST_CODE);
			} else {
				showError("请插入sd卡");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Request codes: 0 for the gallery pick, 1 for the camera shot and 2 for the crop, whose
	 * result comes back to onActivityResult with code 2.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESIZE_REQUEST_CODE = 2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1000 is passed to the car-source fragment whatever the request code; it is
		// checked before RESULT_OK, so every other result code falls through to the branch below.
		if (resultCode == 1000) {
			if (data != null && myCarSource != null) {
				Log.e("11111111", data.getStringExtra("car_source_sale_status") + "--个人主页");
				myCarSource.onActivityResult(1000, 1000, data);
			}
		} else {
			if (resultCode != RESULT_OK) {
				return;
			}
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:// 从相册选取图片
				// The picked image's content URI is handed on to the crop step.
				resizeImage(data.getData());
				break;
			case CAMERA_REQUEST_CODE:// 拍照获取图片
				// The camera wrote to AppContext.getImageUri(), so the crop reads that same URI
				// and needs the card still present.
				if (AppContext.isSdcardExisting()) {
					// 从sd卡裁剪图片
					resizeImage(AppContext.getImageUri());
				} else {
					showError("未找到存储卡,无法存储照片!");
				}
				break;
			case RESIZE_REQUEST_CODE:
				if (data != null) {
					// 从data裁剪图片
					showResizeImage(data);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 截取图片
	 * @param uri
	 */
	public void resizeImage(Uri uri) {
		// Crops to a fixed 400 by 300 output and asks for the bitmap itself back, which arrives in
		// the result extras under "data" and is read by showResizeImage.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 图片宽高设置
		intent.putExtra("outputX", 400);
		intent.putExtra("outputY", 300);
		// 是否返回bitmap
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESIZE_REQUEST_CODE);
	}

	// 截完图后缩小显示
	private void showResizeImage(Intent data) {
		Bundle extras = data.getExtras();
		if (extras == null)
			return;
		// 缩小之后的图片
		Bitmap photo = (Bitmap) extras.getParcelable("data");
		mChoosePic = new BitmapDrawable(photo);

		// The cropped bitmap is turned into bytes by ImgUtils and Base64-encoded with DEFAULT
		// flags, which wrap the text into lines, before the upload.
		String img = Base64.encodeToString(ImgUtils.Bitmap2Bytes(photo), Base64.DEFAULT);

		startUpdateHeadImgThread(img);
	}

	/** 更新背景 */
	private void startUpdateHeadImgThread(String backGround) {
		// The server's reply comes back as updateHomePageBg through the handler.
		HttpService.updateBackGround(mHandler, userName, backGround, R.id.updateHeadImg, R.id.net_error);
	}

	private void chat() {
		SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
		// The stored name is compared with the viewed userName; equal values mean the viewer would
		// chat with themself, which is refused with a toast.
		String name = sp.getString("name", "");
		if (!userName.equals(name)) {
			Intent intent = new Intent(this, ChatActivity.class);
			EMContact emContact = null;
			groups = EMGroupManager.getInstance().getAllGroups();
			// A group whose id equals userName makes this a group chat; with no such group the
			// loop leaves emContact null and a single chat is opened.
			for (EMGroup group : groups) {
				if (group.getGroupId().equals(userName)) {
					emContact = group;
					break;
				}
			}
			if (emContact != null && emContact instanceof EMGroup) {
				// it is group chat
				intent.putExtra("chatType", 2);
				intent.putExtra("groupId", ((EMGroup) emContact).getGroupId());
			} else {
				// it is single chat
				intent.putExtra("userId", Uid);
				intent.putExtra("sendId", appContext.getUserName());
				intent.putExtra("alias", mPersonalName.getText());
			}

			startActivity(intent);
		} else {
			Toast.makeText(this, "不能和自己聊天", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the viewed user and the fetched profile when the page is destroyed.
		userName = "";
		super.onDestroy();
		mUserInfo = null;
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

}
