/*
 * Contract for a touch-gesture detector that is fed MotionEvents and reports to an
 * OnGestureListener.
 */
package com.gc.jzgpgswl.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	boolean onTouchEvent(MotionEvent ev);
	
	boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
