/*
 * Base screen for the credit pages. onCreate inflates the subclass layout, wires the shared title
 * bar, then calls the subclass's initView and initListener in that order. The right slot of the
 * title bar holds either a text label or an image button, and the initRight methods switch between
 * them. A back tap is debounced through ClickControlTool, runs beforeBack, and closes the screen
 * only when leftCallback returns true.
 */
package com.gc.jzgpgswl.ui.credit;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.ui.service.common.OnRequestFinishListener;
import com.gc.jzgpgswl.uitls.ClickControlTool;

public abstract class CreditActivity extends BaseActivity implements OnRequestFinishListener {
	private TextView mTvTitle;
	private ImageButton mImgBtnRightMore;
	private TextView mTvRightMore;

	public abstract int getContentView();

	public abstract void initView();

	public abstract void initListener();

	public abstract String getTitleString();

	public abstract boolean leftCallback();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout id of 0 shows a plain placeholder label and skips title, view and listener
		// setup, so none of the title fields are assigned.
		if (getContentView() == 0) {
			TextView tView = new TextView(this);
			tView.setText("no layout to init ！");
			setContentView(tView);
		} else {
			setContentView(getContentView());
			// initTitle must run before initView, because the right-slot helpers use mTvRightMore
			// and mImgBtnRightMore, which are only looked up here.
			initTitle();
			initView();
			initListener();
		}
	}

	private void initTitle() {
		mTvTitle = (TextView) findViewById(R.id.tv_include_title_name);
		String tempString = getTitleString();
		if (TextUtils.isEmpty(tempString)) {
			mTvTitle.setText("");
		} else {
			mTvTitle.setText(tempString);
		}

		findViewById(R.id.imgbtn_include_title_back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkFastclick is true when ClickControlTool refuses the click, so a second tap
				// inside its window does nothing.
				if (!checkFastclick()) {
					beforeBack();
					if (leftCallback()) {
						finish();
					}
				}
			}
		});

		mTvRightMore = (TextView) findViewById(R.id.tv_include_title_right_more);
		mImgBtnRightMore = (ImageButton) findViewById(R.id.imgbtn_include_title_right_more);
	}

	/**
	 * Takes a color resource id, not a color value; it is resolved through getResources().
	 */
	public void setRightTextColor(int color) {
		mTvRightMore.setTextColor(this.getResources().getColor(color));
	}

	/**
	 * 如果名字不为空就会注册监听
	 */
	public final void initRightStyle(String string, OnClickListener onClickListener) {
		mTvRightMore.setVisibility(View.VISIBLE);
		mImgBtnRightMore.setVisibility(View.GONE);
		// An empty label leaves in place any listener set by an earlier call.
		if (TextUtils.isEmpty(string)) {
			mTvRightMore.setText("");
		} else {
			mTvRightMore.setText(string);
			if (onClickListener != null) {
				mTvRightMore.setOnClickListener(onClickListener);
			}
		}
	}

	/**
	 * 不会设置监听
	 */
	public final void initRightText(String string) {
		mTvRightMore.setVisibility(View.VISIBLE);
		mImgBtnRightMore.setVisibility(View.GONE);
		if (TextUtils.isEmpty(string)) {
			mTvRightMore.setText("");
		} else {
			mTvRightMore.setText(string);
		}
	}

	public void beforeBack() {

	}

	/**
	 * Inverts ClickControlTool.isCanToClick(): true means the click should be ignored.
	 */
	public final boolean checkFastclick() {
		boolean result = false;
		if (!ClickControlTool.isCanToClick()) {
			result = true;
		}
		return result;

	}

	/**
	 * 如果图片不为空会显示图片，并且注册监听
	 */
	public final void initRightStyle(int drawableId, String string, OnClickListener onClickListener) {
		mTvRightMore.setVisibility(View.GONE);
		mImgBtnRightMore.setVisibility(View.VISIBLE);
		// Ids of 0 or below hide the image as well, and the text was hidden above, so the whole
		// right slot ends up empty.
		if (drawableId <= 0) {
			mImgBtnRightMore.setVisibility(View.GONE);
		} else {
			mImgBtnRightMore.setBackgroundResource(drawableId);
			if (onClickListener != null) {
				mImgBtnRightMore.setOnClickListener(onClickListener);
			}
		}
	}


	@Override
	public void onRequestSuccess(Message msg) {
		dismissLoadingDialog();
	}

	@Override
	public void onRequestFault(Message msg) {
		dismissLoadingDialog();
	}

}
