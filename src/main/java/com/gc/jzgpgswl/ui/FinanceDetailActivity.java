/*
 * Shows one finance product passed in the intent under FinanceItemModel: its icon, loaded through
 * the inherited imageLoader and mOptions, and its two titles. The back button closes the screen.
 * The intent must carry the model, since it is read without a check.
 */
package com.gc.jzgpgswl.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.FinanceItemModel;

/**
 * 金融产品详情: 显示 FinanceFragment 传来的 FinanceItemModel
 */
public class FinanceDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finance_detail);
		FinanceItemModel model = (FinanceItemModel) getIntent().getSerializableExtra(
				"FinanceItemModel");
		imageLoader.displayImage(model.getIcoPath(),
				(ImageView) findViewById(R.id.finance_detail_icon), mOptions);
		((TextView) findViewById(R.id.finance_detail_title)).setText(model.getTitle());
		((TextView) findViewById(R.id.finance_detail_title2)).setText(model.getTitle2());
		findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
