/*
 * Shows a bottom-anchored reply dialog with a text field, a close icon and a send icon, through
 * the static showSheet. Sending copies the field's text into the given Reply, passes reid and that
 * same Reply object to the listener, then dismisses.
 */
package com.gc.jzgpgswl.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.Reply;

public class ActionSheetReply {
	/** 回调接口 */
	public interface OnActionSheetSelected {
		void onClick(int id,Reply reply);
	}

	private ActionSheetReply() {

	}
	public static Dialog showSheet(Context context,final OnActionSheetSelected actionSheetSelected, final int reid,final Reply reply) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet_reply, null);
		layout.setMinimumWidth(10000);
		
		ImageView close = (ImageView) layout.findViewById(R.id.close);
		ImageView rep = (ImageView) layout.findViewById(R.id.reply);
		final TextView rep_content = (TextView) layout.findViewById(R.id.reply_content);
		
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		rep.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The caller's Reply is changed in place, so its earlier content is replaced, even
				// by an empty string if nothing was typed.
				reply.setContent(rep_content.getText().toString());
				actionSheetSelected.onClick(reid,reply);
				dlg.dismiss();
			}
		});
		
		Window w = dlg.getWindow();
		// Pan instead of resize, so the soft keyboard shifts the window up and the text field
		// stays visible.
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); 
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 0; // new位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		// A touch outside the sheet cancels it without calling the listener.
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		
		return dlg;
	}
}
