/*
 * Lists the user's auction entries with a car image, full name, publish time, remaining time and
 * two prices in 万. It also keeps listView, a per-position list of TextViews, so that setListTime
 * can write new remaining-time strings straight into the labels of rows on screen without
 * rebinding. Positions not currently shown hold detached placeholder TextViews. getView keeps this
 * list in step with view recycling.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.vo.MyAuction;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyAuctionAdapter extends BaseAdapter {

	// 加载图片
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions mOptions;

	private LayoutInflater inflater;
	private List<MyAuction.TaskCarListEntity> list;

	private Context mContext;

    private ImageLoadingListener mAnimateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * Index i holds the remaining-time label for list position i, or a placeholder that is never
	 * attached to the screen.
	 */
	final List<TextView> listView = new ArrayList<TextView>();

    public List<MyAuction.TaskCarListEntity> getList() {

        return list;
    }

    /**
     * Appends one placeholder per entry to listView without clearing it; getView later swaps the
     * real labels in at their positions.
     */
    public void setList(List<MyAuction.TaskCarListEntity> list) {
        this.list = list;
		for (int i = 0; i < list.size(); i++){
			listView.add(new TextView(mContext));
		}
    }

	/**
	 * Writes into each registered label, stopping at the shorter of listView and the given list;
	 * unlike getView, it writes the full remaining-time string without cutting at 天.
	 */
	public void setListTime(List<MyAuction.TaskCarListEntity> list){
		for (int i = 0;i < listView.size() && list.size() > i;i++ )
			listView.get(i).setText(list.get(i).getRemainingTime());
	}

	public MyAuctionAdapter(Context context, List<MyAuction.TaskCarListEntity> list) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		mContext = context;
		// One drawable is shown while loading and another for empty URIs and failures; images are
		// cached in memory and on disk, and a corner radius of 0 leaves them square.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_car) // resource or drawable
				.showImageForEmptyUri(R.drawable.no_car2) // resource or drawable
				.showImageOnFail(R.drawable.no_car2) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)) // 是否设置为圆角，弧度为多少
				.build();
	}

	@Override
	public int getCount() {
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myauction_list_item, null);
			holder = new ViewHolder();
			holder.carUrl = (ImageView) convertView.findViewById(R.id.myauction_car_url);
			holder.carFullName = (TextView) convertView.findViewById(R.id.myauction_car_full_name);
			holder.myauction_time_show = (TextView) convertView.findViewById(R.id.myauction_time_show);
			holder.myauction_surplus_time_show = (TextView) convertView.findViewById(R.id.myauction_surplus_time_show);
			holder.myauction_myprice_show = (TextView) convertView.findViewById(R.id.myauction_myprice_show);
			holder.myauction_start_price_show = (TextView) convertView.findViewById(R.id.myauction_start_price_show);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// listView is padded with placeholders up to position when setList has not provided them,
		// and a recycled label is unregistered from the position it held before.
		while (listView.size() <= position) {
			listView.add(new TextView(mContext));
		}
		// Example: a label registered at index 2 and now reused for position 9 is found at index
		// 2, replaced there by a placeholder, and stored at index 9, so a timer update for item 2
		// no longer overwrites item 9's row.
		int oldPosition = listView.indexOf(holder.myauction_surplus_time_show);
		if (oldPosition != -1 && oldPosition != position) {
			listView.set(oldPosition, new TextView(mContext));
		}
		listView.set(position,holder.myauction_surplus_time_show);
        imageLoader.displayImage(list.get(position).getPicPath(), holder.carUrl,mOptions, mAnimateFirstListener);
		holder.carFullName.setText(list.get(position).getFullName());
		holder.myauction_time_show.setText(list.get(position).getPublishTime());
		// When the remaining time contains 天, it is cut just after its first occurrence, e.g.
		// "3天12小时" shows as "3天"; otherwise the whole string is shown.
		if (list.get(position).getRemainingTime().indexOf("天") != -1){
			holder.myauction_surplus_time_show.setText(list
							.get(position)
							.getRemainingTime()
							.substring(
									0,
									list.get(position).getRemainingTime()
											.indexOf("天") + 1));
		}else{
			holder.myauction_surplus_time_show.setText(list
					.get(position)
					.getRemainingTime());
		}
		// Both prices are shown as returned, with 万 appended.
		holder.myauction_myprice_show.setText(list.get(position)
				.getMyPrice()
				+ "万");
		holder.myauction_start_price_show.setText(list
				.get(position).getPrice()
				+ "万");
		return convertView;
	}

    private class ViewHolder {
        ImageView carUrl;
        TextView carFullName;
        TextView myauction_time_show;
        TextView myauction_surplus_time_show;
        TextView myauction_myprice_show;
        TextView myauction_start_price_show;
    }

        /**
         * Fades an image in over 500 ms only the first time its URI finishes loading. The static
         * synchronized list is shared by every adapter instance, so an image already shown
         * elsewhere appears without the animation.
         */
        private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

            static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
}
