/*
 * Shows one text line per SimpleList entry, in the entry's own colour. The caller marks the chosen
 * row by changing that entry's colour and refreshing the list. Rows reuse the same
 * item_simple_text layout as SimpleAdapter.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.SimpleList;

import java.util.List;

/**
 * One line per SimpleList, drawn in its colour (an ARGB value, changed to mark the chosen row).
 */
public class Simple2Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SimpleList> list;

	public Simple2Adapter(Context context, List<SimpleList> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null.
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_simple_text, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.item_simple_text);
		text.setText(list.get(position).getText());
		// getColor is used as an ARGB colour value, not a resource id, so a value with alpha 0
		// makes the text invisible.
		text.setTextColor(list.get(position).getColor());
		return convertView;
	}
}
