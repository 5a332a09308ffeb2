/*
 * Base class for the app's activities. onCreate gives each subclass the application object, a
 * loading-dialog manager, the shared image loader with default display options and a fade-in
 * listener, and registers the activity with AppManager. onDestroy closes any loading dialog and
 * removes that registration. Subclasses call super.onCreate before using these fields, and they
 * override init, calling super.init at its end.
 */
package com.gc.jzgpgswl.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.app.AppManager;
import com.gc.jzgpgswl.uitls.DialogManager;
import com.gc.jzgpgswl.view.dialog.ShowMessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 所有界面的基类: 应用对象, 加载对话框, 图片加载和提示信息
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * 请求出错时由网络层回调, 显示出错信息
	 */
	public interface RequestExceptionListener {
		void showMessageDialog(String msg);
	}

	protected AppContext appContext;

	protected Dialog mDialog;

	protected DialogManager mDialogManager;

	protected ImageLoader imageLoader;

	protected DisplayImageOptions mOptions;

	protected ImageLoadingListener mAnimateFirstListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = (AppContext) getApplication();
		mDialogManager = new DialogManager();
		imageLoader = ImageLoader.getInstance();
		// Loading shows no_car, while an empty URI or a failed load shows no_car2. Images are
		// cached both in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.no_car)
				.showImageForEmptyUri(R.drawable.no_car2)
				.showImageOnFail(R.drawable.no_car2)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
		mAnimateFirstListener = new AnimateFirstDisplayListener();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Closing the loading dialog here keeps it from outliving the activity.
		dismissLoadingDialog();
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	public void init() {
	}

	public void toShowLoadingDialog() {
		// A new dialog is made only when none is showing, so back-to-back requests share one
		// spinner, and one dismissLoadingDialog closes it for all of them.
		if (mDialog == null || !mDialog.isShowing()) {
			mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
		}
	}

	public void dismissLoadingDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	public void showError(String msg) {
		// A null message becomes an empty string before it reaches appContext.
		appContext.showError(msg == null ? "" : msg, this);
	}

	public void showInfo(String msg) {
		appContext.showInfo(msg == null ? "" : msg, this);
	}

	public void showMsgToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public String getStringById(int resId) {
		return getResources().getString(resId);
	}

	/**
	 * 关闭加载对话框, 并在对话框中显示出错信息
	 */
	public void showExceptionDialog(Context context, Dialog loadingDialog, String msg) {
		// This closes the dialog passed in, which need not be mDialog, before msg is shown in a
		// new ShowMessageDialog.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		new ShowMessageDialog(context, R.style.dialog, false).toShowMsgInDialog(msg);
	}

	/** 每张图片在进程中第一次显示时淡入 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list is static and synchronized, so every activity and loader callback shares one
		 * history. URIs are never removed, so each image fades in at most once per process.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null && !displayedImages.contains(imageUri)) {
				// The fade lasts 500 ms. A null bitmap is neither animated nor recorded, so that
				// URI can still fade in on a later successful load.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
