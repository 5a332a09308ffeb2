/*
 * Dialog with a themed layout that holds login and cancel buttons; the layout is set in onCreate,
 * so the buttons exist only after the dialog is first shown.
 */
package com.gc.jzgpgswl.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gc.MainActivity;
import com.gc.jzgpgswl.R;

/**
 * 未登录提示: 去登录或取消
 */
public class ShowIsLoginDialog extends Dialog implements View.OnClickListener {

	public ShowIsLoginDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_is_login_dialog_layout);
		findViewById(R.id.btn_show_is_login_ok).setOnClickListener(this);
		findViewById(R.id.btn_show_is_login_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both buttons close the dialog, and only the ok button also opens MainActivity.
		if (v.getId() == R.id.btn_show_is_login_ok) {
			getContext().startActivity(new Intent(getContext(), MainActivity.class));
		}
		dismiss();
	}
}
