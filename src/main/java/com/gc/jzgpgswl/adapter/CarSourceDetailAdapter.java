/*
 * Fills the picture grid of a topic row, one cell per picture URL, where each cell's root view is
 * itself the ImageView. It inherits the image loader and fade-in listener from MBaseAdapter, but
 * the constructor replaces the inherited car-picture options with options that use a generic
 * placeholder picture. A null list gives an empty grid.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gc.jzgpgswl.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * Picture grid of a topic row: one cell per picture URL. Clicks are handled by the owner of the
 * grid.
 */
public class CarSourceDetailAdapter extends MBaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;

	/** Callers pass mode 1 or 2; the cells look the same for both. */
	public CarSourceDetailAdapter(Context context, List<String> list, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// This assignment overrides the field initialiser in MBaseAdapter, which has already run
		// by now. Loading, empty and failed images all use the same placeholder, and pictures are
		// cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tupian_def_icon_2x)
				.showImageForEmptyUri(R.drawable.tupian_def_icon_2x)
				.showImageOnFail(R.drawable.tupian_def_icon_2x)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The layout is inflated only when no recycled cell is offered.
			convertView = inflater.inflate(R.layout.item_topic_pic, parent, false);
		}
		// The inflated root is cast straight to ImageView, so item_topic_pic must have an
		// ImageView as its root element, or this throws ClassCastException.
		imageLoader.displayImage(list.get(position), (ImageView) convertView, mOptions, mAnimateFirstListener);
		return convertView;
	}
}
