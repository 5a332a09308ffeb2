/*
 * Shows the image URLs from the "gallery" extra as a swipeable, zoomable pager with a strip of
 * thumbnails below it. The field index is the shared state: it starts at the gallery's position
 * and is updated whenever a page is selected. Thumbnail highlighting, the "n/total" counter and
 * the save action all read it. Tapping a thumbnail moves the pager, which fires onPageSelected to
 * update index, redraw the strip and the counter. Saving downloads the current image on a worker
 * thread and hands the Bitmap to mHandler, which saves it or shows a failure message.
 */
package com.gc.jzgpgswl.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.view.horizontallist.HorizontalListView;
import com.gc.jzgpgswl.vo.Gallery;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 查看图集图片类型详情<br/>
 * 可以滑动查看<br/>
 * 有放大 缩小功能
 * 
 */
public class GalleryActivity extends BaseActivity implements
		GalleryViewPager.OnItemClickListener, View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private GalleryViewPager mViewPager; // 可滑动的图片
	/**
	 * Must be measured before initWidget and the thumbnail adapter run, since both size views from
	 * it.
	 */
	private int mWinWidth = 0; // 窗口 宽度

	private HorizontalListView mGalleryBottom; // 底部图片列表

	private TextView mTvReturn;// 返回键
	private TextView mTvPerNum;// 当前图片序号/总数
	ImgAdapter imgAdapter;
	List<String> imgUrlList = new ArrayList<String>();
	private TextView mSavePic;// 保存图片
	/**
	 * Zero-based position of the page being shown.
	 */
	private int index = 0; // 底部图片位置

	/**
	 * Created as a field initializer on the main thread, so the save result is handled where
	 * Toasts and ImgUtils.saveImage can be called.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.getBitmapByUrl:
				Bitmap bitMap = (Bitmap) msg.obj;
				// A null Bitmap is the only failure signal from the download, and it produces the
				// "save failed" Toast.
				if (bitMap != null) {
					ImgUtils.saveImage(GalleryActivity.this, bitMap);
				} else {
					Toast.makeText(appContext, "保存失败", 2000).show();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery_layout);
		Gallery gallery = (Gallery) getIntent().getSerializableExtra("gallery");// 图片的地址列表

		// The same URLs feed the pager and a copy in imgUrlList, which the thumbnails, counter and
		// save action use.
		List<String> items = gallery.getPics();
		imgUrlList.addAll(items);
		UrlPagerAdapter pagerAdapter = new UrlPagerAdapter(this, items);
		pagerAdapter
				.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
					@Override
					public void onItemChange(int currentPosition) {
					}
				});

		DisplayMetrics dmetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
		mWinWidth = dmetrics.widthPixels;

		mViewPager = (GalleryViewPager) findViewById(R.id.viewer);
		// Keeps three pages on each side of the current one alive, so nearby zoomable images are
		// not rebuilt on every swipe.
		mViewPager.setOffscreenPageLimit(3);
		mViewPager.setAdapter(pagerAdapter);
		// Set before the page-change listener is attached, so no onPageSelected fires for the
		// starting page and initWidget sets index itself.
		mViewPager.setCurrentItem(gallery.getPosition());// 设置当前显示图片位置
		mViewPager.setOnItemClickListener(this);
		mViewPager.setOnPageChangeListener(this);

		mSavePic = (TextView) findViewById(R.id.savePic);
		mSavePic.setOnClickListener(this);
		// Runs last because it reads mWinWidth and the gallery position and builds the thumbnail
		// adapter.
		initWidget(gallery.getPosition());// 初始化控件（放在最后）
	}

	/**
	 * 初始化控件
	 */
	private void initWidget(int position) {
		mTvReturn = (TextView) findViewById(R.id.return_btn);
		mTvPerNum = (TextView) findViewById(R.id.tv_gallery_show_num_per);
		mGalleryBottom = (HorizontalListView) findViewById(R.id.self_gall_bottom_img_show);
		// 限制图片大小
		int height = mWinWidth / 9;
		mGalleryBottom.getLayoutParams().height = height;

		// Set before the adapter is created so the starting thumbnail is drawn highlighted.
		this.index = position;
		setShoePerNum(position);
		initListener();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initListener() {

		mTvReturn.setOnClickListener(this);

		imgAdapter = new ImgAdapter();
		mGalleryBottom.setAdapter(imgAdapter);

		mGalleryBottom
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Moving the pager fires onPageSelected, which updates index, the
						// highlight and the counter.
						mViewPager.setCurrentItem(position);
					}
				});
	}

	@Override
	public void onItemClicked(View view, int position) {
		// A single tap on the large image closes the viewer.
		finish(); // 单击即可退出
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			if (imgUrlList != null) {
				imgUrlList.clear();
			}
			finish();
			break;

		case R.id.savePic:
			// The worker thread reads imgUrlList at index when it runs, so the image saved is the
			// one current at that moment.
			getBitmapThread(imgUrlList.get(index));
			break;
		}
	}

	/**
	 * 重写返回键方法
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (imgUrlList != null) {
			imgUrlList.clear();
		}
	}

	/**
	 * 保存图片
	 * 
	 * @param url
	 */
	private void getBitmapThread(String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs off the main thread, and the result is handed to mHandler whether or not
				// the download succeeded.
				Bitmap bitMap = ImgUtils.getHttpBitmap(imgUrlList.get(index));
				MessageUtils.sendMessage(mHandler, R.id.getBitmapByUrl, bitMap);
			}
		}).start();
	}

	/**
	 * 底部图片 适配器
	 */
	@SuppressLint("NewApi")
	class ImgAdapter extends BaseAdapter {

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Six thumbnails share the width less 30 pixels of spacing. For a 1080-pixel window
			// each is (1080 - 30) / 6 = 175 wide and 175 * 2 / 3 = 116 tall.
			int width = (mWinWidth - 30) / 6; // 3-5-5-5-5-5-5-3 （每个图片5 、 间格 3）
			int height = width * 2 / 3;

			ImageView iv = new ImageView(GalleryActivity.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, height);
			params.setMargins(3, 0, 3, 0);
			iv.setPadding(5, 0, 5, 0);
			iv.setLayoutParams(params);
			// A placeholder is shown until the image loader replaces it with the downloaded
			// thumbnail.
			iv.setImageResource(R.drawable.no_car);

			// Only the thumbnail at index gets the blue background, and notifyDataSetChanged in
			// onPageSelected moves it.
			if (index == position) {
				Drawable d = getResources().getDrawable(R.color.blue);
				iv.setBackground(d);
			}

			// The image loader, its options and its listener are not declared in this class, so
			// they are inherited.
			imageLoader.displayImage(imgUrlList.get(position), iv, mOptions,
					mAnimateFirstListener);

			return iv;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return imgUrlList.get(position);
		}

		@Override
		public int getCount() {
			return imgUrlList.size();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * 大图滑动 调用
	 */
	@Override
	public void onPageSelected(int position) {
		this.index = position;
		// Rebuilds the thumbnail views so the highlight follows the new index.
		imgAdapter.notifyDataSetChanged();
		setShoePerNum(index);
	}

	/**
	 * 设置当前显示的图片序号与总数
	 * 
	 * @param num
	 */
	private void setShoePerNum(int num) {
		// Converts the zero-based position to one-based for display, so position 2 of five images
		// shows "3/5". Any negative input is shown as 1.
		num = num + 1;
		if (num <= 0) {
			num = 1;
		}
		if (imgUrlList != null) {
			mTvPerNum.setText(num + "/" + imgUrlList.size());
		}
	}
}
