/*
 * Builds and shows a modal, title-less loading dialog whose only content is an image, and starts
 * that image if it is an animation. The caller keeps the returned dialog and must dismiss it,
 * since back and outside taps cannot close it.
 */
package com.gc.jzgpgswl.uitls;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.Window;
import android.widget.ImageView;

/**
 * 加载中的对话框
 */
public class DialogManager {

	/**
	 * 显示一个不可取消的加载对话框, drawableRes 为加载动画
	 */
	public Dialog show(Context context, Activity activity, int drawableRes) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView image = new ImageView(context);
		image.setImageResource(drawableRes);
		dialog.setContentView(image);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCancelable(false);
		if (image.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) image.getDrawable()).start();
		}
		// A finishing activity gets no visible dialog, but the dialog is still returned, so the
		// caller always receives an object.
		if (!activity.isFinishing()) {
			dialog.show();
		}
		return dialog;
	}
}
