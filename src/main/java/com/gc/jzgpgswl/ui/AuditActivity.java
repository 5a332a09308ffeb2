/*
 * Shows the static user_audit layout with no behaviour beyond BaseActivity.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;

import com.gc.jzgpgswl.R;

public class AuditActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_audit);
	}
}
