package com.gc.jzgpgswl.view.pulllist;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Footer of XListView: one "load more" line. hide() folds it to zero height without removing it
 * from the list.
 */
public class XListViewFooter extends LinearLayout {

	private TextView mText;

	public XListViewFooter(Context context) {
		super(context);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		mText.setPadding(0, padding, 0, padding);
		mText.setText("查看更多");
		addView(mText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Shows "loading" while the listener fetches the next page. */
	void setLoading(boolean loading) {
		mText.setText(loading ? "正在加载..." : "查看更多");
	}

	public void hide() {
		mText.getLayoutParams().height = 0;
		mText.requestLayout();
	}

	public void show() {
		mText.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		mText.requestLayout();
	}
}
