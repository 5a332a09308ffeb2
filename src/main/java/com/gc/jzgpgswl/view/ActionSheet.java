/*
 * Builds a bottom-anchored dialog of three text rows, two choices and then a cancel row, styled by
 * R.style.ActionSheet, and shows it at once.
 */
package com.gc.jzgpgswl.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;

/**
 * Bottom sheet with two choices and a cancel row.
 */
public class ActionSheet {
	/** 回调接口: whichButton is the id given for the tapped choice */
	public interface OnActionSheetSelected {
		void onClick(int whichButton);
	}

	private ActionSheet() {

	}

	/**
	 * Shows the sheet. Tapping item1 or item2 reports id1 or id2 and closes it; the cancel row
	 * cancels it. cancelOnOutside lets a tap outside the sheet cancel it too.
	 */
	public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
			DialogInterface.OnCancelListener cancelListener, String item1, String item2, String cancelText,
			final int id1, final int id2, boolean cancelOnOutside) {
		final Dialog dlg = new Dialog(context, R.style.ActionSheet);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// An oversized minimum width makes the sheet fill the dialog width.
		layout.setMinimumWidth(10000);

		// Rows appear top to bottom in the order they are added. A choice reports its id before
		// dismissing, and dismiss does not fire the cancel listener.
		addRow(layout, item1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				actionSheetSelected.onClick(id1);
				dlg.dismiss();
			}
		});
		addRow(layout, item2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				actionSheetSelected.onClick(id2);
				dlg.dismiss();
			}
		});
		addRow(layout, cancelText).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// cancel, unlike dismiss, calls cancelListener, which is the same path as the back
				// key or an outside tap.
				dlg.cancel();
			}
		});

		// Zero offsets and BOTTOM gravity pin the window to the bottom of the screen;
		// onWindowAttributesChanged pushes the changed attributes to the window.
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = 0;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(cancelOnOutside);
		dlg.setOnCancelListener(cancelListener);
		dlg.setContentView(layout);
		dlg.show();

		return dlg;
	}

	private static TextView addRow(LinearLayout layout, String text) {
		// This gives 14 dp of vertical padding, for example 42 px at density 3; the text size of
		// 18 is in sp.
		int padding = (int) (14 * layout.getResources().getDisplayMetrics().density);
		TextView row = new TextView(layout.getContext());
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, padding, 0, padding);
		row.setTextSize(18);
		row.setTextColor(Color.BLACK);
		row.setText(text);
		layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return row;
	}
}
