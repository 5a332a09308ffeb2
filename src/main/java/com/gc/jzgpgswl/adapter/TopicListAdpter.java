/*
 * Binds a list of Topic items to list rows of three layouts, chosen per item by getTopicWType:
 * title only, text without pictures, and text with a picture grid. getView inflates a layout,
 * caches its child views in a matching holder stored as the row's tag, and on recycled rows reads
 * that holder back and rebinds it to the current topic. Avatars load through the shared
 * ImageLoader with mOptions and fade in only the first time each URI finishes loading. Tapping an
 * avatar asks AppManager to finish the hosting activity and opens the poster's home page. Tapping
 * a grid picture opens a gallery of the large pictures stored as the grid's tag.
 */
package com.gc.jzgpgswl.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.ActivityHelp;
import com.gc.jzgpgswl.app.AppManager;
import com.gc.jzgpgswl.ui.GalleryActivity;
import com.gc.jzgpgswl.ui.MyHomePageActivity;
import com.gc.jzgpgswl.vo.Gallery;
import com.gc.jzgpgswl.vo.Topic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Silences the lint suggestion to replace the Integer-keyed picRes HashMap with a SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class TopicListAdpter extends BaseAdapter implements AdapterView.OnItemClickListener{
		/**
		 * Set from the Activity passed to the constructor, so HeadListener's cast back to Activity
		 * holds; it is also passed to CarSourceDetailAdapter and to the gallery launch.
		 */
		private Context mContext;
		private List<Topic> list;
		protected ImageLoader imageLoader = ImageLoader.getInstance();
		/**
		 * One listener per adapter, but its record of shown URIs is static, so the fade-in state
		 * is shared by every adapter instance.
		 */
		protected ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();
		private LayoutInflater inflater;
		/**
		 * Maps getTopicsType values 1, 2 and 3 to the badge drawable for type_flag; any other
		 * value gives null, which fails when unboxed for setBackgroundResource.
		 */
		private Map<Integer, Integer> picRes;
		private String userName="";
		
	/**
	 * Type codes returned by getTopicWType; they must stay within 0 to getViewTypeCount() - 1 for
	 * ListView's recycler.
	 */
	private static final int ONLY_TITLE=0;
	private static final int NO_HAS_PIC=1;
	private static final int HAS_PIC=2;
		
		
		@Override
		public int getViewTypeCount() {
			// Must match the number of type codes; ListView keeps one recycle pool per type, so a
			// convertView handed to getView came from the same type and its tag holds the matching
			// holder class.
			return 3;
		}
		
		@Override
		public int getItemViewType(int position) {
			// Read straight from the topic, so a value outside 0..2 matches no case in getView,
			// which then returns convertView unchanged.
			return list.get(position).getTopicWType();
		}
		
		/**
		 * Takes an Activity rather than a plain Context so avatar clicks can start and finish
		 * activities; the topic list is kept by reference, not copied.
		 */
		public TopicListAdpter(Activity context,List<Topic> topics){
			mContext = context;
			list = topics;
			inflater = LayoutInflater.from(context);
			picRes = new HashMap<Integer, Integer>();
			picRes.put(1, R.drawable.guanfang);
			picRes.put(2, R.drawable.zhiding);
			picRes.put(3,R.drawable.bg_white);
			// Loading, empty-URI and failed images all show the same placeholder; results are
			// cached in memory and on disk, and the rounded displayer uses a corner radius of 0.
			mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.red)
				.showImageForEmptyUri(R.drawable.red)
				.showImageOnFail(R.drawable.red).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
			
		}

		@Override
		public int getCount() {
			// A null list counts as empty; getItem and getView index the list directly and are
			// only called for positions below this count.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so an id does not follow its topic across setData.
			return position;
		}
		/**
		 * Holders cache the child views of each layout so recycled rows skip findViewById; each is
		 * stored as its row's tag.
		 */
		private class ViewHolder1{
			ImageView head_pic;
			TextView time;
			TextView title;
			ImageView type_flag;
		}
		private class ViewHolder2{
			ImageView head_pic;
			TextView time;
			TextView title;
			ImageView type_flag;
			TextView Alias;
			TextView content;
			TextView ReplyCount;
		}
		/**
		 * Adds the picture grid, whose tag carries the current topic's large-picture list for
		 * onItemClick.
		 */
		private class ViewHolder3{
			ImageView head_pic;
			TextView time;
			TextView title;
			ImageView type_flag;
			TextView Alias;
			TextView content;
			TextView ReplyCount;
			GridView pic_topic;
		}
		
		/**
		 * New rows inflate the layout for the type, fill the holder (which also attaches the
		 * avatar listener), bind the topic and store the holder as tag; recycled rows read the
		 * holder back and rebind every field.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder1;
			ViewHolder2 viewHolder2;
			ViewHolder3 viewHolder3;
			Topic topic = list.get(position);
			int type = getItemViewType(position);
			if (convertView == null) {
				switch(type){
				case ONLY_TITLE:
					viewHolder1 = new ViewHolder1();
					convertView = inflater.inflate(R.layout.topic1_item, null);
					initOnlyTitleHolder(convertView, viewHolder1,topic);
					imageLoader.displayImage(topic.getHead(), viewHolder1.head_pic, mOptions, mAnimateFirstListener);
					viewHolder1.time.setText(topic.getPublishTimeFormat());
					viewHolder1.title.setText(topic.getTopic());
					viewHolder1.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
					convertView.setTag(viewHolder1);
					break;
				case NO_HAS_PIC:
					viewHolder2 = new ViewHolder2();
					convertView = inflater.inflate(R.layout.topic2_item, null);
					initNoHasPicHolder(convertView, viewHolder2,topic);
					imageLoader.displayImage(topic.getHead(), viewHolder2.head_pic, mOptions, mAnimateFirstListener);
					viewHolder2.time.setText(topic.getPublishTimeFormat());
					viewHolder2.title.setText(topic.getTopic());
					viewHolder2.Alias.setText(topic.getAlias());
					// Concatenating with an empty string turns the count into text; passing an int
					// to setText would be read as a string resource id.
					viewHolder2.ReplyCount.setText(topic.getReplyCount() + "");
					viewHolder2.content.setText(topic.getContents());
					viewHolder2.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
					convertView.setTag(viewHolder2);
					break;
				case HAS_PIC:
					viewHolder3 = new ViewHolder3();
					convertView = inflater.inflate(R.layout.topic3_item, null);
					initHasPicHolder(convertView, viewHolder3,topic);
					imageLoader.displayImage(topic.getHead(), viewHolder3.head_pic, mOptions, mAnimateFirstListener);
					viewHolder3.time.setText(topic.getPublishTimeFormat());
					viewHolder3.title.setText(topic.getTopic());
					viewHolder3.Alias.setText(topic.getAlias());
					viewHolder3.ReplyCount.setText(topic.getReplyCount() + "");
					viewHolder3.content.setText(topic.getContents());
					
					// The grid gets a fresh adapter over the small pictures, while its tag holds
					// the large ones; onItemClick uses the tapped position as an index into that
					// large list.
					List<String> simallPics = this.list.get(position).getPics();
					viewHolder3.pic_topic.setAdapter(new CarSourceDetailAdapter(mContext, simallPics, 1));
					viewHolder3.pic_topic.setTag(list.get(position).getPicsBig());
					// The adapter itself handles grid taps; this is set only at creation because
					// the listener reads the topic's pictures from the grid's tag rather than
					// holding the topic.
					viewHolder3.pic_topic.setOnItemClickListener(this);
					viewHolder3.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
					convertView.setTag(viewHolder3);
					break;
				}
				
			} else {
				switch(type){
				case ONLY_TITLE:
					viewHolder1 = (ViewHolder1) convertView.getTag();
					imageLoader.displayImage(topic.getHead(), viewHolder1.head_pic, mOptions, mAnimateFirstListener);
					// A new listener replaces the one bound at creation, which still refers to the
					// topic this row first showed.
					viewHolder1.head_pic.setOnClickListener(new HeadListener(topic).headListener);
					viewHolder1.time.setText(topic.getPublishTimeFormat());
					viewHolder1.title.setText(topic.getTopic());
					viewHolder1.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
					break;
				case NO_HAS_PIC:
					viewHolder2 = (ViewHolder2) convertView.getTag();
					imageLoader.displayImage(topic.getHead(), viewHolder2.head_pic, mOptions, mAnimateFirstListener);
					viewHolder2.head_pic.setOnClickListener(new HeadListener(topic).headListener);
					viewHolder2.time.setText(topic.getPublishTimeFormat());
					viewHolder2.title.setText(topic.getTopic());
					viewHolder2.Alias.setText(topic.getAlias());
					viewHolder2.ReplyCount.setText(topic.getReplyCount() + "");
					viewHolder2.content.setText(topic.getContents());
					viewHolder2.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
					break;
				case HAS_PIC:
					viewHolder3 = (ViewHolder3) convertView.getTag();
					imageLoader.displayImage(topic.getHead(), viewHolder3.head_pic, mOptions, mAnimateFirstListener);
					viewHolder3.head_pic.setOnClickListener(new HeadListener(topic).headListener);
					viewHolder3.time.setText(topic.getPublishTimeFormat());
					viewHolder3.title.setText(topic.getTopic());
					viewHolder3.Alias.setText(topic.getAlias());
					viewHolder3.ReplyCount.setText(topic.getReplyCount() + "");
					viewHolder3.content.setText(topic.getContents());
					viewHolder3.type_flag.setBackgroundResource(picRes.get(topic.getTopicsType()));
					// Both the grid adapter and its tag are replaced so the grid shows this
					// topic's pictures and taps open them; the click listener from creation is
					// kept.
					List<String> simallPics = list.get(position).getPics();
					viewHolder3.pic_topic.setAdapter(new CarSourceDetailAdapter(mContext, simallPics, 1));
					viewHolder3.pic_topic.setTag(list.get(position).getPicsBig());
					break;
				}
			}
			return convertView;
		}
		/**
		 * Replaces the list reference only; callers need notifyDataSetChanged afterwards for the
		 * list to redraw with it.
		 */
		public void setData(List<Topic> list){
			this.list = list;
		}
		/**
		 * Looks up the views of topic1_item and attaches an avatar listener bound to the topic
		 * being created; getView fills the text afterwards.
		 */
		private void initOnlyTitleHolder(View convertView,ViewHolder1 holder,Topic topi){
			holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.type_flag = (ImageView) convertView.findViewById(R.id.type_flag);
		}
		private void initNoHasPicHolder(View convertView,ViewHolder2 holder,Topic topi){
			holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.type_flag = (ImageView) convertView.findViewById(R.id.type_flag);
			holder.Alias = (TextView) convertView.findViewById(R.id.Alias);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.ReplyCount = (TextView) convertView.findViewById(R.id.ReplyCount);		
		}
		/**
		 * Same lookups as the no-picture holder plus the picture grid.
		 */
		private void initHasPicHolder(View convertView,ViewHolder3 holder,Topic topi){
			
			
			holder.head_pic = (ImageView) convertView.findViewById(R.id.head_pic);
			holder.head_pic.setOnClickListener(new HeadListener(topi).headListener);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.type_flag = (ImageView) convertView.findViewById(R.id.type_flag);
			holder.Alias = (TextView) convertView.findViewById(R.id.Alias);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.ReplyCount = (TextView) convertView.findViewById(R.id.ReplyCount);
			
			holder.pic_topic = (GridView) convertView.findViewById(R.id.pic_topic);
			// A transparent selector hides the default highlight when a grid picture is pressed.
			holder.pic_topic.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}
		
		/**********************************点击头像 Starts  **************************************/
		class HeadListener{
			/**
			 * The topic whose poster the avatar opens; each binding of a row creates a new
			 * instance.
			 */
			Topic topic;
			public HeadListener(Topic topic){
				this.topic=topic;
			}
			
			/**
			 * Reacts only to a view with id head_pic: it asks AppManager to finish the current
			 * activity, then starts MyHomePageActivity with the poster's userName as extra.
			 */
			View.OnClickListener headListener=new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					switch(v.getId()){
					case R.id.head_pic:
						// The cast holds because the constructor accepts only an Activity.
						Activity activity=(Activity) mContext;
						Intent in = new Intent(activity,MyHomePageActivity.class);
						in.putExtra("userName", topic.getUserName());
						AppManager.getAppManager().finishActivity(activity);
						activity.startActivity(in);
						break;
					}
					
				}
			};
		}
		/**********************************点击头像 Ends  **************************************/
		
		/**********************************加载头像 Starts  **************************************/
		protected DisplayImageOptions mOptions;
		
		/**
		 * Fades an avatar in over 500 ms the first time its URI finishes loading, then records the
		 * URI; later loads of the same URI, such as a cache hit on a recycled row, appear without
		 * animation.
		 */
		private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

			/**
			 * Shared by all adapter instances and wrapped as synchronized; nothing here removes
			 * entries, so each URI fades in at most once per process.
			 */
			static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				// A null bitmap means nothing was loaded, so there is no animation and no record.
				if (loadedImage != null) {
					ImageView imageView = (ImageView) view;
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 500);
						displayedImages.add(imageUri);
					}
				}
			}
		}

		/**
		 * Called for taps in any picture grid; parent is that grid, whose tag is the large-picture
		 * list of the topic last bound to it. Example: tapping the third thumbnail gives position
		 * 2, and the gallery opens only if that list has at least 3 entries.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Gallery gallery=new Gallery();
			gallery.setPosition(position);
			// Unchecked cast: getView sets the tag to getPicsBig() before it attaches this
			// listener.
			List<String> bigPics = (List<String>) parent.getTag();
			gallery.setPics(bigPics);
			if(gallery.getPics().size()>position){
				ActivityHelp.startActivity(mContext,GalleryActivity.class, "gallery", gallery);
			}
		}



}
