/*
 * Picture grid of up to ALL_SHOW_COUNT cells, backed by MyGridAdapter's list of GridItemBean.
 * Pictures sit at the front of the list. While fewer than nine are shown, a trailing placeholder
 * cell (isLastOne) acts as the add button, and the add and delete methods restore that shape
 * before refreshing the adapter. Cell taps and delete-icon taps are debounced and reported to the
 * GridItemLick listener, which decides what happens. Alongside, mLoadPicRequestMap holds values
 * that callers store per picture path, and getAllValue reads them back in grid order.
 */
package com.gc.jzgpgswl.ui.credit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.uitls.ClickControlTool;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CreditPicLinearLayout extends LinearLayout {

	private GridView mGridPicShow;
	private GridItemLick mGridItemLick;
	/**
	 * Used only for network images; local files are displayed with ImageLoader's default options.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_car)
			.showImageForEmptyUri(R.drawable.no_car).showImageOnFail(R.drawable.no_car2).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).displayer(new RoundedBitmapDisplayer(0))
			.displayer(new SimpleBitmapDisplayer()).build();
	/**
	 * Bitmaps of local files, keyed by file path. Entries are dropped when their cell is deleted or the grid is reset.
	 */
	public final Map<String, Bitmap> mBitmapCatchMap = new HashMap<String, Bitmap>();


	/**
	 * Keys are picture paths as returned by getPicPathList, and values are whatever callers store
	 * with putPicKeyAndValue. getAllValue orders results by the grid, not by insertion.
	 */
	private final LinkedHashMap<String, String> mLoadPicRequestMap = new LinkedHashMap<String, String>();

	/**
	 * Maximum number of cells, the add cell included, so a grid holding nine pictures has no add
	 * cell.
	 */
	public final static int ALL_SHOW_COUNT = 9;
	private final MyGridAdapter mGridAdapter = new MyGridAdapter();

	/**
	 * itemClick gets a null bean and istiandan true from the add cell. delPic only reports the
	 * tap; the grid changes only when delPicByPosition is called.
	 */
	public interface GridItemLick {
		/**
		 * 是否是加号点击
		 * @param postion
		 * @param itemBean
		 */
		public void itemClick(int postion, GridItemBean itemBean, boolean istiandan);

		public void delPic(int postion, GridItemBean itemBean);

		public void itemLongClick();
	}

	public CreditPicLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWidget();
	}

	public CreditPicLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget();
	}

	public CreditPicLinearLayout(Context context) {
		super(context);
		initWidget();
	}

	private void initWidget() {
		// 将布局文件转化成View对象
		LayoutInflater.from(getContext()).inflate(R.layout.self_car_release_pic_show_layout, this);
		mGridPicShow = (GridView) findViewById(R.id.grid_car_release_pic);

		// The adapter starts empty, so the grid shows no cells, not even the add cell, until
		// addAllShowList or initPicLinearAll fills it.
		mGridPicShow.setAdapter(mGridAdapter);

	}

	public void setItemClickLis(GridItemLick gridItemLick) {
		mGridItemLick = gridItemLick;
	}

	/**
	 * 删除一张显示的图片
	 * 
	 * @param postion
	 */
	public void delPicByPosition(int postion) {
		// The adapter stores the beans it was given, not copies, so resetting these fields also
		// changes the caller's own bean object.
		GridItemBean bean = (GridItemBean) mGridAdapter.getItem(postion);
		if (bean.picFilePath != null) {
			mBitmapCatchMap.remove(bean.picFilePath);
		}
		bean.picFilePath = null;
		bean.isCanDel = false;
		bean.isFromNet = false;
		mGridAdapter.delItemByPosition(postion);// 删除该条目
		// Repairs the add cell after removal. Example: nine pictures with no add cell, delete
		// index 3; eight cells remain and index 7 holds a picture, so a new add cell is appended
		// to make nine again.
		if (mGridAdapter.getCount() > 0) {
			// With one cell left, that cell is forced to be the add cell and its path is cleared.
			if (mGridAdapter.getCount() == 1) {// 单图时刻
				GridItemBean temp = (GridItemBean) mGridAdapter.getItem(0);
				temp.isLastOne = true;
				temp.picFilePath = null;
				temp.isFromNet = false;
			} else if (mGridAdapter.getCount() == 8) {
				GridItemBean temp = (GridItemBean) mGridAdapter.getItem(7);
				String picFilePath = temp.picFilePath;
				if (!TextUtils.isEmpty(picFilePath)) {
					GridItemBean newItemBean = new GridItemBean();// 新加一个条目
					newItemBean.isLastOne = true;
					mGridAdapter.addOneItem(newItemBean);
				}
			}
		} else {
			// Deleting the only cell leaves the grid empty, so a fresh add cell is put back.
			GridItemBean temp = new GridItemBean();
			temp.isLastOne = true;
			temp.picFilePath = null;
			temp.isFromNet = false;
			mGridAdapter.addOneItem(temp);
		}
		mGridAdapter.notifyDataSetInvalidated();
	}

	/**
	 * 设置要显示的图片列表，并缓存本地图片
	 * 
	 * @param mShowList
	 */
	public void addAllShowList(List<GridItemBean> mShowList) {
		// Mutates the caller's list. 1 to 8 items get an add cell appended. More than nine are cut
		// from the end (12 items lose the last 3). Exactly nine stay full with no add cell, and an
		// empty list stays empty with no add cell.
		if (mShowList.size() >= 1 && mShowList.size() < 9) {
			GridItemBean itemBean = new GridItemBean();
			itemBean.isLastOne = true;
			mShowList.add(itemBean);
		} else if (mShowList.size() > ALL_SHOW_COUNT) {
			int needDel = mShowList.size() - ALL_SHOW_COUNT;
			for (int i = 0; i < needDel; i++) {
				mShowList.remove(mShowList.size() - 1);
			}
		}

		// The cache is rebuilt from scratch, decoding every local path now; network paths are
		// never cached.
		mBitmapCatchMap.clear();
		for (int i = 0; i < mShowList.size(); i++) {
			GridItemBean tempBean = mShowList.get(i);
			if (!tempBean.isFromNet && !TextUtils.isEmpty(tempBean.picFilePath)) {
				mBitmapCatchMap.put(tempBean.picFilePath, ImgUtils.toBitmap(tempBean.picFilePath));
			}
		}
		// The adapter copies the list's elements, so later size changes to mShowList do not reach
		// the grid.
		mGridAdapter.setmShowList(mShowList);
		mGridAdapter.notifyDataSetChanged();
	}


	/**
	 * 追加图片，超出剩余空位的部分会被舍弃
	 * 
	 * @param mShowList
	 */
	public void addShowMoreView(List<GridItemBean> mShowList) {
		// getHasPicCount is the index of the first empty cell, which relies on pictures sitting
		// together at the front. Example: four pictures plus the add cell leave 5 free; a list of
		// 7 loses its last 2 in the caller's list, and 5 are added one at a time.
		int shouldAddCount = ALL_SHOW_COUNT - mGridAdapter.getHasPicCount();
		if (shouldAddCount > 0) {
			if (shouldAddCount <= mShowList.size()) {
				int needDel = mShowList.size() - shouldAddCount;
				for (int i = 0; i < needDel; i++) {
					mShowList.remove(mShowList.size() - 1);
				}
				addBeanToAdapter(mShowList);
			} else {
				addBeanToAdapter(mShowList);
			}
		}
	}

	private void addBeanToAdapter(List<GridItemBean> mShowList) {
		for (GridItemBean tempBean : mShowList) {
			addOnePicView(tempBean);
		}
	}

	/**
	 * 将一张图片添加到显示列表
	 * 
	 * @param gridItemBean
	 */
	public void addOnePicView(GridItemBean gridItemBean) {
		// Beans without a path are dropped without any callback.
		if (TextUtils.isEmpty(gridItemBean.picFilePath)) {
			return;
		}
		// The bean takes over the first empty cell, normally the add cell. With no empty cell it
		// is not placed in the grid, though a local bitmap is still cached below.
		int emtP = mGridAdapter.getFirstEmptyPosition();
		if (emtP >= 0) {// 有空位置
			mGridAdapter.mShowList.set(emtP, gridItemBean);
		}
		if (!gridItemBean.isFromNet && !TextUtils.isEmpty(gridItemBean.picFilePath)) {
			mBitmapCatchMap.put(gridItemBean.picFilePath, ImgUtils.toBitmap(gridItemBean.picFilePath));
		}
		// While under nine cells, a new add cell follows the filled one. Example: [p, p, add]
		// becomes [p, p, new, add]. With eight pictures plus the add cell, filling gives nine
		// cells, so no add cell is appended.
		if (mGridAdapter.getCount() < ALL_SHOW_COUNT) {
			GridItemBean newItemBean = new GridItemBean();// 新加一个条目
			newItemBean.isLastOne = true;
			newItemBean.picFilePath = null;
			mGridAdapter.addOneItem(newItemBean);
		}
		mGridAdapter.notifyDataSetInvalidated();
	}

	private class MyGridAdapter extends BaseAdapter {

		private final List<GridItemBean> mShowList = new ArrayList<GridItemBean>();

		public void setmShowList(List<GridItemBean> mShowList) {
			this.mShowList.clear();
			this.mShowList.addAll(mShowList);
		}

		/**
		 * 或得路径集合包含到网络路径
		 * 
		 * @return
		 */
		public List<String> getPicPathList() {
			List<String> returnList = new ArrayList<String>();
			for (GridItemBean tempBean : mShowList) {
				if (!TextUtils.isEmpty(tempBean.picFilePath)) {
					returnList.add(tempBean.picFilePath);
				}
			}
			return returnList;
		}

		public void addShowList(List<GridItemBean> mShowList) {
			this.mShowList.addAll(mShowList);
		}

		public void addOneItem(GridItemBean gridItemBean) {
			mShowList.add(gridItemBean);
		}

		/**
		 * Resets to a single add cell; the loop body runs exactly once. It also empties the outer
		 * bitmap cache.
		 */
		public void clearAllShow() {
			mShowList.clear();
			mBitmapCatchMap.clear();
			for (int i = 0; i < 1; i++) {
				GridItemBean tempBean = new GridItemBean();
				tempBean.isLastOne = true;
				tempBean.isCanDel = false;
				tempBean.picFilePath = null;
				mShowList.add(tempBean);
			}
		}

		public void delItemByPosition(int postion) {
			mShowList.remove(postion);
		}

		/**
		 * -1 means every cell has a path, which in practice is a grid full of nine pictures.
		 */
		public int getFirstEmptyPosition() {
			for (int i = 0; i < mShowList.size(); i++) {
				GridItemBean tempGridItemBean = mShowList.get(i);
				if (TextUtils.isEmpty(tempGridItemBean.picFilePath)) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * Returns ALL_SHOW_COUNT when no cell is empty, otherwise the number of leading pictures.
		 */
		public int getHasPicCount() {
			int i = getFirstEmptyPosition();
			if (i == -1) {
				return ALL_SHOW_COUNT;
			}
			return i;
		}

		@Override
		public int getCount() {
			return mShowList.size();
		}

		@Override
		public Object getItem(int position) {
			return mShowList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Two view types keep recycled views apart between picture cells (0) and the add cell (1),
		 * although both inflate the same layout.
		 */
		public int getItemViewType(int position) {// 决定是否有可删除的图片显示
			if (mShowList.get(position).isLastOne) {
				return 1;
			} else {
				return 0;
			}
		};

		public int getViewTypeCount() {
			return 2;
		};

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Handle hd = null;
			int i = this.getItemViewType(position);
			switch (i) {
			case 0:// 有插图
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_car_release_pic_show_layout,
							null);
					hd = new Handle();
					hd.showPicView = (ImageView) convertView.findViewById(R.id.img_item_show_pic);
					hd.showDelPicView = (ImageView) convertView.findViewById(R.id.img_item_del);
					convertView.setTag(hd);
				} else {
					hd = (Handle) convertView.getTag();
				}
				final GridItemBean gridItemBean = (GridItemBean) getItem(position);
				if (gridItemBean.isLastOne) {// 最后一个条目
					hd.showPicView.setImageResource(0);
					hd.showPicView.setBackgroundResource(R.drawable.add_img);
					hd.showPicView.setTag(null);
					hd.showPicView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (ClickControlTool.isCanToClick()) {
								if (mGridItemLick != null) {
									mGridItemLick.itemClick(position, null, true);
								}
							}
						}
					});
				} else {// 非最后一个条目
					// Clears the drawable so that a recycled view does not keep the previous
					// cell's image.
					hd.showPicView.setImageResource(0);
					if (TextUtils.isEmpty(gridItemBean.picFilePath)) {
						hd.showPicView.setBackgroundResource(R.drawable.add_img);
						hd.showPicView.setTag(null);
					} else {
						hd.showPicView.setBackgroundResource(0);
						if (gridItemBean.isFromNet) {// 网络路径
							String url = gridItemBean.picFilePath;
							// Network paths that do not start with http get a fixed fallback
							// drawable instead of a load.
							if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
								hd.showPicView.setImageResource(R.drawable.jingzhengu);
							} else {
								ImageLoader.getInstance().displayImage(gridItemBean.picFilePath, hd.showPicView, mOptions);
							}
							hd.showPicView.setTag(gridItemBean.picFilePath);
						} else { // 本地路径
							hd.showPicView.setImageResource(R.drawable.add_img);
							hd.showPicView.setBackgroundResource(R.drawable.add_img);
							String uri = gridItemBean.picFilePath;
							if (!uri.startsWith("file://")) {
								uri = "file://" + uri;
							}
							ImageLoader.getInstance().displayImage(uri, hd.showPicView);
							hd.showPicView.setTag(gridItemBean.picFilePath);
						}
					}
					hd.showPicView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (ClickControlTool.isCanToClick()) {
								if (mGridItemLick != null) {
									// A cell with a picture reports its bean. An empty cell here
									// always lies at or after the first empty one, so it reports
									// only when an earlier cell is also empty. The first empty
									// cell itself reports nothing.
									if (!TextUtils.isEmpty(gridItemBean.picFilePath)) {
										mGridItemLick.itemClick(position, gridItemBean, false);
									} else {
										int firstPo = mGridAdapter.getFirstEmptyPosition();
										if (firstPo == -1) {
											mGridItemLick.itemClick(position, gridItemBean, false);
										} else if (firstPo < position) {
											mGridItemLick.itemClick(position, gridItemBean, false);
										} else if (firstPo > position) {
										}
									}
								}
							}
						}
					});
				}
				if (gridItemBean.isLastOne) {
					hd.showDelPicView.setVisibility(View.GONE);
				} else {
					// The delete icon shows only for beans flagged isCanDel. Its listener is
					// rebound on every getView, so a recycled view reports its current position.
					if (gridItemBean.isCanDel) {// 需要显示删除
						hd.showDelPicView.setVisibility(View.VISIBLE);
						hd.showDelPicView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (ClickControlTool.isCanToClick()) {
									if (mGridItemLick != null) {
										mGridItemLick.delPic(position, gridItemBean);
									}
								}
							}
						});
					} else {
						hd.showDelPicView.setVisibility(View.GONE);
					}
				}
				break;
			case 1:// 无插图
				if (convertView == null) {
					hd = new Handle();
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_car_release_pic_show_layout,
							null);
					hd.showPicView = (ImageView) convertView.findViewById(R.id.img_item_show_pic);
					hd.showDelPicView = (ImageView) convertView.findViewById(R.id.img_item_del);
					convertView.setTag(hd);
				} else {
					hd = (Handle) convertView.getTag();
				}
				// The add cell always reports its position with a null bean and istiandan true.
				hd.showPicView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (ClickControlTool.isCanToClick()) {
							if (mGridItemLick != null) {
								mGridItemLick.itemClick(position, null, true);
							}
						}
					}
				});
				hd.showPicView.setImageResource(0);
				hd.showPicView.setBackgroundResource(R.drawable.add_img);
				hd.showDelPicView.setVisibility(View.GONE);
				break;
			}

			return convertView;
		}

		class Handle {
			ImageView showPicView;
			ImageView showDelPicView;
		}

	}

	public static class GridItemBean {
		public boolean isCanDel = false;
		public String picFilePath = null;
		public boolean isLastOne = false;
		public boolean isFromNet = false;// 是否来至网络
		public Bitmap netBitmap = null;
	}
	public void notifyDataChange() {
		mGridAdapter.notifyDataSetChanged();
	}
	/**
	 * Full reset: clears the stored values and leaves a single add cell. clearAllShowAndInit does
	 * the same but keeps mLoadPicRequestMap.
	 */
	public void initPicLinearAll() {
		mLoadPicRequestMap.clear();
		mGridAdapter.clearAllShow();
		mGridAdapter.notifyDataSetChanged();
	}
	public void clearAllShowAndInit() {
		mGridAdapter.clearAllShow();
		mGridAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns the live map, not a copy, so callers' changes affect getAllValue.
	 */
	public LinkedHashMap<String, String> getReturnCodeMap() {
		return mLoadPicRequestMap;
	}

	public void putPicKeyAndValue(String key, String value) {
		mLoadPicRequestMap.put(key, value);
	}

	public String getPicKeyAndValueByKey(String key) {
		if (mLoadPicRequestMap.containsKey(key)) {
			return mLoadPicRequestMap.get(key);
		} else {
			return null;
		}
	}

	/**
	 * 移除key-value集合中的key-value
	 * 
	 * @param key
	 */
	public void removeKey(String key) {
		if (mLoadPicRequestMap.containsKey(key)) {
			mLoadPicRequestMap.remove(key);
		}
	}

	/**
	 * 清除key-value集合
	 */
	public void initPicKeyAndValue() {
		mLoadPicRequestMap.clear();
	}

	/**
	 * 检查key对应的值是否不为空，为空返回false
	 * 
	 * @return
	 */
	public boolean checkHasValueByKey(String key) {
		// False both for a missing key and for an empty stored value.
		String temp = mLoadPicRequestMap.get(key);
		if (TextUtils.isEmpty(temp)) {
			return false;
		}
		return true;
	}

	/**
	 * 返回所有有效的value值
	 * 
	 * @return
	 */
	public List<String> getAllValue() {
		// Walks only the grid's current paths, so values stored for deleted pictures or for other
		// keys are left out. Empty values are skipped too.
		List<String> returnList = new ArrayList<String>();
		List<String> allKeyList = mGridAdapter.getPicPathList();
		for (String k : allKeyList) {
			String temp = mLoadPicRequestMap.get(k);
			if (!TextUtils.isEmpty(temp)) {
				returnList.add(temp);
			}
		}
		return returnList;
	}

	/**
	 * 返回所有已添加的图片路径
	 * 
	 * @return
	 */
	public List<String> getHasLoadPicPathList() {
		return mGridAdapter.getPicPathList();
	}
}
