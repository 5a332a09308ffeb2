/*
 * Builds every adapter view in one pass when the data changes, lays them side by side from x = 0,
 * and scrolls by changing scrollX between 0 and the overflow width. Adapter notifications and
 * setAdapter set mDataChanged, and onLayout consumes it.
 */
package com.gc.jzgpgswl.view.horizontallist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's views, laid out left to right and scrolled sideways with the finger.
 * Every item view is created; the lists shown here are short (photos of one car).
 * A tap on an item calls the OnItemClickListener with the adapter position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Starts true so the first layout builds children even without a notification.
	 */
	private boolean mDataChanged = true;
	/**
	 * Content width minus view width, never below 0.
	 */
	private int mMaxScroll = 0;
	private int mTouchSlop;
	private float mDownX;
	private float mLastX;
	private boolean mDragging = false;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Invalidation is treated like a change, so the children are rebuilt.
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering keeps an old adapter from triggering rebuilds of this view.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// A new adapter starts at the left edge.
		scrollTo(0, 0);
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mDataChanged) {
			mDataChanged = false;
			removeAllViewsInLayout();
			for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
				// No old view is offered for reuse, so each rebuild asks the adapter for every
				// view afresh.
				View child = mAdapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				// addViewInLayout adds the child without requesting another layout pass while this
				// one is running.
				addViewInLayout(child, -1, lp, true);
			}
		}
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Every child is measured on each layout; for example, three 100 px children in a 250
			// px view end at x = 300, which gives mMaxScroll 50.
			child.measure(childSpec(lp.width, right - left), childSpec(lp.height, height));
			child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mMaxScroll = Math.max(0, x - (right - left));
		// Pulls the scroll back in when the content has shrunk, for example after items are
		// removed.
		scrollTo(Math.min(getScrollX(), mMaxScroll), 0);
	}

	private static int childSpec(int size, int parentSize) {
		// Fixed sizes are exact, MATCH_PARENT takes the parent size exactly, and WRAP_CONTENT may
		// use up to the parent size.
		if (size >= 0) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		if (size == LayoutParams.MATCH_PARENT) {
			return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY);
		}
		return MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// a sideways drag is taken from the child it started on
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mLastX = mDownX;
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			// Returning true from here on sends later moves to onTouchEvent and a cancel to the
			// child.
			mDragging = true;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mLastX = mDownX;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// Moving the finger left by 10 px raises scrollX by 10, and the result is clamped
				// to 0..mMaxScroll.
				int x = getScrollX() + (int) (mLastX - ev.getX());
				scrollTo(Math.max(0, Math.min(mMaxScroll, x)), 0);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging) {
				// a tap: find the item under the finger
				int x = (int) ev.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
			}
			mDragging = false;
			break;
		}
		// Always claiming the event keeps the gesture coming here until ACTION_UP.
		return true;
	}
}
