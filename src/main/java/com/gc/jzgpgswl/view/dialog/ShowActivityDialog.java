/*
 * Shows a title and up to five city rows from a DialogCityNewCarNumber in a full-width dialog.
 * setCityCarMumber must be called before the first show, because onCreate fills the views once
 * through initShowView. Item i goes into the i-th text view and makes the i-th row visible. Rows
 * past the item count keep the visibility the layout gives them.
 */
package com.gc.jzgpgswl.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.dialog.DialogCityNewCarNumber;

import java.util.ArrayList;
import java.util.List;

public class ShowActivityDialog extends Dialog {

	private TextView mTitleView;
	private TextView mClosedBtn;
	private DialogCityNewCarNumber mCarNumber;

	/**
	 * Parallel lists: index i in each refers to the same city row, filled in order city1 to city5
	 * by init.
	 */
	private List<TextView> mTextViewList = new ArrayList<>();
	private List<LinearLayout> mLayoutList = new ArrayList<>();

	public ShowActivityDialog(Context context, int theme) {
		super(context, theme);
	}

	private void init() {
		mTitleView = (TextView) findViewById(R.id.dialog_activity_title);
		mClosedBtn = (TextView) findViewById(R.id.dialog_activity_close_btn);
		mClosedBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel rather than dismiss, so any cancel listener set by the caller runs before
				// the dialog closes.
				ShowActivityDialog.this.cancel();
			}
		});

		mTextViewList.add((TextView) findViewById(R.id.dialog_activity_city1));
		mTextViewList.add((TextView) findViewById(R.id.dialog_activity_city2));
		mTextViewList.add((TextView) findViewById(R.id.dialog_activity_city3));
		mTextViewList.add((TextView) findViewById(R.id.dialog_activity_city4));
		mTextViewList.add((TextView) findViewById(R.id.dialog_activity_city5));

		mLayoutList.add((LinearLayout) findViewById(R.id.dialog_activity_layoutcity1));
		mLayoutList.add((LinearLayout) findViewById(R.id.dialog_activity_layoutcity2));
		mLayoutList.add((LinearLayout) findViewById(R.id.dialog_activity_layoutcity3));
		mLayoutList.add((LinearLayout) findViewById(R.id.dialog_activity_layoutcity4));
		mLayoutList.add((LinearLayout) findViewById(R.id.dialog_activity_layoutcity5));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		// init must run after setContentView so that findViewById can find the layout's views.
		init();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.y = 0;
		getWindow().setAttributes(lp);
		this.onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);
		initShowView();
	}

	/**
	 * 设置显示内容
	 * @param carNumber
	 */
	public void setCityCarMumber(DialogCityNewCarNumber carNumber) {
		mCarNumber = carNumber;
	}

	/**
	 * 初始化显示view
	 */
	private void initShowView() {
		// With no data set, the layout is shown as inflated.
		if (mCarNumber != null) {
			mTitleView.setText(mCarNumber.getTitle());

			// items.length must be at most five, the size of both lists. For example, three items
			// fill city1 to city3 and show only those rows.
			for (int i = 0; i < mCarNumber.getItems().length; i++) {
				mLayoutList.get(i).setVisibility(View.VISIBLE);
				mTextViewList.get(i).setText(mCarNumber.getItems()[i]);
			}
		}
	}

}
