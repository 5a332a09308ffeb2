/*
 * Lists saved car source filters by their full name. When showImg is true, each row also shows the
 * filter's image resource, and tapping that image passes the row position to the
 * OnImgClickListener. When showImg is false, the image is hidden and no listener is attached. Rows
 * are recycled, and their views are looked up again on each bind.
 */
package com.gc.jzgpgswl.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.Filter;

import java.util.List;

/**
 * Saved car source filters by name. With showImg each row also shows the filter's image, and
 * tapping it reports the position.
 */
public class FilterListAdapter extends BaseAdapter {

	/**
	 * Gets the position of the row whose image was tapped.
	 */
	public interface OnImgClickListener {
		void onImgClick(int position);
	}

	private LayoutInflater inflater;
	private List<Filter> list;
	/**
	 * Only used when showImg is true; it must be non-null in that case, or a tap throws.
	 */
	private OnImgClickListener listener;
	private boolean showImg;

	/**
	 * Takes an already built inflater instead of a Context, unlike the other list adapters.
	 */
	public FilterListAdapter(LayoutInflater inflater, List<Filter> list, OnImgClickListener listener,
			boolean showImg) {
		this.inflater = inflater;
		this.list = list;
		this.listener = listener;
		this.showImg = showImg;
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filter, parent, false);
		}
		Filter filter = list.get(position);
		((TextView) convertView.findViewById(R.id.item_filter_name)).setText(filter.getAllName());
		ImageView img = (ImageView) convertView.findViewById(R.id.item_filter_img);
		if (showImg) {
			img.setVisibility(View.VISIBLE);
			// getImgBg returns a drawable resource id set directly on the image.
			img.setImageResource(filter.getImgBg());
			// A fresh listener is attached on every bind so a recycled row reports its current
			// position.
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImgClick(position);
				}
			});
		} else {
			// Hiding the image in this branch keeps a recycled row from showing a stale image.
			img.setVisibility(View.GONE);
		}
		return convertView;
	}
}
