/*
 * Base class for the list adapters that show network pictures. It gives each subclass the shared
 * image loader, default display options for car pictures, and a listener from BaseActivity that
 * fades a picture in the first time it appears. Subclasses pass mOptions and mAnimateFirstListener
 * to displayImage, and a subclass that shows other pictures replaces mOptions in its constructor.
 */
package com.gc.jzgpgswl.adapter;

import android.widget.BaseAdapter;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Base of the adapters that load pictures: the image loader, the car-picture options (subclasses
 * with other pictures set their own), and BaseActivity's listener that fades each picture in on
 * its first display.
 */
public abstract class MBaseAdapter extends BaseAdapter {

	/**
	 * This is the library singleton, so every adapter shares one memory and disk cache. It must be
	 * initialised before the first displayImage call.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/** 车辆图片的默认选项; 其他图片的子类换成自己的 */
	protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.no_car)
			.showImageForEmptyUri(R.drawable.no_car2)
			.showImageOnFail(R.drawable.no_car2)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.displayer(new RoundedBitmapDisplayer(0))
			.build();
	/**
	 * Each adapter instance gets its own listener object.
	 */
	protected ImageLoadingListener mAnimateFirstListener =
			new BaseActivity.AnimateFirstDisplayListener();
}
