/*
 * Fills a list of body colours, one row per CarColor, showing a swatch image and the colour name.
 * It extends BaseAdapter directly because the swatch is a local drawable resource and needs no
 * image loader. Rows are recycled through a ViewHolder stored in the row's tag.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.CarColor;

import java.util.ArrayList;

/**
 * Body colours: a swatch and the colour name per row.
 */
public class CarColorAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<CarColor> list;

	public CarColorAdapter(Context context, ArrayList<CarColor> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null; there is no empty fallback here, unlike the adapters with
		// setData.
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
		ViewHolder holder;
		// The first bind inflates the row and caches its two views in a holder tag. Later binds of
		// a recycled row reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_color, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.item_car_color_pic);
			holder.name = (TextView) convertView.findViewById(R.id.item_car_color_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CarColor color = list.get(position);
		// getColorPic supplies a drawable resource id, which is set directly rather than loaded by
		// URL.
		holder.pic.setImageResource(color.getColorPic());
		holder.name.setText(color.getColorName());
		return convertView;
	}

	private class ViewHolder {
		ImageView pic;
		/**
		 * Swatch and name views of one row.
		 */
		TextView name;
	}
}
