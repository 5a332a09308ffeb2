/*
 * Binds the auctions the user won to item_my_auction_suc rows, reusing views through a ViewHolder
 * kept in each row's tag. Each row loads the car picture through the inherited image loader and
 * its options, then fills name, publish time, remaining time, the user's bid and the start price.
 * setList swaps the list reference, and getCount treats null as empty, so the caller can attach
 * the adapter before the data arrives.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.MyAuction;

import java.util.List;

/**
 * Auctions the user won: picture, name, publish time, remaining time and both prices (in 万).
 */
public class MyAuctionSucAdapter extends MBaseAdapter {

	private LayoutInflater inflater;
	private List<MyAuction.TaskCarListEntity> list;

	public MyAuctionSucAdapter(Context context, List<MyAuction.TaskCarListEntity> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/** Only swaps the list; the caller calls notifyDataSetChanged. */
	public void setList(List<MyAuction.TaskCarListEntity> list) {
		// Replaces the reference only; nothing is copied.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives no rows instead of a NullPointerException.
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
		// A new row gets its six views looked up once, and the holder rides on the row's tag.
		// Later binds of that row read the holder back instead.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_auction_suc, parent, false);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.item_auction_suc_pic);
			holder.name = (TextView) convertView.findViewById(R.id.item_auction_suc_name);
			holder.time = (TextView) convertView.findViewById(R.id.item_auction_suc_time);
			holder.surplus = (TextView) convertView.findViewById(R.id.item_auction_suc_surplus);
			holder.myPrice = (TextView) convertView.findViewById(R.id.item_auction_suc_myprice);
			holder.startPrice = (TextView) convertView.findViewById(R.id.item_auction_suc_startprice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyAuction.TaskCarListEntity item = list.get(position);
		imageLoader.displayImage(item.getPicPath(), holder.pic, mOptions, mAnimateFirstListener);
		holder.name.setText(item.getFullName());
		holder.time.setText(item.getPublishTime());
		holder.surplus.setText(item.getRemainingTime());
		// Both prices are concatenated with the 万 suffix as they come, so a bid of 12.5 shows as
		// "12.5万".
		holder.myPrice.setText(item.getMyPrice() + "万");
		holder.startPrice.setText(item.getPrice() + "万");
		return convertView;
	}

	/**
	 * The views of one inflated auction row.
	 */
	private class ViewHolder {
		ImageView pic;
		TextView name;
		TextView time;
		TextView surplus;
		TextView myPrice;
		TextView startPrice;
	}
}
