/*
 * Shows the pictures chosen for a new topic as Drawables in a grid, one ImageView per cell. The
 * caller owns the list, including the trailing "add" cell, and replaces or edits it before
 * refreshing the adapter. No image loader is needed, because the Drawables are already decoded.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gc.jzgpgswl.R;

import java.util.List;

/**
 * Pictures picked for a new topic; the caller keeps the "add" picture as the last cell.
 */
public class NewTopicPicGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Drawable> list;

	public NewTopicPicGridAdapter(Context context, List<Drawable> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/** Only swaps the list; the caller calls notifyDataSetChanged. */
	public void setData(List<Drawable> list) {
		// Replaces the reference only; the grid changes after the caller's notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflation is reused; the ImageView is found again on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_new_topic_pic, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.item_new_topic_pic)).setImageDrawable(list.get(position));
		return convertView;
	}
}
