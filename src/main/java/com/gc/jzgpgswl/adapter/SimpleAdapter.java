/*
 * Shows each string of the list as one line in item_simple_text. Rows are recycled, and the text
 * view is looked up again on each bind.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gc.jzgpgswl.R;

import java.util.List;

/**
 * One line of text per string.
 */
public class SimpleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> list;

	public SimpleAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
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
		// The layout is inflated only when no recycled row is offered.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_simple_text, parent, false);
		}
		((TextView) convertView.findViewById(R.id.item_simple_text)).setText(list.get(position));
		return convertView;
	}
}
