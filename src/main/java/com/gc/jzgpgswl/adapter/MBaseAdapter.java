package com.gc.jzgpgswl.adapter;

import android.widget.BaseAdapter;

import com.gc.jzgpgswl.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Base of the adapters that load pictures: the image loader, the options subclasses set, and
 * BaseActivity's listener that fades each picture in on its first display.
 */
public abstract class MBaseAdapter extends BaseAdapter {

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions mOptions;
	protected ImageLoadingListener mAnimateFirstListener =
			new BaseActivity.AnimateFirstDisplayListener();
}
