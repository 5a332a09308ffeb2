/*
 * A bottom-anchored, full-width panel for writing a comment with an optional picture from the
 * camera or the gallery. onCreate inflates the layout and wires the views. The camera and gallery
 * buttons create a TakePhoneAndPicUtilTool on first use; its callback stores the result in
 * mReturnObj and shows the bitmap with a delete control. The share button compresses that
 * picture's file, checks the text and hands the path and text to the ToShareCallback. The soft
 * keyboard opens when the dialog shows and closes when it is dismissed.
 */
package com.gc.jzgpgswl.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.TakePhoneAndPicUtilTool;

public class EditPopupDialog extends Dialog
{
	
	private View mContentView;							//根布局
	
	private Button mBtnDialogPhone,mBtnDialogPic,
	mBtnDialogToShare;									//拍照，选照片，分享
	private EditText mEditDialogMsg;  					//输入文字
	
	private TextView mTvDialogDelPic;
	private ImageView mImgDialogAddPic;					//显示所选图片
	private Activity mActivity;							//上下文
	
	private TakePhoneAndPicUtilTool mTakePicPhoneTool;	//拍照，选照片
	private TakePhoneAndPicUtilTool.ReturnObj mReturnObj;			//拍照、相册返回对象
	
	private ToShareCallback mCallback;
	
