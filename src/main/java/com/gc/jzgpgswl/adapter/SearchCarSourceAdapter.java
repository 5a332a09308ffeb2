/*
 * Lists plain text entries, each with an icon that marks whether the whole list is search history
 * or not. setSearchType replaces the list and the flag together so the icon always matches the
 * data, but it doesn't notify the list view. getView inflates a new row on every call and ignores
 * convertView.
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

import java.util.List;

public class SearchCarSourceAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> textList;
	private boolean isSearchHistory;

	public SearchCarSourceAdapter(Context mContext, List<String> textList, boolean isSearchHistory) {
		this.mContext = mContext;
		this.textList = textList;
		this.isSearchHistory = isSearchHistory;
	}

	public void setSearchType(List<String> mList, boolean isSearchHistory) {
		textList = mList;
		this.isSearchHistory = isSearchHistory;
	}

	@Override
	public int getCount() {
		return textList.size();
	}

	@Override
	public Object getItem(int position) {
		return textList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.searchcarsourcce_item, null);
		TextView textView = (TextView) view.findViewById(R.id.search_item_text);
		ImageView imgView = (ImageView) view.findViewById(R.id.search_item_img);
		// The one flag sets the same icon on every row.
		if (isSearchHistory) {
			imgView.setImageResource(R.drawable.history2x);
		} else {
			imgView.setImageResource(R.drawable.searchcar_2x);
		}
		textView.setText(textList.get(position));
		return view;
	}

}
