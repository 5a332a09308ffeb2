/*
 * Shows either a share-result line or a free text message, chosen by mStyle when onCreate runs.
 * The theme constructor fixes whether the result reads as success or failure. toShowMsgInDialog
 * switches to message mode, stores the text and calls show.
 */
package com.gc.jzgpgswl.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gc.jzgpgswl.R;

public class ShowMessageDialog extends Dialog
{
	private TextView mTvShowMsg,mTvShowShare;
	/**
	 * Set only by the three-argument constructor; false selects the failure text and icon.
	 */
	private  boolean isShareSuc=false;
	private boolean mStyle=false;
	private String mShowMsg="";
	
	private Context mContext;
	public ShowMessageDialog(Context context)
	{
		super(context);
		this.mContext=context;
	}
	/**
	 * This constructor also sets the share result; onCreate reads resources through mContext.
	 */
	public ShowMessageDialog(Context context, int theme, boolean isShareSuc)
	{
		super(context, theme);
		this.isShareSuc=isShareSuc;
		this.mContext=context;
	}
	protected ShowMessageDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		this.mContext=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_msg_dialog_layout);
		mTvShowMsg=(TextView) findViewById(R.id.tv_show_msg_dialog_text);
		mTvShowShare=(TextView) findViewById(R.id.tv_show_msg_dialog_share);
		if(this.isShareSuc){
			mTvShowShare.setText(mContext.getResources().getString(R.string.share_suc));
		}else{
			mTvShowShare.setText(mContext.getResources().getString(R.string.share_fail));
			Drawable topDrawable=mContext.getResources().getDrawable(R.drawable.share_error_2x);
			// setCompoundDrawables does not size the drawable, so bounds are set here to its
			// minimum width and height.
			topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
			// The failure icon is placed to the right of the text.
			mTvShowShare.setCompoundDrawables(null, null, topDrawable, null);
		}
		mTvShowMsg.setText(mShowMsg);
		// mStyle true shows only the message; false shows only the share line.
		if(mStyle){
			mTvShowShare.setVisibility(View.GONE);
			mTvShowMsg.setVisibility(View.VISIBLE);
		}else{
			mTvShowShare.setVisibility(View.VISIBLE);
			mTvShowMsg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示Msg消息
	 * @param msg
	 */
	public void toShowMsgInDialog(String msg){
		// mStyle stays true for the life of the dialog. onCreate runs only on the first show, so
		// calls after that store the message but do not update the text view.
		mStyle=true;
		mShowMsg=(msg==null)?"":msg;
		show();
	}
	
}
