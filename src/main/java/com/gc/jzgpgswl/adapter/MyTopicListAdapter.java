/*
 * Binds the user's own topics to item_my_topic rows, showing title, body text, formatted publish
 * time and reply count. Views are recycled through a ViewHolder, and a null list gives an empty
 * list. It shows no pictures, so it extends BaseAdapter rather than MBaseAdapter.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.Topic;

import java.util.List;

/**
 * The user's own topics: title, text, time and reply count.
 */
public class MyTopicListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Topic> list;

	/**
	 * Unlike most adapters here, the list comes first and the context second.
	 */
	public MyTopicListAdapter(List<Topic> list, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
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
		// Views are looked up once per inflated row and cached in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_my_topic, parent, false);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_my_topic_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_my_topic_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_my_topic_time);
			holder.reply = (TextView) convertView.findViewById(R.id.item_my_topic_reply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Topic topic = list.get(position);
		holder.title.setText(topic.getTopic());
		holder.content.setText(topic.getContents());
		holder.time.setText(topic.getPublishTimeFormat());
		// String.valueOf turns the count into text. An int passed straight to setText would be
		// read as a string resource id.
		holder.reply.setText(String.valueOf(topic.getReplyCount()));
		return convertView;
	}

	/**
	 * The four text views of one topic row.
	 */
	private class ViewHolder {
		TextView title;
		TextView content;
		TextView time;
		TextView reply;
	}
}
