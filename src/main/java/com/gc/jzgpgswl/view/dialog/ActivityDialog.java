/*
 * Shows a bitmap inside a CustomActivityView that fills the dialog, and dismisses the dialog when
 * that view reports a close. The constructor only stores the context and bitmap. onCreate builds
 * the view and hands this dialog to it both as its dialog and as its close listener. setWidth can
 * stretch the window to the width of an activity's default display.
 */
package com.gc.jzgpgswl.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.gc.jzgpgswl.view.CustomActivityView;

public class ActivityDialog extends Dialog implements android.view.View.OnClickListener,
		CustomActivityView.OnCloseClickListener {

	private Context context;
	private Bitmap activityBitmap;

	public ActivityDialog(Context context, int theme, Bitmap activityBitmap) {
		super(context, theme);
		this.context = context;
		this.activityBitmap = activityBitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same instance is passed twice: once as the dialog the view belongs to, once as the
		// listener whose close the view calls.
		CustomActivityView customImgView = new CustomActivityView(context, this,this,activityBitmap);
		setContentView(customImgView);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View v) {
		
		
	}

	
	@Override
	public void close(Dialog dialog) {
		// Dismisses this dialog whatever dialog argument the view passes in.
		ActivityDialog.this.dismiss();
	}
	
	/**
	 * 设置Dialog宽度
	 * @param activity
	 */
	public void setWidth(Activity activity) {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();    
		// Only the width is changed; every other attribute read from the window is written back as
		// it was.
		lp.width = display.getWidth(); //设置宽度
		this.getWindow().setAttributes(lp); 
	}
}
