/*
 * A full-width search bar pinned to the top of the screen. It passes the typed text to a
 * SearchCallBack when the search button is tapped. setEditShowText must be called before the first
 * show, because onCreate copies mEditShowText into the input only once. The keyboard opens when
 * the dialog shows and closes when it is dismissed.
 */
package com.gc.jzgpgswl.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.gc.jzgpgswl.R;

public class SearchSomethingDialog extends Dialog
{
	private EditText mEditInputText;
	private Button mBtnToSearch;
	/**
	 * Never null, since setEditShowText turns null or empty input into "".
	 */
	private String mEditShowText="";
	
	private SearchCallBack mCallback;
	
	private InputMethodManager mInputMethodMag;
	private Activity mActivity;
	
	public SearchSomethingDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		
	}
	public SearchSomethingDialog(Context context, int theme)
	{
		super(context, theme);
		// Only this constructor sets mActivity, which keyboard hiding reads.
		this.mActivity = (Activity)context;
	}
	public SearchSomethingDialog(Context context)
	{
		super(context);
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_search_something_layout);
		// Views are found before listeners are attached, because initListener uses mBtnToSearch
		// and mEditInputText.
		initView();
		initListener();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity=Gravity.TOP;
		lp.width=WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		this.onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);
	}
	
	/**
	 * 初始化控件
	 */
	private void initView(){
		mEditInputText=(EditText) findViewById(R.id.edit_dialog_search_input);
		mBtnToSearch=(Button) findViewById(R.id.btn_dialog_search_do);
		// After onCreate has run, later calls to setEditShowText no longer change the shown text.
		mEditInputText.setText(mEditShowText);
	}
	
	
	/**
	 * 设值
	 * @param msg
	 */
	public void setEditShowText(String msg){
		mEditShowText=TextUtils.isEmpty(msg)?"":msg;
	}
	
	public void setAllData(){
		
	}
	
	/**
	 * 设置监听
	 */
	private void initListener(){
		//消失时隐藏软键盘
		setOnDismissListener(new OnDismissListener()
		{
			
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				setSoftInputShow(false, mEditInputText);
			}
		});
		View.OnClickListener listener=new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switch (v.getId())
				{
				case R.id.btn_dialog_search_do:
					if(mCallback!=null){
						// The raw text is passed even when it is empty, and the dialog stays open.
						mCallback.initShowList(mEditInputText.getText().toString());
					}
					break;
				default:
					break;
				}
			}
		};
		mBtnToSearch.setOnClickListener(listener);
		//当窗口弹出时弹出软键盘
		setOnShowListener(new OnShowListener()
		{
			
			@Override
			public void onShow(DialogInterface dialog)
			{
				setSoftInputShow(true, mEditInputText);
			}
		});
	}
	/**
	 * 设置回调接口
	 * @param back
	 */
	public void setCallback(SearchCallBack back){
		mCallback=back;
	}
	
	/**
	 * 设置接口回调
	 */
	public interface SearchCallBack{
		public void initShowList(String searchWord);
	}
	/**
	 * 弹出或隐藏键盘
	 * @param isShow
	 * @param view
	 */
	private void setSoftInputShow(Boolean isShow, View view) 
	{
		// The manager is fetched once and kept.
		if (mInputMethodMag == null)
		{
			mInputMethodMag = (InputMethodManager) getContext().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			
		}
		
		// Showing needs only the view. Hiding uses the focused view of mActivity, and nothing
		// happens when no view has focus.
		if(view!=null&&isShow){
			mInputMethodMag.showSoftInput(view, 0);
		}else if(view!=null&&mActivity.getCurrentFocus()!=null){
			mInputMethodMag.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(), 0);
		}
		
	}
	
	
	
}
