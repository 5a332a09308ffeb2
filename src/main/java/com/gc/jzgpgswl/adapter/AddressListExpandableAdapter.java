/*
 * Backs an expandable contact list. Each group title in typeList has its child list at the same
 * index in friendList, so the two lists must keep the same length and order. A child row shows the
 * contact name, an optional guye line, a relation icon and an action button whose state comes from
 * the relation code. A button click is passed, with the row's positions, icon and AddressFriend,
 * to the listener set by setOnItemBtnClick. The button is hidden for contacts whose number fails
 * the mobile check.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.VerificationUtil;
import com.gc.jzgpgswl.vo.AddressFriend;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class AddressListExpandableAdapter extends BaseExpandableListAdapter {
	private List<String> typeList;
	private Context mContext;
	private LayoutInflater mInflater;
	private List<List<AddressFriend>> friendList;
	private BitmapUtils mapUtils;

	/**
	 * Null until setOnItemBtnClick is called; button clicks before then do nothing.
	 */
	private OnClickItemToAttention mOnClickItem;

	public AddressListExpandableAdapter(Context context, List<String> mObjects,
			List<List<AddressFriend>> mFriend) {
		typeList = mObjects;
		friendList = mFriend;
		mInflater = LayoutInflater.from(context);
		mapUtils = new BitmapUtils(context);
		mContext = context;

	}

	/**
	 * Both data setters only replace the two references; the caller must notify the adapter for
	 * the list to redraw.
	 */
	public void setShowData(List<String> mType, List<List<AddressFriend>> friends) {
		typeList = mType;
		friendList = friends;
	}
	
	public void initShowData(List<String> mType, List<List<AddressFriend>> friends){
		typeList = mType;
		friendList = friends;
	}
	
	@Override
	public int getGroupCount() {
		return typeList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Uses the group index directly on friendList, so every group needs a matching child list
		// or this throws IndexOutOfBoundsException.
		return friendList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return typeList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return friendList.get(groupPosition).get(childPosition);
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
		// A new header view is inflated on every call; convertView is never reused for group rows.
		View view = mInflater.inflate(R.layout.address_expand_divider, null);
		TextView textTitle = (TextView) view.findViewById(R.id.textTitle);
		textTitle.setText(typeList.get(groupPosition));
		return view;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expand_address_item_layout, null);
		}

		TextView tvAdsName = (TextView) convertView.findViewById(R.id.tv_address_item_adsname);
		TextView tvGuyeName = (TextView) convertView.findViewById(R.id.tv_address_item_guyename);
		final ImageView imgRelation = (ImageView) convertView.findViewById(R.id.img_address_item_relation);
		Button btnRight = (Button) convertView.findViewById(R.id.btn_expand_address_right);

		final AddressFriend itemObj = (AddressFriend) getChild(groupPosition, childPosition);

		tvAdsName.setText(itemObj.getTxlName());
		// An empty guye name hides the line with GONE so it takes no space, and its text is
		// cleared for recycled rows.
		if (!TextUtils.isEmpty(itemObj.getGyName())) {
			tvGuyeName.setText(getStringFromId(R.string.load_address_list_guye) + itemObj.getGyName());
			tvGuyeName.setVisibility(View.VISIBLE);
		} else {
			tvGuyeName.setText("");
			tvGuyeName.setVisibility(View.GONE);
		}
		
		String relation = itemObj.getRelation();
		// An empty relation skips setImageBackFromType entirely; a non-empty one must parse as an
		// integer.
		if (!TextUtils.isEmpty(relation)) {
			setImageBackFromType(imgRelation, btnRight, relation);
		}
		// A new listener is attached on each bind, so the final positions and itemObj captured
		// here always match the row currently shown.
		btnRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnClickItem != null) {
					mOnClickItem.onClickView(groupPosition, childPosition,  imgRelation, v,itemObj);
				}
			}
		});
		//判断是否是手机号码，如果不是，则不能添加好友
		if(!VerificationUtil.isMobileNO(itemObj.getMobile())){
			if(itemObj.getMobile().contains("+")){
				if(!VerificationUtil.isMobileNO(itemObj.getMobile().replace("+86", ""))){
					btnRight.setVisibility(View.GONE);
				}
			}else{
				btnRight.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	private String getStringFromId(int id){
		// Returns "" for an id of 0 or a null context instead of calling getResources.
		return (id!=0 && mContext!=null)?mContext.getResources().getString(id):"";
	}

	public void setImageBackFromType(ImageView mImage, Button mButton, String type) {
		// type must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
		// The button is shown only for codes 1 and 3 (attention text) and 4 (revoke text). A
		// background of 0 removes any relation icon a recycled row carried.
		switch (Integer.valueOf(type)) {
		case 0:// 已关注
			mImage.setBackgroundResource(R.drawable.yiguanzhu_address);
			mButton.setVisibility(View.GONE);
			break;
		case 1:// 被关注
			mImage.setBackgroundResource(R.drawable.beiguanzhu_adress);
			mButton.setText(getStringFromId(R.string.load_address_list_attention));
			mButton.setVisibility(View.VISIBLE);
			break;
		case 2:// 互相关注
			mImage.setBackgroundResource(R.drawable.huxiangguanzhu_address);
			mButton.setVisibility(View.GONE);
			break;
		case 3:// 未关注
			mImage.setBackgroundResource(0);
			mButton.setText(getStringFromId(R.string.load_address_list_attention));
			mButton.setVisibility(View.VISIBLE);
			break;
		case 4:// 已申请
			mImage.setBackgroundResource(0);
			mButton.setText(getStringFromId(R.string.load_address_list_revoke));
			mButton.setVisibility(View.VISIBLE);
			break;
		default:
			mImage.setBackgroundResource(0);
			mButton.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * The listener receives the relation ImageView so it can change the icon in place; obj is the
	 * row's AddressFriend.
	 */
	public interface OnClickItemToAttention {
		public void onClickView(int groupPosition, int childPosition, ImageView imgBack, View v,Object obj);
	}

	public void setOnItemBtnClick(OnClickItemToAttention oc) {
		mOnClickItem = oc;
	}

}
