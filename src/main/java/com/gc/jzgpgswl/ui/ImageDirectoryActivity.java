/*
 * Lets the user pick album images into the shared static list AlbumHelper.allUploadImgPaths, which
 * the grid adapter fills as items are toggled. onCreate reads the limit and the count already
 * chosen from the intent, queries the media store for image paths, and wires the adapter to a
 * handler for the over-limit toast and to a callback that updates the OK button's count. Both
 * buttons close the screen, but only cancel empties the list first.
 */
package com.gc.jzgpgswl.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.ImageGridAdapter;
import com.gc.jzgpgswl.uitls.AlbumHelper;
import com.gc.jzgpgswl.uitls.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图: 选中的路径放在 AlbumHelper.allUploadImgPaths, 调用者在返回时读取
 */
public class ImageDirectoryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Kept as a field so the selection callback can rewrite its label, e.g. 完成(3) after three
	 * picks.
	 */
	private Button mBtnOk;

	private int mMaxUploadCount;

	/** 超过可选数量时 ImageGridAdapter 发来 0 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showMsgToast("最多可以上传" + mMaxUploadCount + "张图片");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_directory);
		// Falls back to 12 when the caller passes no limit; the same value feeds the toast and the
		// adapter.
		mMaxUploadCount = getIntent().getIntExtra(CameraActivity.MAX_LOAD_PIC_NUM, 12);

		mBtnOk = (Button) findViewById(R.id.btn_image_directory_ok);
		mBtnOk.setOnClickListener(this);
		findViewById(R.id.btn_image_directory_cancel).setOnClickListener(this);

		ImageGridAdapter adapter = new ImageGridAdapter(this, queryImages(), mHandler,
				AlbumHelper.allUploadImgPaths);
		adapter.setHasLoadPicNum(getIntent().getIntExtra(CameraActivity.HAS_LOAD_PIC_NUM, 0));
		adapter.setMaxUploadCount(mMaxUploadCount);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			@Override
			public void selectImgCount(int selectTotal) {
				mBtnOk.setText("完成(" + selectTotal + ")");
			}
		});
		((GridView) findViewById(R.id.grid_image_directory)).setAdapter(adapter);
	}

	/** 相册里的图片, 新的在前 */
	private List<ImageItem> queryImages() {
		List<ImageItem> items = new ArrayList<ImageItem>();
		// Only the DATA column is projected, so column 0 below is the file path; DATE_ADDED DESC
		// puts the newest images first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA}, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor == null) {
			return items;
		}
		while (cursor.moveToNext()) {
			ImageItem item = new ImageItem();
			item.setImagePath(cursor.getString(0));
			items.add(item);
		}
		cursor.close();
		return items;
	}

	@Override
	public void onClick(View v) {
		// 取消时不带走任何选择
		if (v.getId() == R.id.btn_image_directory_cancel) {
			// This empties the whole shared list, including paths that were chosen before this
			// screen opened.
			AlbumHelper.allUploadImgPaths.clear();
		}
		finish();
	}
}
