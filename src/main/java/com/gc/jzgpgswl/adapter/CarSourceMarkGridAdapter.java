/*
 * Shows the car condition marks of the release form as a grid of text cells, one per
 * CarSourceMarkFlag. Each cell takes its lit or plain style from the mark's flag, so the owning
 * screen changes flags and calls notifyDataSetChanged to restyle them. The adapter only reads the
 * flags and never changes them.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.CarSourceMarkFlag;

import java.util.List;

/**
 * Car condition marks of the release form; a set flag shows the mark lit (orange).
 */
public class CarSourceMarkGridAdapter extends BaseAdapter {

	/**
	 * Kept only to resolve the orange and grey colour resources on each bind.
	 */
	private Context mContext;
	private LayoutInflater inflater;
	private List<CarSourceMarkFlag> list;

	public CarSourceMarkGridAdapter(Context context, List<CarSourceMarkFlag> list) {
		this.mContext = context;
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
			convertView = inflater.inflate(R.layout.item_car_source_mark, parent, false);
		}
		// The item_car_source_mark layout must contain a TextView with this id, or the setText
		// call fails.
		TextView text = (TextView) convertView.findViewById(R.id.companyList_itemTxt);
		CarSourceMarkFlag mark = list.get(position);
		text.setText(mark.getMarkName());
		// the same two styles CarReleaseActivity toggles on tap
		if (mark.isFlag()) {
			text.setBackgroundResource(R.drawable.tab_cy_light_2x);
			text.setTextColor(mContext.getResources().getColor(R.color.orange));
		} else {
			// Both branches set background and text colour together, so a recycled cell cannot
			// keep the lit style of a different mark.
			text.setBackgroundResource(R.drawable.tab_cy_def_2x);
			text.setTextColor(mContext.getResources().getColor(R.color.grey4));
		}
		return convertView;
	}
}
