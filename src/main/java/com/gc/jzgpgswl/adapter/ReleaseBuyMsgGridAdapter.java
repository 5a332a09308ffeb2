/*
 * Shows a grid of pictures given as strings, each with a delete badge. Each entry is a URL, a
 * drawable URI or a local file path, and getView picks how to pass it to the image loader. It also
 * hides the badge on drawable entries. Tapping a badge opens a confirmation dialog; on "yes" the
 * position goes to the registered OnClickDelCallback. The adapter never removes the entry itself,
 * so the callback's owner must change the list and refresh the grid. isDel, longDel and
 * chooseCount are only stored and returned for callers; getView doesn't read them.
 */
package com.gc.jzgpgswl.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ReleaseBuyMsgGridAdapter extends BaseAdapter {
	private List<String> list;
	private boolean isDel = false;
	/**
	 * -1 until a caller sets an index.
	 */
	private int longDel = -1;

	public void setData(List<String> list) {
		this.list = list;
	}

	private int chooseCount;
	private Context mContext;

	public ReleaseBuyMsgGridAdapter(Context context, List<String> pics) {
		this.mContext = context;
		list = pics;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public boolean isDel() {
		return isDel;
	}

	public void setDel(boolean isDel) {
		this.isDel = isDel;
	}

	public int getLongDel() {
		return longDel;
	}

	public void setLongDel(int longDel) {
		this.longDel = longDel;
	}

	public int getChooseCount() {
		return chooseCount;
	}

	public void setChooseCount(int chooseCount) {
		this.chooseCount = chooseCount;
	}

	public OnClickDelCallback getOnClickDelCallback() {

		return onClickDelCallback;
	}

	public void setOnClickDelCallback(OnClickDelCallback onClickDelCallback) {
		this.onClickDelCallback = onClickDelCallback;
	}

	private OnClickDelCallback onClickDelCallback;

	/**
	 * Receives the index of the entry whose deletion the user confirmed.
	 */
	public interface OnClickDelCallback {
		void setDelIndex(int index);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.release_buy_msg_grid_item, null);
			viewHolder.img = (ImageView) convertView.findViewById(R.id.ItemImage);
			viewHolder.del = (ImageView) convertView.findViewById(R.id.del);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Remote ("http:" or "https:") and drawable URIs go to the image loader unchanged; anything
		// else is treated as a local file path and gets the file scheme prepended.
		if (list.get(position).startsWith("http")) {
			ImageLoader.getInstance().displayImage(list.get(position), viewHolder.img);
		} else if (list.get(position).indexOf("drawable://") != -1) {
			ImageLoader.getInstance().displayImage(list.get(position), viewHolder.img);
		} else {
			ImageLoader.getInstance().displayImage("file:///" + list.get(position), viewHolder.img);
		}

		if (list.get(position).indexOf("drawable://") != -1) {
			viewHolder.del.setVisibility(View.GONE);
		} else {
			viewHolder.del.setVisibility(View.VISIBLE);
		}
		// The listener is set again on every bind so that a reused badge reports its current
		// position, not the one it was created for.
		viewHolder.del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("删除" + position);
				new AlertDialog.Builder(mContext).setMessage("是否确认删除?").setPositiveButton("是", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no callback registered, confirming only closes the dialog.
						if (onClickDelCallback != null)
							onClickDelCallback.setDelIndex(position);
						dialog.dismiss();
					}
				}).setNegativeButton("否", new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setCancelable(false).show();
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView textView;
		ImageView img, del;
	}

}
