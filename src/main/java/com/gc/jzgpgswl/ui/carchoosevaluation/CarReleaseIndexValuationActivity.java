/*
 * Replaces the parent's onStylePicked step: the style goes into the static
 * AppContext.mQueryCarStyle and back to the caller as the mQueryCarStyle extra, and then the
 * screen closes.
 */
package com.gc.jzgpgswl.ui.carchoosevaluation;

import android.content.Intent;

import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.ui.CarReleaseIndexActivity;
import com.gc.jzgpgswl.vo.Style;

/**
 * 估值用的车型选择: 同 CarReleaseIndexActivity 选到车型, 返回 mQueryCarStyle 并记入
 * AppContext.mQueryCarStyle (上牌时间的范围由它决定)
 */
public class CarReleaseIndexValuationActivity extends CarReleaseIndexActivity {

	@Override
	protected void onStylePicked(Style style) {
		AppContext.mQueryCarStyle = style;
		Intent data = new Intent();
		data.putExtra("mQueryCarStyle", style);
		setResult(RESULT_OK, data);
		finish();
	}
}
