/*
 * Binds the car offers for one buy request to rows of item_buy_list and reuses row views through a
 * ViewHolder kept in each row's tag. The caller shares its list with the adapter: setData swaps
 * the reference, and getCount treats null as empty, so the adapter can exist before any data
 * arrives. For each row the inherited image loader fetches the car picture. An unread mark shows
 * unless the entry's IsRead is exactly 1.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.BuyListItem;

import java.util.ArrayList;

/**
 * Cars offered for one buy request; cars not read yet (IsRead != 1) are marked.
 */
public class BuyListItemAdapter extends MBaseAdapter {

	/**
	 * Used by getView to inflate item_buy_list, but only when the list view offers no recycled
	 * row.
	 */
	private LayoutInflater inflater;
	/**
	 * The caller's list itself, so changes the caller makes show up after notifyDataSetChanged.
	 */
	private ArrayList<BuyListItem.ListEntity> list;

	/** The only caller passes false for the last argument; rows look the same either way. */
	public BuyListItemAdapter(Context context, ArrayList<BuyListItem.ListEntity> list, boolean flag) {
		// The boolean argument is not stored, so it has no effect on any row.
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/** Only swaps the list; the caller calls notifyDataSetChanged. */
	public void setData(ArrayList<BuyListItem.ListEntity> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so the list view draws nothing instead of throwing.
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
		// A new row is inflated and its views are looked up once, and the holder is stored as the
		// tag. A recycled row reads that holder back, which skips findViewById on every scroll.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_buy_list, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.item_buy_list_pic);
			holder.name = (TextView) convertView.findViewById(R.id.item_buy_list_name);
			holder.unread = (TextView) convertView.findViewById(R.id.item_buy_list_unread);
			holder.date = (TextView) convertView.findViewById(R.id.item_buy_list_date);
			holder.mileage = (TextView) convertView.findViewById(R.id.item_buy_list_mileage);
			holder.city = (TextView) convertView.findViewById(R.id.item_buy_list_city);
			holder.price = (TextView) convertView.findViewById(R.id.item_buy_list_price);
			holder.time = (TextView) convertView.findViewById(R.id.item_buy_list_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BuyListItem.ListEntity item = list.get(position);
		imageLoader.displayImage(item.getPicPath(), holder.pic, mOptions, mAnimateFirstListener);
		holder.name.setText(item.getCarFullName());
		// Only IsRead == 1 hides the mark, so 0 or any other value shows it. Setting visibility in
		// both cases keeps a recycled row from keeping the previous entry's mark.
		holder.unread.setVisibility(item.getIsRead() == 1 ? View.GONE : View.VISIBLE);
		holder.date.setText(item.getRegDate());
		// The value is appended to the 公里 suffix as it stands, so a mileage of 5000 shows as
		// "5000公里".
		holder.mileage.setText(item.getMileage() + "公里");
		holder.city.setText(item.getCityName());
		holder.price.setText(item.getPrice() + "万");
		holder.time.setText(item.getCreateTime());
		return convertView;
	}

	/**
	 * Holds the eight views found in one inflated row, kept as the row's tag.
	 */
	private class ViewHolder {
		ImageView pic;
		TextView name;
		TextView unread;
		TextView date;
		TextView mileage;
		TextView city;
		TextView price;
		TextView time;
	}
}
