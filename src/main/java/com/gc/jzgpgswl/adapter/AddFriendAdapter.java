/*
 * Feeds a ListView with NewFriend rows, each showing an avatar, an alias and a sex label. getView
 * recycles rows through a ViewHolder kept in the view's tag and rebinds all three views from mList
 * on every call. setList swaps the backing list, and that list's size and order drive every
 * position lookup.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.NewFriend;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AddFriendAdapter extends BaseAdapter{
	

	private List<NewFriend> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private BitmapUtils mapUtils;
	
	

	public AddFriendAdapter(Context mContext,List<NewFriend> mList
			) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);

		mapUtils = new BitmapUtils(mContext);
		
	}

	/**
	 * Only replaces the reference; rows redraw when the caller notifies the adapter of the change.
	 */
	public void setList(List<NewFriend> mList){
		this.mList = mList;
	}

	@Override
	public int getCount() {
		
		return mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.addfriend_childitem, null);
			vHolder.vFriendIcon = (ImageView) convertView.findViewById(R.id.friend_headImg);
			vHolder.vFriendName = (TextView) convertView.findViewById(R.id.friend_name);
			vHolder.vFriendSex=(TextView) convertView.findViewById(R.id.friend_Sex);
			// Set once when the row is inflated. Recycled rows stay visible because nothing hides
			// this view later.
			vHolder.vFriendSex.setVisibility(View.VISIBLE);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		NewFriend newfFriend = mList.get(position);
		
			// An empty head URL falls back to the bundled touxiang image, which also clears the
			// previous avatar on a recycled row.
			if (!TextUtils.isEmpty(newfFriend.getHead())) {
				ImageLoader.getInstance().displayImage(newfFriend.getHead(), vHolder.vFriendIcon);
			} else {
				vHolder.vFriendIcon.setImageResource(R.drawable.touxiang);
			}
		
		// getSex() must not be null. Only "1" maps to 男; every other value, such as "0" or "2",
		// shows 女.
		vHolder.vFriendSex.setText(newfFriend.getSex().equals("1")?"男":"女");
		vHolder.vFriendName.setText(newfFriend.getAlias() );
		return convertView;
	}

	class ViewHolder {
		private ImageView vFriendIcon;
		private TextView vFriendName;
		private TextView vFriendSex;
		
	}

}
