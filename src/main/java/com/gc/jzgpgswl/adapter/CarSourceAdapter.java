/*
 * Binds QueryCar search results to item_car_source rows, reusing views through a ViewHolder. Each
 * row loads the car picture through the inherited image loader and shows name, registration date,
 * mileage, city, price and publish date. When showSaleStatus is true, the car's sale status code
 * is shifted by one and used as an index into SALE_STATUS. Codes outside that table hide the
 * label, and so does an adapter built with showSaleStatus false. setData swaps the list reference,
 * and the caller must refresh the view afterwards.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.QueryCar;

import java.util.ArrayList;

/**
 * Car source list rows. With showSaleStatus (the user's own cars) each row also shows its sale
 * status.
 */
public class CarSourceAdapter extends MBaseAdapter {

	/** Sale status texts for -1..3 (未上架, 已上架, 已下架, 未付款, 已售出). */
	private static final String[] SALE_STATUS = { "未上架", "已上架", "已下架", "未付款", "已售出" };

	private LayoutInflater inflater;
	private ArrayList<QueryCar> list;
	/**
	 * Set once in the constructor; it decides for every row whether the status label may appear.
	 */
	private boolean showSaleStatus;

	public CarSourceAdapter(Context context, ArrayList<QueryCar> list, boolean showSaleStatus) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.showSaleStatus = showSaleStatus;
	}

	/** Only swaps the list; the caller calls notifyDataSetChanged. */
	public void setData(ArrayList<QueryCar> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, so the adapter can be created before the first page loads.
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
		ViewHolder holder;
		// Views are found once per inflated row and reused from the tag afterwards.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_car_source, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.item_car_source_pic);
			holder.name = (TextView) convertView.findViewById(R.id.item_car_source_name);
			holder.date = (TextView) convertView.findViewById(R.id.item_car_source_date);
			holder.mileage = (TextView) convertView.findViewById(R.id.item_car_source_mileage);
			holder.city = (TextView) convertView.findViewById(R.id.item_car_source_city);
			holder.price = (TextView) convertView.findViewById(R.id.item_car_source_price);
			holder.status = (TextView) convertView.findViewById(R.id.item_car_source_status);
			holder.publish = (TextView) convertView.findViewById(R.id.item_car_source_publish);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		QueryCar car = list.get(position);
		imageLoader.displayImage(car.getImgUrl(), holder.pic, mOptions, mAnimateFirstListener);
		holder.name.setText(car.getFullName());
		holder.date.setText(car.getRegistDate());
		// Mileage is appended to the 万公里 suffix, so 3.5 displays as "3.5万公里".
		holder.mileage.setText(car.getMileage() + "万公里");
		holder.city.setText(car.getCityname());
		holder.price.setText(car.getMarketPrice() + "万");
		holder.publish.setText(car.getPublishDate());
		// The status code runs from -1, so one is added to make it a zero-based index: -1 becomes
		// 0 (未上架) and 3 becomes 4 (已售出).
		int status = car.getSaleStatus() + 1;
		// A code such as 4 gives index 5, fails the bound check and hides the label instead of
		// throwing. Both branches set visibility, so a recycled row never keeps another car's
		// label.
		if (showSaleStatus && status >= 0 && status < SALE_STATUS.length) {
			holder.status.setText(SALE_STATUS[status]);
			holder.status.setVisibility(View.VISIBLE);
		} else {
			holder.status.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView pic;
		TextView name;
		TextView date;
		TextView mileage;
		TextView city;
		TextView price;
		TextView status;
		TextView publish;
	}
}
