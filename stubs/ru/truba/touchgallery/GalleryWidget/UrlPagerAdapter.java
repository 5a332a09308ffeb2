// Stand-in for TouchGallery's UrlPagerAdapter: each page is an ImageView filled from its URL by Universal Image Loader (no zoom).
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UrlPagerAdapter extends BasePagerAdapter {

	public UrlPagerAdapter(Context context, List<String> resources) {
		super(context, resources);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(mContext);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Universal Image Loader fills pages here; TouchGallery's UrlTouchImageView pages download
		// their own images.
		ImageLoader.getInstance().displayImage(mResources.get(position), page);
		container.addView(page, 0);
		return page;
	}
}
