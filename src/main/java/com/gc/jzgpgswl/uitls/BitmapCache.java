/*
 * Loads album thumbnails off the main thread and keeps them in a map of soft references, keyed by
 * the path actually loaded. displayBmp serves a live cached bitmap at once. Otherwise it clears
 * the view, decodes on a new thread, caches the result and posts the callback through a handler
 * bound to the thread that built this object.
 */
package com.gc.jzgpgswl.uitls;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

/**
 * 相册缩略图的异步加载及缓存
 */
public class BitmapCache {

	private final Handler handler = new Handler();
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public interface ImageCallback {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	private void put(String path, Bitmap bmp) {
		if (!TextUtils.isEmpty(path) && bmp != null) {
			synchronized (imageCache) {
				imageCache.put(path, new SoftReference<Bitmap>(bmp));
			}
		}
	}

	/**
	 * 有缩略图用缩略图, 否则用原图; 加载完在主线程回调, params[0] 为原图路径
	 */
	public void displayBmp(final ImageView iv, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {
		// An empty thumbPath falls back to sourcePath, so that path becomes the cache key.
		final String path = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
		SoftReference<Bitmap> ref;
		synchronized (imageCache) {
			ref = imageCache.get(path);
		}
		if (ref != null) {
			Bitmap bmp = ref.get();
			if (bmp != null) {
				if (callback != null) {
					callback.imageLoad(iv, bmp, sourcePath);
				}
				iv.setImageBitmap(bmp);
				return;
			}
		}
		iv.setImageBitmap(null);

		new Thread() {
			public void run() {
				final Bitmap bmp = ImgUtils.toBitmap(path);
				put(path, bmp);
				if (callback != null) {
					handler.post(new Runnable() {
						public void run() {
							// The callback runs even when bmp is null, and nothing on this path
							// sets the view itself.
							callback.imageLoad(iv, bmp, sourcePath);
						}
					});
				}
			}
		}.start();
	}

}
