/*
 * Builds and shows an AlertDialog with a title, a message and two buttons, and routes both buttons
 * through one listener that tells them apart by which.
 */
package com.gc.jzgpgswl.uitls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Title-and-message dialogs with a confirm and a cancel button.
 */
public class ShowDialogTool {

	/** applyBack and cancelBack get the tapped button. */
	public interface DialogCallBack {
		void applyBack(View v);

		void cancelBack(View v);
	}

	/** Buttons "确定" and "取消". */
	public static AlertDialog showTitleAndMsgViewDialog(Context context, String title, String msg,
			DialogCallBack callBack) {
		return showTitleAndMsgViewDialog(context, title, msg, null, null, callBack);
	}

	/** A null button text keeps the default "确定" / "取消". */
	public static AlertDialog showTitleAndMsgViewDialog(Context context, String title, String msg,
			String applyText, String cancelText, final DialogCallBack callBack) {
		// One listener serves both buttons: BUTTON_POSITIVE goes to applyBack and every other
		// button to cancelBack, each with the Button view found by which. callBack must be
		// non-null by the time a button is tapped.
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AlertDialog alert = (AlertDialog) dialog;
				if (which == DialogInterface.BUTTON_POSITIVE) {
					callBack.applyBack(alert.getButton(which));
				} else {
					callBack.cancelBack(alert.getButton(which));
				}
			}
		};
		// show() displays the dialog and returns it; AlertDialog closes itself after either button
		// is tapped.
		return new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(applyText == null ? "确定" : applyText, listener)
				.setNegativeButton(cancelText == null ? "取消" : cancelText, listener)
				.show();
	}
}
