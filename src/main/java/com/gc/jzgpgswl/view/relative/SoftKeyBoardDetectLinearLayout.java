/*
 * LinearLayout that guesses whether the soft keyboard opened or closed from its own height
 * changes, and tells the hosting Context if that Context implements SoftKeyBoardDetectListener.
 * The first non-zero height it sees is kept as the full height, and later changes are compared
 * against it.
 */
package com.gc.jzgpgswl.view.relative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SoftKeyBoardDetectLinearLayout extends LinearLayout {
	/**
	 * Zero means no height recorded yet; if the first reported height is 0, the next size change
	 * records it instead.
	 */
	private int mOriginHeight = 0;
	public SoftKeyBoardDetectLinearLayout(Context context) {
		super(context);

	}

	public SoftKeyBoardDetectLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SoftKeyBoardDetectLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mOriginHeight == 0) {
            mOriginHeight = h;
        }

		super.onSizeChanged(w, h, oldw, oldh);
		// Reports only when the view moves to or from the recorded height and neither size is
		// above it. With a recorded height of 1800, going to 1100 reports true, going back to 1800
		// reports false, and 1100 to 1000 or 1800 to 1900 reports nothing. When the view is first
		// added, Android passes an old height of 0, so that first call reports false.
		if (mOriginHeight == h || mOriginHeight == oldh){
            if (h <= mOriginHeight && oldh <= mOriginHeight) {
                Context context = getContext();
                if (context instanceof SoftKeyBoardDetectListener) {
                    SoftKeyBoardDetectListener listener = (SoftKeyBoardDetectListener) context;

                    if (h < oldh) {
                        listener.onKeyBoardShown(true);
                    } else if (h > oldh) {
                        listener.onKeyBoardShown(false);
                    }
                }
            }
        }
	}

	public interface SoftKeyBoardDetectListener {
		public void onKeyBoardShown(boolean isShow);
	}

}
