/*
 * Builds and shows a bottom-anchored dialog with a contact's title, name and phone value, a dial
 * row and a cancel button. The static showSheet is the only entry point. The dial row passes the
 * caller's id to the given CarSourceDetailActivity's onClick and then dismisses, while cancel only
 * dismisses.
 */
package com.gc.jzgpgswl.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ui.CarSourceDetailActivity;

/**
 * 联系人详细信息 sheet
 */

public class ActionSheetContact {
	/** 回调接口 */
	public interface OnActionSheetSelected {
		void onClick(int id);
	}

	private ActionSheetContact() {

	}
	
	/**
	 * Returns the dialog already showing, so the caller can dismiss it later. cancelListener may
	 * be null; it only fires when the dialog is cancelled (for example by the back key), not on
	 * the dismiss calls made by the two buttons.
	 */
	public static Dialog showSheet(Context context,final CarSourceDetailActivity carSourceDetailActivity, DialogInterface.OnCancelListener cancelListener, String titleName, String pName, String pValue, String cancelName,final int id) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.actionsheet_contact, null);
		// Asks for a width larger than any window, so the sheet stretches to the full width the
		// dialog allows.
		layout.setMinimumWidth(10000);
		
		//获取View
		TextView title = (TextView) layout.findViewById(R.id.title);
		title.setText(titleName);
		
		TextView name = (TextView) layout.findViewById(R.id.name);
		name.setText(pName);
		
		TextView phone = (TextView) layout.findViewById(R.id.phone);
		phone.setText(pValue);
		
		TextView cancel = (TextView) layout.findViewById(R.id.cancel);
		cancel.setText(cancelName);
		
		title.setEnabled(false);
		
		LinearLayout dial_layout = (LinearLayout) layout.findViewById(R.id.dial_layout);
		dial_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The activity handles id before dismiss, while the sheet is still on screen.
				carSourceDetailActivity.onClick(id);
				dlg.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		
		
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000; // new位置Y坐标
		lp.gravity = Gravity.BOTTOM;
		// Edits to lp take effect on the window only through this call. With BOTTOM gravity, y is
		// an offset from the bottom edge.
		dlg.onWindowAttributesChanged(lp);
		if (cancelListener != null) {
			dlg.setOnCancelListener(cancelListener);
		}
		dlg.setContentView(layout);
		dlg.show();
		
		return dlg;
	}
}
