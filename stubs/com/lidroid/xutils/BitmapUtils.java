// Stand-in for xUtils' BitmapUtils: display() loads through Universal Image Loader and hands the bitmap to the callback.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {

	public BitmapUtils(Context context) {
	}

	/** The ImageLoader must be initialised (AppContext does it). Callbacks come on the main thread. */
	public <T extends View> void display(final T container, String uri, final BitmapLoadCallBack<T> callBack) {
		ImageLoader.getInstance().loadImage(uri, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				callBack.onLoadCompleted(container, imageUri, loadedImage, new BitmapDisplayConfig(),
						BitmapLoadFrom.URI);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				// Passes a null drawable, where xUtils passes the load-failed drawable of the
				// display config.
				callBack.onLoadFailed(container, imageUri, null);
			}
		});
	}
}
