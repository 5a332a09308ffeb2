/*
 * Displays comments with the author's avatar, name, info line, text and an optional picture, and
 * lets the user like a comment. A like tap marks the item liked locally, stores its position in
 * indexMap, refreshes the list and calls HttpService with this adapter's Handler. When the success
 * message arrives, the handler marks the item at the stored position liked and refreshes again.
 * Tapping the avatar opens the author's home page, and tapping the picture shows it in a dialog.
 */
package com.gc.jzgpgswl.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppManager;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.MyHomePageActivity;
import com.gc.jzgpgswl.view.dialog.ShowImageLoadDialog;
import com.gc.jzgpgswl.vo.InfoComment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class InfoCommentAdapter extends BaseAdapter {

	private Context mContext;
	private List<InfoComment> mList;
	private LayoutInflater mInflater;
	/**
	 * Holds a single key, "position", seeded with 0 in the constructor so the unboxing reads in
	 * getView and getSelectedPosition always find a value.
	 */
	private HashMap<String,Integer> indexMap = new HashMap<String, Integer>();
	private ShowImageLoadDialog mShowImgDialog;
	/**
	 * The Handler binds to the looper of the thread that creates the adapter, so result messages
	 * are handled there; it acts only on the success id, and any other id falls through to
	 * default.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case R.id.AddGoodCommentSuc:
				mList.get(indexMap.get("position")).setIsGood(1);
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	public InfoCommentAdapter(Context mContext, List<InfoComment> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mContext);
		this.indexMap.put("position", 0);
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged, so the caller must refresh
	 * the list itself.
	 */
	public void setmList(List<InfoComment> mList) {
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
		return (long)position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentHolder cHolder;
		if(convertView == null){
			cHolder = new CommentHolder();
			convertView = mInflater.inflate(R.layout.info_comments_item, null);
			ViewUtils.inject(cHolder, convertView);
			convertView.setTag(cHolder);
		}else{
			cHolder = (CommentHolder) convertView.getTag();
		}
		final InfoComment info = mList.get(position);
		ImageLoader.getInstance().displayImage(info.getUserHead(), cHolder.commentIcon);
		cHolder.commentIcon.setOnClickListener(new HeadListener(info).headListener);
		cHolder.commentUserName.setText(info.getUserTrueName());
		cHolder.commentTime.setText(info.getUserInfoString());
		cHolder.commentContent.setText(info.getContent());
		cHolder.commentZan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				indexMap.put("position", position);
				info.setIsGood(1);
				notifyDataSetChanged();
				startAddGood(info);
			}
		});
		// This sets the liked look for the stored position, but the isGood branch below then sets
		// the final background and clickability for every row.
		if(position == indexMap.get("position")){
			cHolder.commentZan.setBackgroundResource(R.drawable.zan_light_2x);
			cHolder.commentZan.setClickable(false);
		}
		// A liked comment's button is made non-clickable so the same row cannot send a second
		// like; a recycled row showing an unliked comment is made clickable again.
		if(info.getIsGood() == 1){
			cHolder.commentZan.setBackgroundResource(R.drawable.zan_light_2x);
			cHolder.commentZan.setClickable(false);
		}else{
			cHolder.commentZan.setBackgroundResource(R.drawable.zan_def_2x);
			cHolder.commentZan.setClickable(true);
		}
		if(!TextUtils.isEmpty(info.getPicPath())){
			ImageLoader.getInstance().displayImage(info.getPicPath(), cHolder.commentImg);
			cHolder.commentImg.setVisibility(View.VISIBLE);
		}else{
			cHolder.commentImg.setVisibility(View.GONE);
		}
		// The listener is reattached on every bind, so a recycled row opens the picture of the
		// comment it currently shows.
		cHolder.commentImg.setOnClickListener(new ImgClickListener(info).imgListener);
		return convertView;
	}

	public int getSelectedPosition(){
		return indexMap.get("position");
	}

	class CommentHolder{
		@ViewInject(R.id.comment_item_icon) ImageView commentIcon;
		@ViewInject(R.id.comment_item_Username) TextView commentUserName;
		@ViewInject(R.id.comment_item_time) TextView commentTime;
		@ViewInject(R.id.comment_item_content) TextView commentContent;
		@ViewInject(R.id.comment_item_zan) ImageView commentZan;
		@ViewInject(R.id.comment_zan_number) TextView commentZanNum;
		@ViewInject(R.id.comment_item_Img) ImageView commentImg;
	}

	class HeadListener{

		InfoComment info;

		public HeadListener(InfoComment info) {
			this.info = info;
		}

		View.OnClickListener headListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id check means this listener acts only when it is attached to the avatar
				// view.
				switch (v.getId()) {
				case R.id.comment_item_icon:
					Activity activity = (Activity) mContext;
					Intent in = new Intent(activity, MyHomePageActivity.class);
					in.putExtra("userName", info.getUserName());
					// The current activity is finished through AppManager before the home page
					// starts, with the comment's userName passed as an extra.
					AppManager.getAppManager().finishActivity(activity);
					activity.startActivity(in);
					break;

				default:
					break;
				}				
			}
		};
	}

	class ImgClickListener{

		InfoComment info;

		public ImgClickListener(InfoComment info) {
			this.info = info;
		}

		View.OnClickListener imgListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShowImgDialog = new ShowImageLoadDialog(mContext, R.style.ActionSheet);
				mShowImgDialog.setShowImgUrl(info.getPicPath());
				mShowImgDialog.show();
			}
		};
	}

	/**
	 * 启动点赞操作
	 * @param info
	 */
	private void startAddGood(InfoComment info){
		// The liking user's name is read from the "user_info" preferences under "name", defaulting
		// to an empty string when absent.
		SharedPreferences mSp = mContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
		String name = mSp.getString("name", "");
		HttpService.getInfoCommentZan(mHandler, name, String.valueOf(info.getId()),
				R.id.AddGoodCommentSuc, R.id.AddGoodCommentFail);
	}
}
