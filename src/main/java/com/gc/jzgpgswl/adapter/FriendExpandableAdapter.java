/*
 * Backs an expandable friend list in which group titles in groupList pair by index with child
 * lists in childData. Each child row shows an avatar, an alias, an optional address-book name and
 * a relation icon. isShow is fixed at construction and decides whether that icon is visible; the
 * icon's background is set from the relation code either way. Child rows are recycled through
 * ChildHolder, while group headers are inflated anew on every call.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.Friend;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendExpandableAdapter extends BaseExpandableListAdapter {

	/**
	 * Relation codes read from Friend.getRelation(); codes outside 0–2 set no background.
	 */
	private static final int ATTENTION = 0;
	private static final int BEATTENTION = 1;
	private static final int FRIEND = 2;
	private boolean isShow;
	private Context mContext;
	private List<String> groupList;
	private List<List<Friend>> childData;
	private LayoutInflater mInflater;
	private BitmapUtils mapUtils;

	public FriendExpandableAdapter(Context c,Boolean toShowImg, List<String> freindType,
			List<List<Friend>> data) {
		mContext = c;
		isShow = toShowImg;
		groupList = freindType;
		childData = data;
		mInflater = LayoutInflater.from(c);

		mapUtils = new BitmapUtils(c);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes childData by group position, so childData needs one list for each entry in
		// groupList.
		return childData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.friend_groupitem, null);
		TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
		textTitle.setText(groupList.get(groupPosition));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		ChildHolder cHolder;
		if (convertView == null) {

			cHolder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.friend_childitem, null);
			cHolder.cFriendIcon = (ImageView) convertView.findViewById(R.id.friend_headImg);
			cHolder.cFriendName = (TextView) convertView.findViewById(R.id.friend_name);
			cHolder.cFriendRelation = (ImageView) convertView.findViewById(R.id.friend_relation);
			cHolder.cFriendAddress = (TextView) convertView.findViewById(R.id.friend_Addressname);
			convertView.setTag(cHolder);
		} else {
			cHolder = (ChildHolder) convertView.getTag();
		}
		Friend friend = childData.get(groupPosition).get(childPosition);

		// getTelephoneNo() must not be null. One fixed number, "10328", gets shareicon and all
		// others get touxiang. Setting a default on every bind also replaces a recycled row's
		// previous image before any loader call.
		if(friend.getTelephoneNo().equals("10328")){
			cHolder.cFriendIcon.setImageResource(R.drawable.shareicon);
		}else {
			cHolder.cFriendIcon.setImageResource(R.drawable.touxiang);
		}
		// A non-empty head URL then overrides that default with the loaded image.
		if (!TextUtils.isEmpty(friend.getHead())) {
			ImageLoader.getInstance().displayImage(friend.getHead(), cHolder.cFriendIcon);
		}
		//如果有通讯录信息，则显示通讯录，没有，则隐藏
		if("1".equals(friend.getMobileFriend())){
			cHolder.cFriendAddress.setVisibility(View.VISIBLE);
			cHolder.cFriendAddress.setText("通讯录:  "+friend.getTXLName());
		}else{
			cHolder.cFriendAddress.setVisibility(View.GONE);
		}
		
		cHolder.cFriendName.setText(friend.getAlias());
		// Only visibility depends on isShow; the background below is still set when the icon is
		// hidden.
		if (isShow) {
			cHolder.cFriendRelation.setVisibility(View.VISIBLE);
		} else {
			cHolder.cFriendRelation.setVisibility(View.GONE);
		}
		
			// getRelation() must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException.
			int mType=Integer.valueOf(friend.getRelation());
			switch(mType){
			case ATTENTION:
				cHolder.cFriendRelation.setBackgroundResource(R.drawable.yiguanzhu_address);
				break;
			case BEATTENTION:
				cHolder.cFriendRelation.setBackgroundResource(R.drawable.beiguanzhu_adress);
				break;
			case FRIEND:
				cHolder.cFriendRelation.setBackgroundResource(R.drawable.huxiangguanzhu_address);
				break;
			}
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ChildHolder {
		private ImageView cFriendIcon;
		private TextView cFriendName;
		private ImageView cFriendRelation;
		private TextView cFriendAddress;
		
	}
}
