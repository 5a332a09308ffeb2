/*
 * Turns a list of Topic items into list rows of six kinds: a topic header with or without a
 * picture grid, and four reply layouts, picked from each item's composition value. getView
 * inflates a row and fills a ViewHolder the first time a row is built. When a row is recycled,
 * getView reads the holder back from the view tag and rebinds it to the current Topic. Reply,
 * collect and delete taps reach onClick, which reads the Topic stored in the tapped view's tag and
 * then either opens the ActionSheetReply sheet or starts a request. Request results go to the
 * caller's Handler, and a collect success also goes to adapterHandler, which changes the star in
 * the shared shoucangLayout row.
 */
package com.gc.jzgpgswl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.AppManager;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.GalleryActivity;
import com.gc.jzgpgswl.ui.MyHomePageActivity;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.view.ActionSheetReply;
import com.gc.jzgpgswl.vo.Collect;
import com.gc.jzgpgswl.vo.DelReply;
import com.gc.jzgpgswl.vo.Gallery;
import com.gc.jzgpgswl.vo.Reply;
import com.gc.jzgpgswl.vo.Topic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply, collect and delete controls, reply-sheet choices and picture-grid taps all route back to
 * this one instance through the three listener interfaces it implements.
 */
public class TopicListContentAdpter extends MBaseAdapter implements
		View.OnClickListener, ActionSheetReply.OnActionSheetSelected , AdapterView.OnItemClickListener{

	/**
	 * Cast to Activity when an avatar or the head_pic case is clicked, so it must be an Activity
	 * context for those paths.
	 */
	private Context mContext;
	
	/**
	 * Holds the caller's list reference as given; setData replaces it, and onClick and getReply
	 * take the topic id from element 0.
	 */
	private List<Topic> list;

	private LayoutInflater inflater;

	/**
	 * Message codes this adapter sends to adapterHandler after a successful delete or collect;
	 * adapterHandler only has a branch for SHOUCANGSUC.
	 */
	private static final int DELTOPICSUC = 223;
	private static final int SHOUCANGSUC = 123;

	/**
	 * Row view types returned by getItemViewType; each equals a topic's composition minus 1.
	 */
	private static final int NO_HAS_PIC = 0;
	private static final int HAS_PIC = 1;

	/**
	 * The four reply layouts, inflated from topic_content_item3 through topic_content_item6 in
	 * getView.
	 */
	private static final int REPLY_TYPE_ONE = 2;
	private static final int REPLY_TYPE_TWO = 3;
	private static final int REPLY_TYPE_THREE = 4;
	private static final int REPLY_TYPE_FOUR = 5;

	/**
	 * Caller-supplied Handler that receives request results (delReply, collect,
	 * topic_content_reply, net_error) sent from worker threads.
	 */
	private Handler mHandler;

	/**
	 * Maps a topic's topicsType to the badge drawable shown in type_flag; only keys 1 to 3 exist,
	 * and for any other type get returns null, which throws when unboxed into
	 * setBackgroundResource.
	 */
	private Map<Integer, Integer> picRes;

	/**
	 * Reassigned each time a topic row (type 0 or 1) is inflated, so it points at the most
	 * recently created topic row; adapterHandler changes the star inside it.
	 */
	private RelativeLayout shoucangLayout;

	/**
	 * Never reassigned in this class, so the head_pic case in onClick passes the empty string as
	 * the userName extra.
	 */
	private String userName = "";

	public TopicListContentAdpter(Context context,
			List<Topic> mCacheTopicContents, Handler mHandler) {
		this.mContext = context;
		this.list = mCacheTopicContents;
		this.inflater = LayoutInflater.from(context);
		this.mHandler = mHandler;
		this.picRes = new HashMap<Integer, Integer>();
		picRes.put(1, R.drawable.guanfang);
		picRes.put(2, R.drawable.zhiding);
		picRes.put(3, R.drawable.bg_white);
		
		  // Avatar options: the same red drawable is shown while loading, for an empty URI and on
		  // failure; images are cached in memory and on disk and drawn by a RoundedBitmapDisplayer
		  // with radius 0.
		  mOptions = new DisplayImageOptions.Builder()
		  .showImageOnLoading(R.drawable.red)
		  .showImageForEmptyUri(R.drawable.red)
		  .showImageOnFail(R.drawable.red).cacheInMemory(true)
		  .cacheOnDisk(true).considerExifParams(true)
		  .displayer(new RoundedBitmapDisplayer(0)) .build();
		 
	}

	/**
	 * Only swaps the backing list; nothing here refreshes the rows, so the list view keeps showing
	 * old data until the adapter is notified.
	 */
	public void setData(List<Topic> mCacheTopicContents) {
		this.list = mCacheTopicContents;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView for a position
		// while the list is null.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than any value getItemViewType returns; six covers composition values 1
		// to 6.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: composition 1 gives 0 (NO_HAS_PIC), 2 gives HAS_PIC, 3 gives REPLY_TYPE_ONE (2)
		// and 6 gives REPLY_TYPE_FOUR (5). A composition outside 1 to 6 gives a type the list view
		// does not accept, and getView's switches have no case for it.
		return list.get(position).getComposition() - 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Topic topic = list.get(position);

		int type = getItemViewType(position);

		// A null convertView means a fresh row: inflate the layout for this type, look up its
		// views once through an initViewHolder method, wire the listeners and store the holder as
		// the view tag for reuse.
		if (convertView == null) {
			switch (type) {
			case NO_HAS_PIC:
				ViewHolder2 viewHolder2 = new ViewHolder2();
				convertView = inflater.inflate(R.layout.topic_content_item2,
						null);
				
				initViewHolder2(viewHolder2,convertView,topic);

				// imageLoader, mOptions and mAnimateFirstListener are not declared here, so they
				// come from MBaseAdapter; displayImage loads the avatar into the ImageView without
				// blocking getView.
				imageLoader.displayImage(topic.getHead(), viewHolder2.head_pic, mOptions, mAnimateFirstListener);
				
				viewHolder2.time.setText(topic.getPublishTimeFormat());
				viewHolder2.title.setText(topic.getTopic());
				viewHolder2.alias.setText(topic.getAlias());
				viewHolder2.content.setText(topic.getContents());
				// The count is passed as a String because TextView.setText(int) would treat a bare
				// int as a string resource id; the floor fields below are converted for the same
				// reason.
				viewHolder2.ReplyCount
						.setText(new StringBuilder(String.valueOf(topic
								.getReplyCount())).toString());

				// onClick reads this Topic back from the tag to learn which row was tapped.
				viewHolder2.huifuLayout.setTag(topic);
				viewHolder2.huifuLayout.setOnClickListener(this);
				viewHolder2.shoucangLayout.setOnClickListener(this);
				// Records this row's collect layout for adapterHandler; the next topic row
				// inflated replaces it.
				shoucangLayout = viewHolder2.shoucangLayout;
				
				viewHolder2.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
				convertView.setTag(viewHolder2);

				break;
			case HAS_PIC:
				ViewHolder1 viewHolder1 = new ViewHolder1();
				convertView = inflater.inflate(R.layout.topic_content_item1,
						null);
				
				initViewHolder1(viewHolder1,convertView,topic);

				imageLoader.displayImage(topic.getHead(), viewHolder1.head_pic, mOptions, mAnimateFirstListener);
				
				viewHolder1.time.setText(topic.getPublishTimeFormat());
				viewHolder1.title.setText(topic.getTopic());
				viewHolder1.alias.setText(topic.getAlias());
				viewHolder1.content.setText(topic.getContents());
				viewHolder1.ReplyCount.setText(new StringBuilder(String
						.valueOf(topic.getReplyCount())).toString());
				viewHolder1.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));

				viewHolder1.huifuLayout.setTag(topic);
				viewHolder1.huifu_pic.setOnClickListener(this);
				viewHolder1.huifuLayout.setOnClickListener(this);
				viewHolder1.shoucangLayout.setOnClickListener(this);
				shoucangLayout = viewHolder1.shoucangLayout;
				List<String> simallPics = topic.getPics();
				// A new grid adapter is built on every bind because each topic carries its own
				// list of small picture URLs.
				CarSourceDetailAdapter adapter = new CarSourceDetailAdapter(
						mContext, simallPics, 2);
				viewHolder1.pic_topic.setAdapter(adapter);

				// The large picture URLs are stored on the grid's tag so that onItemClick can open
				// the gallery at the tapped index.
				viewHolder1.pic_topic.setTag(topic.getPicsBig());
				// The item-click listener is set only when the row is inflated; a recycled HAS_PIC
				// row keeps it because the same GridView is reused.
				viewHolder1.pic_topic.setOnItemClickListener(this);
				
				convertView.setTag(viewHolder1);

				break;

			case REPLY_TYPE_ONE:

				ViewHolder3 viewHolder3 = new ViewHolder3();
				convertView = inflater.inflate(R.layout.topic_content_item3,
						null);

				initViewHolder3(viewHolder3,convertView,topic);
				imageLoader.displayImage(topic.getHead(), viewHolder3.head_pic, mOptions, mAnimateFirstListener);
				// Both the reply and the delete layouts carry the Topic, so onClick can build a
				// Reply or a DelReply from it.
				viewHolder3.huifu_layout.setTag(topic);
				viewHolder3.huifu_layout.setOnClickListener(this);
				viewHolder3.del_layout.setTag(topic);
				viewHolder3.del_layout.setOnClickListener(this);
				// When the matching flag is 0, the delete and reply controls are hidden with
				// INVISIBLE, which keeps their space in the layout; any other value shows them.
				viewHolder3.del_pic
						.setVisibility(topic.getIsShowDelBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);
				viewHolder3.del_text
						.setVisibility(topic.getIsShowDelBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);
				viewHolder3.huifu_pic
						.setVisibility(topic.getIsShowReplyBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);
				viewHolder3.huifu_text
						.setVisibility(topic.getIsShowReplyBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);

				viewHolder3.alias.setText(topic.getAlias());
				// Reply rows show getReplyTimefff, while topic rows show getPublishTimeFormat.
				viewHolder3.time.setText(topic.getReplyTimefff());
				viewHolder3.content.setText(topic.getReplyContent());
				viewHolder3.floor.setText((new StringBuilder(String.valueOf(topic.getFloor())).toString()));

				convertView.setTag(viewHolder3);
				break;
			case REPLY_TYPE_TWO:

				ViewHolder4 viewHolder4 = new ViewHolder4();
				convertView = inflater.inflate(R.layout.topic_content_item4,
						null);

				initViewHolder4(viewHolder4,convertView,topic);
				imageLoader.displayImage(topic.getHead(), viewHolder4.head_pic, mOptions, mAnimateFirstListener);
				viewHolder4.alias.setText(topic.getAlias());
				viewHolder4.time.setText(topic.getReplyTimefff());
				viewHolder4.content.setText(topic.getReplyContent());
				// getReplyContentColor is passed to Resources.getColor, so it must return a color
				// resource id, not an ARGB value.
				viewHolder4.content.setTextColor(mContext.getResources().getColor(topic.getReplyContentColor()));
				viewHolder4.floor.setText(new StringBuilder(String.valueOf(topic.getFloor())).toString());
				// The quoted floor's author and text fill the second block of a type-3 row.
				viewHolder4.replyFloorName.setText(topic.getReplyFloorName());
				viewHolder4.replyFloorContent.setText(topic.getReply2Content());
				viewHolder4.replyFloorContent.setTextColor(mContext.getResources().getColor(topic.getReply2ContentColor()));

				convertView.setTag(viewHolder4);

				break;
			case REPLY_TYPE_THREE:

				ViewHolder5 viewHolder5 = new ViewHolder5();
				convertView = inflater.inflate(R.layout.topic_content_item5,
						null);

				initViewHolder5(viewHolder5,convertView,topic);
				imageLoader.displayImage(topic.getHead(), viewHolder5.head_pic, mOptions, mAnimateFirstListener);
				viewHolder5.alias.setText(topic.getAlias());
				viewHolder5.time.setText(topic.getReplyTimefff());
				viewHolder5.content.setText(topic.getReplyContent());
				viewHolder5.content.setTextColor(mContext.getResources().getColor(topic.getReplyContentColor()));
				viewHolder5.replyFloorName.setText(topic.getReplyFloorName());
				viewHolder5.floor.setText(new StringBuilder(String.valueOf(topic.getFloor())).toString());
				viewHolder5.replyFloorContent.setText(topic.getReply2Content());
				viewHolder5.replyFloorContent.setTextColor(mContext.getResources().getColor(topic.getReply2ContentColor()));
				viewHolder5.huifu_layout.setTag(topic);
				viewHolder5.huifu_layout.setOnClickListener(this);

				convertView.setTag(viewHolder5);
				break;

			case REPLY_TYPE_FOUR:

				ViewHolder6 viewHolder6 = new ViewHolder6();
				convertView = inflater.inflate(R.layout.topic_content_item6,
						null);

				initViewHolder6(viewHolder6,convertView,topic);
				imageLoader.displayImage(topic.getHead(), viewHolder6.head_pic, mOptions, mAnimateFirstListener);
				viewHolder6.alias.setText(topic.getAlias());
				viewHolder6.time.setText(topic.getReplyTimefff());
				viewHolder6.content.setText(topic.getReplyContent());
				viewHolder6.replyFloorName.setText(topic.getReplyFloorName());
				viewHolder6.floor.setText(new StringBuilder(String.valueOf(topic.getFloor())).toString());
				viewHolder6.replyFloorContent.setText(topic.getReply2Content());
				viewHolder6.replyFloorContent.setTextColor(mContext.getResources().getColor(topic.getReply2ContentColor()));
				viewHolder6.huifu_layout.setTag(topic);
				viewHolder6.huifu_layout.setOnClickListener(this);
				viewHolder6.del_layout.setTag(topic);
				viewHolder6.del_layout.setOnClickListener(this);

				convertView.setTag(viewHolder6);
				break;

			}
		} else {
			// Recycled row: the list view only hands back a view built for the same view type, so
			// the cast on the stored holder matches, and its views are rebound to the current
			// topic.
			switch (type) {
			case NO_HAS_PIC:
				ViewHolder2 viewHolder2 = (ViewHolder2) convertView.getTag();
				
				imageLoader.displayImage(topic.getHead(), viewHolder2.head_pic, mOptions, mAnimateFirstListener);

				// A new HeadListener replaces the one attached at inflation, so tapping the avatar
				// opens the current topic's user, not the user the row was first built for.
				viewHolder2.head_pic.setOnClickListener(new HeadListener(topic).headListener);
				viewHolder2.time.setText(topic.getPublishTimeFormat());
				viewHolder2.title.setText(topic.getTopic());
				viewHolder2.alias.setText(topic.getAlias());
				viewHolder2.content.setText(topic.getContents());
				viewHolder2.ReplyCount
						.setText(new StringBuilder(String.valueOf(topic
								.getReplyCount())).toString());
				viewHolder2.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
				break;
			case HAS_PIC:
				ViewHolder1 viewHolder1 = (ViewHolder1) convertView.getTag();
				
				imageLoader.displayImage(topic.getHead(), viewHolder1.head_pic, mOptions, mAnimateFirstListener);

				viewHolder1.head_pic.setOnClickListener(new HeadListener(
						topic).headListener);

				viewHolder1.time.setText(topic.getPublishTimeFormat());
				viewHolder1.title.setText(topic.getTopic());
				viewHolder1.alias.setText(topic.getAlias());
				viewHolder1.content.setText(topic.getContents());
				viewHolder1.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
				viewHolder1.ReplyCount.setText(new StringBuilder(String
						.valueOf(topic.getReplyCount())).toString());

				// The picture grid gets a new adapter over this topic's small pictures, replacing
				// the previous topic's grid contents.
				List<String> simallPics = topic.getPics();
				CarSourceDetailAdapter adapter = new CarSourceDetailAdapter(
						mContext, simallPics, 1);
				viewHolder1.pic_topic.setAdapter(adapter);

				// Refreshing the tag keeps onItemClick in step with the large pictures of the
				// topic now shown.
				viewHolder1.pic_topic.setTag(topic.getPicsBig());
				break;

			case REPLY_TYPE_ONE:

				ViewHolder3 viewHolder3 = (ViewHolder3) convertView.getTag();
				imageLoader.displayImage(topic.getHead(), viewHolder3.head_pic, mOptions, mAnimateFirstListener);

				viewHolder3.head_pic.setOnClickListener(new HeadListener(topic).headListener);

				viewHolder3.alias.setText(topic.getAlias());
				viewHolder3.time.setText(topic.getReplyTimefff());
				viewHolder3.content.setText(topic.getReplyContent());
				viewHolder3.floor.setText(new StringBuilder(String.valueOf(topic.getFloor())).toString());

				// Refreshing the tags makes onClick act on the current reply; the click listeners
				// set at inflation stay attached to the same views.
				viewHolder3.huifu_layout.setTag(topic);
				viewHolder3.del_layout.setTag(topic);
				// The delete and reply controls are both refreshed on rebind.
				viewHolder3.del_pic
						.setVisibility(topic.getIsShowDelBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);
				viewHolder3.del_text
						.setVisibility(topic.getIsShowDelBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);
				viewHolder3.huifu_pic
						.setVisibility(topic.getIsShowReplyBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);
				viewHolder3.huifu_text
						.setVisibility(topic.getIsShowReplyBtn() == 0 ? View.INVISIBLE
								: View.VISIBLE);

				break;
			case REPLY_TYPE_TWO:

				ViewHolder4 viewHolder4 = (ViewHolder4) convertView.getTag();
				imageLoader.displayImage(topic.getHead(), viewHolder4.head_pic, mOptions, mAnimateFirstListener);

				viewHolder4.head_pic.setOnClickListener(new HeadListener(topic).headListener);
				viewHolder4.alias.setText(topic.getAlias());
				viewHolder4.time.setText(topic.getReplyTimefff());
				viewHolder4.content.setText(topic.getReplyContent());
				viewHolder4.floor.setText(new StringBuilder(String.valueOf(topic.getFloor())).toString());
				viewHolder4.replyFloorName.setText(topic.getReplyFloorName());
				viewHolder4.replyFloorContent.setText(topic.getReply2Content());
				viewHolder4.replyFloorContent.setTextColor(mContext.getResources().getColor(topic.getReply2ContentColor()));
				
				break;

			case REPLY_TYPE_THREE:

				ViewHolder5 viewHolder5 = (ViewHolder5) convertView.getTag();
				imageLoader.displayImage(topic.getHead(), viewHolder5.head_pic, mOptions, mAnimateFirstListener);

				viewHolder5.head_pic.setOnClickListener(new HeadListener(topic).headListener);
				viewHolder5.alias.setText(topic.getAlias());
				viewHolder5.time.setText(topic.getReplyTimefff());
				viewHolder5.content.setText(topic.getReplyContent());
				viewHolder5.content.setTextColor(mContext.getResources().getColor(topic.getReplyContentColor()));
				viewHolder5.floor.setText(new StringBuilder(String.valueOf(topic.getFloor())).toString());
				viewHolder5.replyFloorName.setText(topic.getReplyFloorName());
				viewHolder5.replyFloorContent.setText(topic.getReply2Content());
				viewHolder5.replyFloorContent.setTextColor(mContext.getResources().getColor(topic.getReply2ContentColor()));
				// Tag and listener are both set again on rebind, so the reply control targets the
				// current reply.
				viewHolder5.huifu_layout.setTag(topic);
				viewHolder5.huifu_layout.setOnClickListener(this);

				break;

			case REPLY_TYPE_FOUR:

				ViewHolder6 viewHolder6 = (ViewHolder6) convertView.getTag();
				imageLoader.displayImage(topic.getHead(), viewHolder6.head_pic, mOptions, mAnimateFirstListener);

				viewHolder6.head_pic.setOnClickListener(new HeadListener(topic).headListener);
				viewHolder6.alias.setText(topic.getAlias());
				viewHolder6.time.setText(topic.getReplyTimefff());
				viewHolder6.content.setText(topic.getReplyContent());
				viewHolder6.floor.setText(new StringBuilder(String.valueOf(topic.getFloor())).toString());
				viewHolder6.replyFloorName.setText(topic.getReplyFloorName());
				viewHolder6.replyFloorContent.setText(topic.getReply2Content());
				viewHolder6.replyFloorContent.setTextColor(mContext.getResources().getColor(topic.getReply2ContentColor()));
				viewHolder6.huifu_layout.setTag(topic);
				viewHolder6.huifu_layout.setOnClickListener(this);
				// Only the tag is refreshed here; the delete listener attached at inflation still
				// points to this adapter.
				viewHolder6.del_layout.setTag(topic);

				break;

			}
		}

		return convertView;
	}

	/**
	 * Finds the views of topic_content_item6 once and attaches an avatar listener bound to the
	 * topic the row was inflated for; getView replaces that listener on every rebind.
	 */
	private void initViewHolder6(ViewHolder6 holder, View convertView,
			Topic topi) {
		holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
		holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
		holder.alias = (TextView) convertView.findViewById(R.id.alias);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.replyFloorName = (TextView) convertView
				.findViewById(R.id.replyFloorName);
		holder.floor = (TextView) convertView.findViewById(R.id.floor);
		holder.replyFloorContent = (TextView) convertView
				.findViewById(R.id.replyFloorContent);
		holder.huifu_layout = (RelativeLayout) convertView
				.findViewById(R.id.huifu_layout);
		holder.del_layout = (RelativeLayout) convertView
				.findViewById(R.id.del_layout);

	}

	/**
	 * Same lookup for topic_content_item5, which has a reply control but no delete control.
	 */
	private void initViewHolder5(ViewHolder5 holder, View convertView,
			Topic topi) {
		holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
		holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
		holder.alias = (TextView) convertView.findViewById(R.id.alias);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.replyFloorName = (TextView) convertView
				.findViewById(R.id.replyFloorName);
		holder.floor = (TextView) convertView.findViewById(R.id.floor);
		holder.replyFloorContent = (TextView) convertView
				.findViewById(R.id.replyFloorContent);
		holder.huifu_layout = (RelativeLayout) convertView
				.findViewById(R.id.huifu_layout);

	}

	/**
	 * Lookup for topic_content_item4, which has no reply or delete control, so only the avatar is
	 * clickable.
	 */
	private void initViewHolder4(ViewHolder4 holder, View convertView,
			Topic topi) {
		holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
		holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
		holder.alias = (TextView) convertView.findViewById(R.id.alias);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.floor = (TextView) convertView.findViewById(R.id.floor);
		holder.replyFloorName = (TextView) convertView
				.findViewById(R.id.replyFloorName);
		holder.replyFloorContent = (TextView) convertView
				.findViewById(R.id.replyFloorContent);

	}

	/**
	 * Lookup for topic_content_item3, the only reply layout whose reply and delete icons and
	 * labels are held separately so getView can show or hide them.
	 */
	private void initViewHolder3(ViewHolder3 holder, View convertView,
			Topic topi) {
		holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
		holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
		holder.alias = (TextView) convertView.findViewById(R.id.alias);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.floor = (TextView) convertView.findViewById(R.id.floor);
		holder.huifu_pic = (ImageView) convertView.findViewById(R.id.huifu_pic);
		holder.del_pic = (ImageView) convertView.findViewById(R.id.del_pic);
		holder.huifu_text = (TextView) convertView.findViewById(R.id.huifu_text);
		holder.del_text = (TextView) convertView.findViewById(R.id.del_text);
		holder.huifu_layout = (RelativeLayout) convertView
				.findViewById(R.id.huifu_layout);
		holder.del_layout = (RelativeLayout) convertView
				.findViewById(R.id.del_layout);

	}

	/**
	 * Topic holders take their reply and collect controls from the ids ending in 1 (huifu_pic1,
	 * shoucang_layout1, huifu_layout1), which keeps topic-level taps apart from reply-level taps
	 * in onClick.
	 */
	private void initViewHolder1(ViewHolder1 holder, View convertView,
			Topic topi) {
		holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
		holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.alias = (TextView) convertView.findViewById(R.id.alias);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.type_flag = (ImageView) convertView.findViewById(R.id.type_flag);
		holder.pic_topic = (GridView) convertView.findViewById(R.id.pic_topic);
		// A transparent ColorDrawable (ARGB 0) removes the grid's tap highlight.
		holder.pic_topic.setSelector(new ColorDrawable(0));
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.ReplyCount = (TextView) convertView
				.findViewById(R.id.ReplyCount);
		holder.huifu_pic = (ImageView) convertView.findViewById(R.id.huifu_pic1);
		holder.shoucangLayout = (RelativeLayout) convertView
				.findViewById(R.id.shoucang_layout1);
		holder.huifuLayout = (RelativeLayout) convertView
				.findViewById(R.id.huifu_layout1);
	}

	

	/**
	 * Lookup for topic_content_item2, the topic layout without a picture grid.
	 */
	private void initViewHolder2(ViewHolder2 holder, View convertView,
			Topic topi) {
		holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
		holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.alias = (TextView) convertView.findViewById(R.id.alias);
		holder.time = (TextView) convertView.findViewById(R.id.time);
		holder.type_flag = (ImageView) convertView.findViewById(R.id.type_flag);
		holder.ReplyCount = (TextView) convertView
				.findViewById(R.id.ReplyCount);
		holder.content = (TextView) convertView.findViewById(R.id.content);
		holder.huifu_pic = (ImageView) convertView.findViewById(R.id.huifu_pic1);
		holder.shoucangLayout = (RelativeLayout) convertView
				.findViewById(R.id.shoucang_layout1);
		holder.huifuLayout = (RelativeLayout) convertView
				.findViewById(R.id.huifu_layout1);
	}

	/**
	 * Dispatches on the tapped view's id. Before the switch it reads element 0's topicsIssueId and
	 * the logged-in user's mobile, so the list must be non-empty whenever a control is tapped. The
	 * Topic comes from the view tag and is null for shoucang_layout1, which is never tagged.
	 */
	@Override
	public void onClick(View v) {
		System.out.println("huifu tag" + v.getTag());
		int id = v.getId();
		AppContext appContext = (AppContext) mContext.getApplicationContext();
		// Every action uses the first item's topic id, whichever row was tapped.
		int topicsIssueId = list.get(0).getTopicsIssueId();
		String username = appContext.getmLoginResultModels().getMobile();
		Topic topic = (Topic) v.getTag();
		switch (id) {
		case R.id.head_pic:
			Activity activity = (Activity) mContext;
			Intent in = new Intent(activity,MyHomePageActivity.class);
			in.putExtra("userName", userName);
			activity.startActivity(in);

			break;
		case R.id.shoucang_layout1:
			System.out.println("click");
			Collect collect = new Collect();
			collect.setTopicsIssueId(topicsIssueId);
			collect.setUsername(username);
			startCollectThread(collect);
			break;

		case R.id.huifu_layout1:
			// A reply to the topic itself uses floor 0 and parent 0; a reply to another reply is
			// built by getReply instead.
			Reply reply1 = new Reply();
			reply1.setFloor(0);
			reply1.setParentId(0);
			reply1.setUserName(username);
			reply1.setTopicsIssueId(topicsIssueId);

			// The sheet passes this Reply back through onClick(int, Reply) when the user picks the
			// reply button.
			ActionSheetReply.showSheet(mContext, this, R.id.reply, reply1);

			break;
		case R.id.huifu_layout:
			Reply reply = getReply(topic);
			ActionSheetReply.showSheet(mContext, this, R.id.reply, reply);
			break;

		case R.id.del_layout:
			DelReply delReply = new DelReply();
			// The reply's id travels in DelReply's topicsIssueId field.
			delReply.setTopicsIssueId(topic.getReplyId());
			startDelReplyThread(delReply);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a Reply aimed at the tapped reply: that reply's floor and replyId become the new
	 * Reply's floor and parentId, the topic id again comes from list element 0, and the user name
	 * is the logged-in mobile.
	 */
	private Reply getReply(Topic topic) {
		AppContext appContext = (AppContext) mContext.getApplicationContext();
		int topicsIssueId = list.get(0).getTopicsIssueId();
		String username = appContext.getmLoginResultModels().getMobile();
		Reply reply = new Reply();
		reply.setFloor(topic.getFloor());
		reply.setParentId(topic.getReplyId());
		reply.setUserName(username);
		reply.setTopicsIssueId(topicsIssueId);
		return reply;
	}

	@Override
	public void onClick(int whichButton, Reply reply) {
		switch (whichButton) {
		case R.id.reply:
			System.out.println("reply is " + reply);
			startReplyTopicThread(reply);
			break;

		default:
			break;
		}
	}

	/**
	 * Runs the delete request on a new thread because HttpService.delReply returns its result
	 * synchronously. A status of 100 is treated as success and reported to both mHandler and
	 * adapterHandler; any other status sends net_error to mHandler, and an exception is only
	 * printed.
	 */
	private void startDelReplyThread(final DelReply delReply) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					DelReply delReplyResult = HttpService.delReply(delReply);
					if (delReplyResult.getStatus() == 100) {
						MessageUtils.sendMessage(mHandler, R.id.delReply,
								delReplyResult);
						MessageUtils.sendMessage(adapterHandler, DELTOPICSUC,
								null);
					} else {
						// The error text is read from resources on the worker thread and sent to
						// mHandler as the message object.
						MessageUtils.sendMessage(mHandler, R.id.net_error,
								mContext.getResources().getString(
										R.string.net_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Same pattern as startDelReplyThread: a synchronous HttpService.collect call on a new thread,
	 * success on status 100, net_error otherwise, and an exception is only printed.
	 */
	private void startCollectThread(final Collect collect) {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Collect collectResult = HttpService.collect(collect);
					if (collectResult.getStatus() == 100) {
						MessageUtils.sendMessage(mHandler, R.id.collect,
								collectResult);
						// Routes the star change through adapterHandler so that the view is
						// touched on the thread that created the adapter, not on this worker
						// thread.
						MessageUtils.sendMessage(adapterHandler, SHOUCANGSUC,
								null);
					} else {
						MessageUtils.sendMessage(mHandler, R.id.net_error,
								mContext.getResources().getString(
										R.string.net_error));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	// Sends the reply through the shared request queue
	private void startReplyTopicThread(Reply reply) {
		// No thread is started here; HttpService.replyTopic receives the shared request queue and
		// reports to mHandler with topic_content_reply on success or net_error on failure.
		HttpService.replyTopic(mHandler, AppContext.getRequestQueue(), reply,
				R.id.topic_content_reply, R.id.net_error);
	}

	/**
	 * Created when the adapter is constructed, so it is bound to that thread's Looper, which must
	 * exist; on SHOUCANGSUC it sets the star background inside shoucangLayout.
	 */
	private Handler adapterHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == SHOUCANGSUC) {
				ImageView zanImg = (ImageView) shoucangLayout
						.findViewById(R.id.shoucang_pic);
				zanImg.setBackgroundResource(R.drawable.shoucang_star);
			}

		}

	};

	/**
	 * Pairs an avatar click handler with the Topic it was created for, so each row's avatar opens
	 * the home page of that topic's user.
	 */
	class HeadListener {

		View.OnClickListener headListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.head_pic:
					Activity activity = (Activity) mContext;
					Intent in = new Intent(activity,MyHomePageActivity.class);
					in.putExtra("userName", topic.getUserName());
					// The current activity is closed through AppManager before the home page is
					// launched, so it does not remain underneath the new screen.
					AppManager.getAppManager().finishActivity(activity);
					activity.startActivity(in);
					break;

				default:
					break;
				}
			}
		};

		Topic topic;

		public HeadListener(Topic topic) {
			this.topic = topic;
		}
	}

	/**
	 * Holder for topic_content_item1, the topic row with a picture grid; one is created per
	 * inflated row and kept as the view tag.
	 */
	private class ViewHolder1 {
		ImageView head_pic;
		TextView title;
		TextView alias;
		TextView time;
		ImageView type_flag;
		GridView pic_topic;
		TextView content;
		TextView ReplyCount;
		ImageView huifu_pic;
		RelativeLayout huifuLayout;
		RelativeLayout shoucangLayout;
	}

	/**
	 * Holder for topic_content_item2, the topic row without pictures.
	 */
	private class ViewHolder2 {
		ImageView head_pic;
		TextView title;
		TextView alias;
		TextView time;
		ImageView type_flag;
		TextView ReplyCount;
		TextView content;
		ImageView huifu_pic;
		RelativeLayout huifuLayout;
		RelativeLayout shoucangLayout;
	}

	/**
	 * Holder for topic_content_item3, the reply row whose reply and delete controls can be hidden.
	 */
	private class ViewHolder3 {
		ImageView head_pic;
		TextView alias;
		TextView time;
		TextView content;
		ImageView huifu_pic;
		ImageView del_pic;
		TextView huifu_text;
		TextView del_text;
		TextView floor;
		RelativeLayout huifu_layout;
		RelativeLayout del_layout;
		int position;

	}

	/**
	 * Holder for topic_content_item4, a reply row with a quoted floor and no reply or delete
	 * control.
	 */
	private class ViewHolder4 {
		ImageView head_pic;
		TextView alias;
		TextView time;
		TextView content;
		TextView replyFloorName;
		ImageView type_flag;
		TextView floor;
		TextView replyFloorContent;
	}

	/**
	 * Holder for topic_content_item5, a reply row with a quoted floor and a reply control.
	 */
	private class ViewHolder5 {
		ImageView head_pic;
		TextView alias;
		TextView time;
		TextView content;
		TextView replyFloorName;
		ImageView type_flag;
		TextView floor;
		TextView replyFloorContent;
		RelativeLayout huifu_layout;

	}

	/**
	 * Holder for topic_content_item6, a reply row with a quoted floor and both reply and delete
	 * controls.
	 */
	private class ViewHolder6 {
		ImageView head_pic;
		TextView alias;
		TextView time;
		TextView content;
		TextView replyFloorName;
		ImageView type_flag;
		TextView floor;
		TextView replyFloorContent;
		RelativeLayout huifu_layout;
		RelativeLayout del_layout;
	}

	/**
	 * Opens the gallery at the tapped thumbnail. The grid's tag holds the large picture URLs set
	 * in getView, and the gallery starts only if that list has more entries than the tapped
	 * position. Example: tapping position 2 opens the gallery when there are 3 large pictures and
	 * does nothing when there are 2.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Gallery gallery = new Gallery();
		gallery.setPosition(position);
		List<String> bigPics = (List<String>) parent.getTag();
		gallery.setPics(bigPics);
		if (gallery.getPics().size()>position) {
			ActivityHelp.startActivity(mContext, GalleryActivity.class, "gallery", gallery);
		}
	}

}
