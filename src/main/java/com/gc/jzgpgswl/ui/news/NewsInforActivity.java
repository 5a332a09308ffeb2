/*
 * Shows one news item in a WebView, with a comment-count badge, a comment box, sharing and a link
 * to the comment list. onCreate reads the title, content, id and comment count from the intent,
 * falling back to empty strings or "0". onStart loads the page and shows the count. A comment
 * written in EditPopupDialog is uploaded through HttpService, and mHandler opens the comments list
 * on success. That list returns the new count through onActivityResult. Every other activity
 * result is forwarded to the dialog's picture tool.
 */
package com.gc.jzgpgswl.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.InfoCommentsActivity;
import com.gc.jzgpgswl.uitls.ShareMsgUtilTool;
import com.gc.jzgpgswl.view.dialog.EditPopupDialog;
import com.gc.jzgpgswl.view.relative.SoftKeyBoardDetectLinearLayout;

public class NewsInforActivity extends BaseActivity implements SoftKeyBoardDetectLinearLayout.SoftKeyBoardDetectListener{
	
	/**
	 * The news id is appended to this base for both the loaded page and the shared link, so both
	 * always point at the same item.
	 */
	private final static String NEWS_URL = "http://m.news-share.example/fenxiang/information.aspx?infoId=";
	public static final String SHARE_NEWS = "share_guyeNews";
	private TextView mTvInputText;
	private Button mBtnReturn;
	private Button mBtnShare;
	private WebView mWebViewContent;
	private TextView mTvNum;
	private LinearLayout mLinearGotoNext;
	
	/**
	 * Receives the comment-upload replies. It first closes the loading dialog that showLoadDialog
	 * stored in mDialog. A successful upload opens the comments list, which then reports the new
	 * count back.
	 */
	private final Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			switch (msg.what) {
			case R.id.upLoadPicSuc:				
				startCommentsList();
				Toast.makeText(NewsInforActivity.this, getResources().getString(R.string.comment_Suc), Toast.LENGTH_SHORT).show();
				break;
			case R.id.upLoadPicFail:
				Toast.makeText(NewsInforActivity.this, getResources().getString(R.string.comment_Fail), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};
	
	private EditPopupDialog mDialogEditMsg;	
	
	private String mNewsTitle = "";
	private String mNewsContent = "";
	private String mNewsId = "";
	/**
	 * Kept as text so it can travel as an intent extra; it is parsed to an int only for display.
	 */
	private String mCommentsNum = "0";
	/**
	 * Separates the comments-list result from picture results, which onActivityResult forwards
	 * elsewhere.
	 */
	private final int TO_COMMENTS_LIST = 1002;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_news_info_layout);
		mNewsTitle = getIntent().getStringExtra("newsTitle");
		if (TextUtils.isEmpty(mNewsTitle)) {
			mNewsTitle = "";
		}
		mNewsContent = getIntent().getStringExtra("newsContent");
		if (TextUtils.isEmpty(mNewsContent)) {
			mNewsContent = "";
		}
		// A missing id extra defaults to 0, giving "0".
		mNewsId = Integer.toString(getIntent().getIntExtra("newsInfoId", 0));
		mCommentsNum = getIntent().getStringExtra("commentsNumber");
		if (TextUtils.isEmpty(mCommentsNum)) {
			mCommentsNum = "0";
		}
		initWidget();
		initListener();
	}
	
	private void initWidget(){
		mTvInputText = (TextView) findViewById(R.id.et_news_info_text);
		mBtnReturn = (Button) findViewById(R.id.btn_news_info_return);
		mBtnShare = (Button) findViewById(R.id.btn_news_info_share);
		mWebViewContent = (WebView) findViewById(R.id.web_center_msg_net);
		mTvNum = (TextView) findViewById(R.id.tv_news_info_share_num);
		mLinearGotoNext = (LinearLayout) findViewById(R.id.linear_go_next_info);
		
		// Built once here, so later code such as the else branch of onActivityResult can use it
		// without a null check.
		mDialogEditMsg = new EditPopupDialog(this, R.style.ActionSheet);
		initDialogListener();
	}

	private void initListener(){
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {				
				case R.id.et_news_info_text:
					mDialogEditMsg.show();
					break;
				case R.id.btn_news_info_return:
					finish();
					break;
				case R.id.btn_news_info_share:
					ShareMsgUtilTool share = ShareMsgUtilTool.getInstance(NewsInforActivity.this);
					
					share.toShareNews(NEWS_URL+mNewsId, mNewsTitle, mNewsContent);
					break;
				case R.id.linear_go_next_info:
					startCommentsList();
					break;
				default:
					break;
				}
			}
		};
		
		mTvInputText.setOnClickListener(onClickListener);
		mBtnReturn.setOnClickListener(onClickListener);
		mBtnShare.setOnClickListener(onClickListener);
		mLinearGotoNext.setOnClickListener(onClickListener);	
		// JavaScript is switched on during onCreate, before onStart loads the page.
		mWebViewContent.getSettings().setJavaScriptEnabled(true);
	}
	
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible again, so the page reloads on every
		// return.
		mWebViewContent.loadUrl(NEWS_URL+mNewsId);
		if (TextUtils.isEmpty(mCommentsNum)) {
			mCommentsNum = "0";
		}
		// The count must be a decimal string; for example "12" shows 12 in the badge.
		setShareNum(Integer.valueOf(mCommentsNum));
	};
	
	protected void onResume() {
		super.onResume();
	};
	
	private void initDialogListener(){	
		mDialogEditMsg.setToShareCallback(new EditPopupDialog.ToShareCallback(){
			// Sends the picture path, news id, the fixed "0", the comment text and the user's
			// mobile number; the reply arrives in mHandler.
			public void toShare(String mInputPicPath, String mInputText) {
				showLoadDialog();
				HttpService.upLoadPicForReportComment(mHandler,
						mInputPicPath, mNewsId, "0", mInputText,
						appContext.getmLoginResultModels().getMobile()
				);
			}
		}); 
	}
	
	@Override
	public void onKeyBoardShown(boolean shown) {		
	}
	
	private void setShareNum(int num){
		mTvNum.setText(Integer.toString(num));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Coming back from the comments list always closes and clears the comment box, whatever
		// the result code.
		if(TO_COMMENTS_LIST == requestCode){
			if(mDialogEditMsg != null && mDialogEditMsg.isShowing()){
				mDialogEditMsg.dismiss();
			}
			if(mDialogEditMsg != null){
				mDialogEditMsg.clearInputPicAndText();
			}
			// With no returned intent, the badge keeps its previous count.
			if (data != null) {
				mCommentsNum = data.getExtras().getString("commentsNumber");
				if (TextUtils.isEmpty(mCommentsNum)) {
					mCommentsNum = "0";
				}
				setShareNum(Integer.valueOf(mCommentsNum));
			}
		}else{
			// All other request codes are treated as picture results and passed to the dialog's
			// tool, if it has one.
			if(mDialogEditMsg.getTakePicPhoneTool() != null){
				mDialogEditMsg.getTakePicPhoneTool().setResult(requestCode, data);
			}
		}
	}
	
	private void showLoadDialog(){
		mDialog = mDialogManager.show(NewsInforActivity.this, NewsInforActivity.this, R.drawable.bg_loading);
	}
	
	private void startCommentsList(){
		Intent intent = new Intent(this, InfoCommentsActivity.class);
		// The id is sent as a String here, although this screen received it as an int extra.
		intent.putExtra("newsInfoId", mNewsId);
		startActivityForResult(intent, TO_COMMENTS_LIST);
	}
}
