/*
 * Backs a grid for picking images from an album. Each cell shows a thumbnail loaded through
 * BitmapCache and a selection mark. A tap toggles the ImageItem's selected flag, keeps selectTotal
 * and the caller's selImages list in step, and reports the count through TextCallback. Selection
 * is capped so that already uploaded images (mHasLoadPicNum) plus newly selected ones stay below
 * maxUploadCount. A tap that would go past the cap instead sends message 0 to the caller's
 * Handler.
 */
package com.gc.jzgpgswl.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.AlbumHelper;
import com.gc.jzgpgswl.uitls.BitmapCache;
import com.gc.jzgpgswl.uitls.ImageItem;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter{
	final String TAG = getClass().getSimpleName();
	private Context context;
	private List<ImageItem> dataList;
	private BitmapCache cache;
	private Handler mHandler;
	private TextCallback textcallback = null;
	private int selectTotal = 0;
	private List<String> selImages;
	/**
	 * Set through setHasLoadPicNum; it counts against the same limit as the current selection.
	 */
	private int mHasLoadPicNum = 0;	//已上传图片
	private int maxUploadCount = 12;	//最大上传图片数量

	public interface TextCallback {
		public void selectImgCount(int selectTotal);
	}

	public ImageGridAdapter(Context context,List<ImageItem> list,Handler mHandler,List<String> selImages){
		this.context = context;
		dataList = list;
		cache = new BitmapCache();
		this.mHandler = mHandler;
		this.selImages = selImages;
	}

	public int getMaxUploadCount() {
		return maxUploadCount;
	}

	public void setMaxUploadCount(int maxUploadCount) {
		this.maxUploadCount = maxUploadCount;
	}

	public void setHasLoadPicNum(int num){
		this.mHasLoadPicNum = num;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public int getCount() {
		int count = 0;
		if(dataList != null){
			count = dataList.size();
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.item_image_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image_grid);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final ImageItem item = dataList.get(position);
		// The tag records which image path this possibly recycled ImageView now belongs to; the
		// callback compares it with the loaded path so that a late result for an earlier cell is
		// not drawn here.
		holder.image.setTag(item.getImagePath());
		cache.displayBmp(holder.image, item.getThumbnailPath(), item.getImagePath(), callback);
		if(item.isSelected()){
			holder.selected.setVisibility(View.VISIBLE);
			holder.selected.setImageResource(R.drawable.icon_data_select);
			holder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
		}else{
			holder.selected.setVisibility(View.GONE);
			holder.text.setBackgroundColor(0x00000000);
		}

		final Holder clickedHolder = holder;

		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = dataList.get(position).getImagePath();
				System.out.println("Bimp.allUploadImgPaths.size() is "+AlbumHelper.allUploadImgPaths.size()+",selectTotal is "+selectTotal);
				System.out.println("selImages len is "+selImages.size());
				// Example with the default limit of 12 and 4 images already uploaded: up to 8
				// cells can be selected, and once selectTotal reaches 8 the sum is 12 and the else
				// branch runs.
				if(selectTotal + mHasLoadPicNum < maxUploadCount){
					item.setSelected(!item.isSelected());
					if(item.isSelected() == true){
						clickedHolder.selected.setVisibility(View.VISIBLE);
						clickedHolder.selected.setImageResource(R.drawable.icon_data_select);
						clickedHolder.text.setBackgroundResource(R.drawable.bgd_relatly_line);
						selectTotal++;
						if(textcallback!=null)
							textcallback.selectImgCount(selectTotal);
						selImages.add(path);
					}else if(item.isSelected() == false){
						clickedHolder.selected.setVisibility(View.GONE);
						clickedHolder.text.setBackgroundColor(0x00000000);
						selectTotal--;
						if(textcallback!=null)
							textcallback.selectImgCount(selectTotal);
						selImages.remove(path);
					}
				}else if(mHasLoadPicNum + selectTotal >= maxUploadCount){
					if(item.isSelected()){
						item.setSelected(!item.isSelected());
						clickedHolder.selected.setVisibility(View.GONE);
						selectTotal--;
						selImages.remove(path);
					}else{
						Message message = Message.obtain(mHandler, 0);
						message.sendToTarget();
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * Receives bitmaps from BitmapCache and sets one only when params[0] equals the view's current
	 * tag, which getView set from getImagePath(); mismatches and null bitmaps are only logged.
	 */
	BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {
			if (imageView != null && bitmap != null) {
				String url = (String) params[0];

				if (url != null && url.equals((String) imageView.getTag())) {
					imageView.setImageBitmap(bitmap);
				} else {
					Log.e(TAG, "callback, bmp not match");
				}
			} else {
				Log.e(TAG, "callback, bmp null");
			}
		}
	};

	class Holder{
		private ImageView image;
		private ImageView selected;
		private TextView text;
	}
}
