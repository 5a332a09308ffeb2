/*
 * Shows the photos taken so far as thumbnails, each loaded from its local file path through the
 * inherited image loader. Every cell has a close button that passes the cell's position to the
 * caller's OnCloseBtnClickListener. Removing the photo from the list and refreshing the adapter is
 * left to that listener.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.ImageItem;

import java.util.List;

/**
 * Thumbnails of the photos taken, each with a close button that reports its position.
 */
public class CameraPicAdapter extends MBaseAdapter {

	/**
	 * Implemented by the screen that owns the photo list; it gets the position of the thumbnail
	 * whose close button was tapped.
	 */
	public interface OnCloseBtnClickListener {
		void closeBtnClick(int position);
	}

	private LayoutInflater inflater;
	private List<ImageItem> list;
	private OnCloseBtnClickListener listener;

	public CameraPicAdapter(Context context, List<ImageItem> list, OnCloseBtnClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read directly.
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
		// Only the inflation is reused. The image and close button are looked up again on every
		// call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_camera_pic, parent, false);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.item_camera_pic);
		// the photo file is already saved upright
		imageLoader.displayImage("file://" + list.get(position).getImagePath(), pic);
		// A new listener is attached on every bind, so a recycled cell reports its current
		// position and not the one it showed when it was first inflated.
		convertView.findViewById(R.id.item_camera_pic_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.closeBtnClick(position);
			}
		});
		return convertView;
	}
}
