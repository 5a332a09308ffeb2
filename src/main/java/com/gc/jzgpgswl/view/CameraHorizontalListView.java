/*
 * Adds nothing to HorizontalListView; it only gives the camera filmstrip its own class, which can
 * be inflated from layout XML with attributes.
 */
package com.gc.jzgpgswl.view;

import android.content.Context;
import android.util.AttributeSet;

import com.gc.jzgpgswl.view.horizontallist.HorizontalListView;

/**
 * Filmstrip of the photos taken on the camera screen.
 */
public class CameraHorizontalListView extends HorizontalListView {

	public CameraHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