	public EditPopupDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
	}
	public EditPopupDialog(Context context, int theme)
	{
		super(context, theme);
		// Only this constructor sets mActivity, which both keyboard hiding and the picture tool
		// read.
		this.mActivity = (Activity) context;
	}

	public EditPopupDialog(Context context)
	{
		super(context);
	}

	/**
	 * Fetched on the first call to setSoftInputShow and reused after that.
	 */
	private InputMethodManager mInputMethodMag;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mContentView=LayoutInflater.from(getContext()).inflate(R.layout.dialog_news_input_msg_layout, null);
		setContentView(mContentView);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		// Gravity.BOTTOM with y of 0 puts the window flush against the bottom edge.
		lp.y=0;
		lp.gravity=Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		this.onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);
		initDialogListener(mContentView);
	}
	/**
	 * 初始化控件和监听
	 */
	private void initDialogListener(View view)
	{
		//消失时隐藏软键盘
		setOnDismissListener(new OnDismissListener()
		{
			
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				setSoftInputShow(false, mEditDialogMsg);
			}
		});
		mEditDialogMsg=(EditText) view.findViewById(R.id.et_news_info_text);
		mImgDialogAddPic=(ImageView) view.findViewById(R.id.img_edit_msg_pic);
		mTvDialogDelPic=(TextView) view.findViewById(R.id.tv_edit_msg_pic_control);
		// The preview and its delete control stay hidden until a picture arrives through the
		// tool's callback.
		mImgDialogAddPic.setVisibility(View.GONE);
		mTvDialogDelPic.setVisibility(View.GONE);
		mBtnDialogPhone=(Button) view.findViewById(R.id.btn_dialog_take_phone);
		mBtnDialogPic=(Button) view.findViewById(R.id.btn_dialog_take_pic);
		mBtnDialogToShare=(Button) view.findViewById(R.id.btn_dialog_to_share);
		
		View.OnClickListener dialogListener=new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
				
				//删除图片
				case R.id.tv_edit_msg_pic_control:
					// Delete recycles the bitmap and drops both the returned object and the tool,
					// so the next camera or gallery tap builds a new tool.
					if (mImgDialogAddPic.getVisibility() == View.VISIBLE)
					{
						mImgDialogAddPic.setBackgroundResource(0);
						mImgDialogAddPic.setVisibility(View.GONE);
					}
					v.setVisibility(View.GONE);
					if(mReturnObj!=null&&mReturnObj.bitmap!=null){
						mReturnObj.bitmap.recycle();
						mReturnObj.bitmap=null;
					}
					mReturnObj=null;
					mTakePicPhoneTool=null;
					break;
				//拍照
				case R.id.btn_dialog_take_phone:
					// The tool is created on the first tap and again after each delete.
					if (mTakePicPhoneTool == null)
					{
						initPhoneAndPicTool();
					}
					mTakePicPhoneTool.getPhone();
					break;
				//相册取照
				case R.id.btn_dialog_take_pic:
					if (mTakePicPhoneTool == null)
					{
						initPhoneAndPicTool();
					}
					mTakePicPhoneTool.getPic();
					break;
				//分享
				case R.id.btn_dialog_to_share:
					// With no picture, the share callback gets an empty path rather than null.
					String filePath="";
					if(mReturnObj!=null){
						//图片处理
						mReturnObj.failPath=TakePhoneAndPicUtilTool.compressPicFile(mReturnObj.failPath);
						// The path returned by compressPicFile replaces the stored one, so a later
						// tap on share passes that returned path in again.
						filePath=mReturnObj.failPath;
					}
					String content=mEditDialogMsg.getText().toString();
					// Empty text stops here with a toast and the dialog stays open; any picture
					// has already been compressed above.
					if (TextUtils.isEmpty(content)) {
						Toast.makeText(getContext(), "评论不能为空", Toast.LENGTH_SHORT).show();
						break;
					}
					// The dialog does not dismiss itself after sharing; the owner of the callback
					// decides.
					if(mCallback!=null){
						mCallback.toShare(filePath,content);
					}
					break;
				default:
					break;
				}
			}
		};
		mTvDialogDelPic.setOnClickListener(dialogListener);
		mBtnDialogPhone.setOnClickListener(dialogListener);
		mBtnDialogPic.setOnClickListener(dialogListener);
		mBtnDialogToShare.setOnClickListener(dialogListener);
		//当窗口弹出时弹出软键盘
		OnShowListener showListener=new OnShowListener()
		{
			
			@Override
			public void onShow(DialogInterface dialog)
			{
				setSoftInputShow(true, mEditDialogMsg);
			}
		};
		setOnShowListener(showListener);
	}

	private void setSoftInputShow(Boolean isShow, View view) 
	{
		// The manager is looked up once and kept.
		if (mInputMethodMag == null)
		{
			mInputMethodMag = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);

		}
		//如果显示软键盘
		if (view != null && isShow)
		{

			// Showing needs only the view. Hiding uses the window token of whatever has focus in
			// mActivity, and does nothing when nothing has focus or view is null.
			mInputMethodMag.showSoftInput(view,0);
		} else if (view != null && mActivity.getCurrentFocus() != null)
		{
			mInputMethodMag.hideSoftInputFromWindow(mActivity.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}
	/**
	 * 清除所选择的图片，文字
	 */
	public void clearInputPicAndText(){
		// Each view is null-checked, so this can be called before onCreate has found them. Unlike
		// delete, it keeps mTakePicPhoneTool.
		if(mReturnObj!=null&&mReturnObj.bitmap!=null){
			mReturnObj.bitmap.recycle();
			mReturnObj.bitmap=null;
			mReturnObj.failPath=null;
		}
		mReturnObj=null;
		if(mEditDialogMsg!=null){
			mEditDialogMsg.setText("");
		}
		if(mImgDialogAddPic!=null){
			mImgDialogAddPic.setBackgroundResource(0);
			mImgDialogAddPic.setVisibility(View.GONE);
		}
		if(mTvDialogDelPic!=null){
			mTvDialogDelPic.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 创建TakePhoneAndPicUtilTool对象
	 */
	private void initPhoneAndPicTool(){
		// Both callbacks behave the same way. A non-null result replaces mReturnObj and its bitmap
		// is shown with the delete control; a null result leaves the current picture as it is.
		mTakePicPhoneTool = TakePhoneAndPicUtilTool.getInstance(mActivity,
				new TakePhoneAndPicUtilTool.TakePicAndPhoneCallBack() {
					
					@Override
					public void returnObjForPic(Object obj) {
						if(obj!=null){
							mReturnObj=(TakePhoneAndPicUtilTool.ReturnObj) obj;
							mImgDialogAddPic.setVisibility(View.VISIBLE);
							mImgDialogAddPic.setImageBitmap(mReturnObj.bitmap);
							mTvDialogDelPic.setVisibility(View.VISIBLE);
						}
					}
					
					@Override
					public void returnObjForPhone(Object obj) {
						if(obj!=null){
							mReturnObj=(TakePhoneAndPicUtilTool.ReturnObj) obj;
							mImgDialogAddPic.setVisibility(View.VISIBLE);
							mImgDialogAddPic.setImageBitmap(mReturnObj.bitmap);
							mTvDialogDelPic.setVisibility(View.VISIBLE);
						}
					}
				});
	}
	
	/**
	 * 分享接口回调
	 */
	public interface ToShareCallback{
		
		public void toShare(String filePath,String msg);
	}

	/**
	 * 设置回调接口
	 * @param callback
	 */
	public void setToShareCallback(ToShareCallback callback){
		mCallback=callback;
	}

	/**
	 * Null until camera or gallery is first tapped, and null again after delete.
	 */
	public TakePhoneAndPicUtilTool getTakePicPhoneTool() {
		return mTakePicPhoneTool;
	}
	
}
