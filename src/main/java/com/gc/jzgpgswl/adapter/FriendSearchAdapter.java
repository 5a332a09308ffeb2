/*
 * Builds list rows from a list of Friend records. Each row shows the friend's avatar, alias and an
 * icon chosen from the friend's relation code. A row is inflated once, and its child views are
 * cached in a ViewHolder stored as the view's tag, so recycled rows are only rebound with new
 * data.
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
import com.gc.jzgpgswl.vo.Friend;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendSearchAdapter extends BaseAdapter {

	private Context mContext;
	private List<Friend> mList;
	private LayoutInflater mInflater;
	private BitmapUtils mapUtils;
	// 关注方式（互相关注，关注，被关注）
	private static final int ATTENTION = 0;
	private static final int BEATTENTION = 1;
	private static final int FRIEND = 2;

	public FriendSearchAdapter(Context mContext, List<Friend> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);
		mapUtils = new BitmapUtils(mContext);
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
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// children are looked up once and cached in the holder.
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.friend_childitem, null);
			vHolder.vFriendIcon = (ImageView) convertView
					.findViewById(R.id.friend_headImg);
			vHolder.vFriendName = (TextView) convertView
					.findViewById(R.id.friend_name);
			vHolder.vFriendRelation = (ImageView) convertView
					.findViewById(R.id.friend_relation);
			vHolder.vFriendRelation.setVisibility(View.VISIBLE);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		Friend f = mList.get(position);
		// A null or empty head URL falls back to the bundled default avatar; otherwise the image
		// loader fetches the URL into the icon.
		if (!TextUtils.isEmpty(f.getHead())) {
			ImageLoader.getInstance().displayImage(f.getHead(),
					vHolder.vFriendIcon);
		} else {
			vHolder.vFriendIcon.setImageResource(R.drawable.touxiang);
		}
		vHolder.vFriendName.setText(f.getAlias());
		// The relation string is parsed as an integer, e.g. "2" selects the mutual-follow
		// background in the FRIEND case.
		int mType = Integer.valueOf(f.getRelation());
		switch (mType) {
		case ATTENTION:
			vHolder.vFriendRelation
					.setBackgroundResource(R.drawable.yiguanzhu_address);
			break;
		case BEATTENTION:
			vHolder.vFriendRelation
					.setBackgroundResource(R.drawable.beiguanzhu_adress);
			break;
		case FRIEND:
			vHolder.vFriendRelation
					.setBackgroundResource(R.drawable.huxiangguanzhu_address);
			break;
		// With an unknown code, a recycled row keeps the background set for its previous item.
		default:
			break;
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView vFriendIcon;
		private TextView vFriendName;
		private ImageView vFriendRelation;
	}

}
