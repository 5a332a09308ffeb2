/*
 * Backs a list whose row 0 is a swipeable pager of headline images and whose later rows are news
 * items. getCount adds one row for the pager, and getItemViewType sends position 0 to the TOP
 * layout and all other positions to the LIST layout. getView inflates or reuses a row through the
 * matching holder kept in the view's tag, then binds it. Each time row 0 is bound, a new
 * TitleImgAdapter is built with one page per headline entry; each page loads its image, sets its
 * title and opens NewsInforActivity on click. The setters swap list references without calling
 * notifyDataSetChanged.
 */
package com.gc.jzgpgswl.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ui.news.NewsInforActivity;
import com.gc.jzgpgswl.vo.Information;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<Information> infoList;// 信息列表数据
	private List<Information> topInfoList;
	private LayoutInflater mInflater;
	private BitmapUtils mUtils;
	
	/**
	 * The two view type ids; the list view requires them to lie in 0..getViewTypeCount()-1, so
	 * adding a type means raising getViewTypeCount as well.
	 */
	private final int TOP = 0;
	private final int LIST = 1;
	
	public NewsAdapter(Context mContext, List<Information> infoList, List<Information> topInfoList) {
		super();
		this.mContext = mContext;
		this.infoList = infoList;
		this.topInfoList = topInfoList;
		mInflater = LayoutInflater.from(mContext);
		mUtils = new BitmapUtils(mContext);
	}
	
	public void setInfoList(List<Information> infoList) {
		this.infoList = infoList;
	}

	public void setTopInfoList(List<Information> topInfoList) {
		this.topInfoList = topInfoList;
	}
	

	@Override
	public int getCount() {
		// One extra row for the pager: 5 news entries give 6 rows, with rows 1–5 mapping to
		// infoList indexes 0–4. An empty infoList still yields the single pager row.
		return infoList.size() + 1;
	}
	
	@Override 
	public int getItemViewType(int position) {
		return position == 0 ? TOP : LIST;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		// Row 0 yields the whole headline list rather than a single Information.
		return position == 0 ? topInfoList : infoList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		NewsViewHolder newsHolder = null;
		PagerHolder pagerHolder = null;
		int type = getItemViewType(position);
		
		// The list view only recycles a view into a position of the same view type, so the tag
		// cast below matches the type computed above.
		if(convertView == null){
			switch (type) {
			
			case TOP:
				pagerHolder = new PagerHolder();
				convertView = mInflater.inflate(R.layout.information_viewpager, null);
				pagerHolder.titlePager = (ViewPager) convertView.findViewById(R.id.news_viewpager);
				pagerHolder.pointContainer = (LinearLayout) convertView.findViewById(R.id.news_points);
				convertView.setTag(pagerHolder);
				break;
				
			case LIST:
				newsHolder = new NewsViewHolder();
				convertView = mInflater.inflate(R.layout.information_item, null);
				newsHolder.newsIcon = (ImageView) convertView.findViewById(R.id.information_icon);
				newsHolder.newsContent = (TextView) convertView.findViewById(R.id.information_content);
				newsHolder.newsTitle = (TextView) convertView.findViewById(R.id.information_title);
				newsHolder.commentNumber = (TextView) convertView.findViewById(R.id.information_comment_Num);
				convertView.setTag(newsHolder);
				break;
			}
		}else{
			
			switch (type) {
			case TOP:
				pagerHolder = (PagerHolder) convertView.getTag();
				break;
				
			case LIST:
				newsHolder = (NewsViewHolder) convertView.getTag();
				break;
			}
		}
		
		switch (type) {
		case TOP:
			// Pages are inflated fresh on every bind of row 0, one per headline entry. An empty
			// topInfoList gives a pager with no pages.
			List<View> viewList = new ArrayList<View>();
			for (int i = 0; i < topInfoList.size(); i++) {
				View view = mInflater.inflate(R.layout.information_titleimg, null);
				viewList.add(view);
			}
			TitleImgAdapter adapter = new TitleImgAdapter(viewList);
			pagerHolder.titlePager.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			
			break;

		case LIST:
			// Subtract one because row 0 is the pager.
			Information info = infoList.get(position - 1);
			String picPath = info.getPicPath();
			// An empty path skips the load, so the icon keeps whatever image the reused view
			// already showed.
			if(!TextUtils.isEmpty(picPath)){
				ImageView imageView = newsHolder.newsIcon;
				ImageLoader.getInstance().displayImage(picPath, imageView);
			}
			
			newsHolder.newsContent.setText(info.getShortContent());
			newsHolder.newsTitle.setText(info.getTitle());
			// The count is joined directly to the localized suffix, so 12 comments gives "12"
			// followed by that string.
			newsHolder.commentNumber.setText(info.getCommentCount() + mContext.getResources().getString(R.string.comment));
			
			break;
		}
		return convertView;
	}

	/**
	 * Caches the four widgets of a news row so a reused row needs no repeated findViewById.
	 */
	class NewsViewHolder{
		ImageView newsIcon;
		TextView newsContent;
		TextView newsTitle;
		TextView commentNumber;
	}

	/**
	 * Caches the pager and dot container of row 0 for reuse through the view tag.
	 */
	class PagerHolder {
		ViewPager titlePager;// 图片轮播
		LinearLayout pointContainer;// 图片标识
		int pointNum;
		
	}
	
	/**
	 * 轮播图管理适配器
	 */
	private class TitleImgAdapter extends PagerAdapter{
		
		/**
		 * Page views whose index matches the index in topInfoList.
		 */
		private List<View> mList;
		
		public TitleImgAdapter(List<View> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
			// Only detaches the page; the view stays in mList and is reattached if the page is
			// instantiated again.
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so an identity comparison
			// is enough.
			return view == object;
		}
		
		@SuppressLint("NewApi")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			// 实例化一个条目，并把它添加到ViewPager容器里面
			View view = mList.get(position);
			ImageView imgView = (ImageView) view.findViewById(R.id.info_title_Image);
			TextView txtView = (TextView) view.findViewById(R.id.info_title);
			
			
			ImageLoader.getInstance().displayImage(topInfoList.get(position).getPicPath(), imgView);
			
			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// topInfoList is read when the click happens, so this bound checks the list
					// current at that moment, which setTopInfoList may have replaced.
					if(position < topInfoList.size()){
						Activity activity = (Activity)mContext;
						Intent in = new Intent(activity, NewsInforActivity.class);
						in.putExtra("newsTitle", topInfoList.get(position).getTitle());
						in.putExtra("newsContent", topInfoList.get(position).getShortContent());
						in.putExtra("newsInfoId",topInfoList.get(position).getId());
						in.putExtra("commentsNumber", topInfoList.get(position).getCommentCount());
						activity.startActivity(in);
					}
				}
			});
		
			txtView.setText(topInfoList.get(position).getTitle());
			// Removing first keeps addView from receiving a view that is still attached; Android
			// throws IllegalStateException when a view that already has a parent is added.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			return mList.get(position);
		}
	}
	class pagerChangeListener{
		List<ImageView> mList;
		
		public pagerChangeListener(List<ImageView> mList) {
			this.mList = mList;
		}
		
		ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		};

		
	}
	public static List<ImageView> pointList = new ArrayList<ImageView>();

}
