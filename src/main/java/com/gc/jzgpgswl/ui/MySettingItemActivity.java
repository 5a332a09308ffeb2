/*
 * Settings sub-page that toggles push delivery through JPush, shows and clears the app's cache
 * size, shows the installed version name, starts an update check, and logs out and exits. The
 * cache size is summed on an AsyncTask over the cache, files and external cache directories. It is
 * formatted into a unit label and handed to mHandler as message 1 after a 500 ms delay. onResume
 * starts that count only while the size label is empty, so the figure is computed once. After
 * that, only clearing changes it, by writing "0.0MB" without recounting. The push icon's selected
 * state stands for push being on.
 */
package com.gc.jzgpgswl.ui;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppManager;
import com.gc.jzgpgswl.app.UMUpdateManager;
import com.gc.jzgpgswl.uitls.ShowDialogTool;

import java.io.File;
import java.text.DecimalFormat;

/*
 * 设置二级页面
 */
public class MySettingItemActivity extends BaseActivity implements
		View.OnClickListener {
	private Button return_btn;
	private Button kill_app;
	private RelativeLayout mRelPushSwitch;
	private ImageView mImgPushIcon;
	private RelativeLayout mRelClearCache;
	private TextView mTvCacheSize;
	private RelativeLayout mRelVersionShow;
	private TextView mTvVersionShowSize;

	/**
	 * Created as a field, so it binds to the main thread's looper when the activity is
	 * constructed. Message 0 opens a clear-cache confirmation; message 1 carries the formatted
	 * size string.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				dismissLoadingDialog();
				// 弹窗
				ShowDialogTool.showTitleAndMsgViewDialog(
						MySettingItemActivity.this, "提示", "确定清理缓存?",
						new ShowDialogTool.DialogCallBack() {

							@Override
							public void cancelBack(View v) {
							}

							@Override
							public void applyBack(View v) {
								// Clears the same three directories that the size count sums.
								deleteFilesByDirectory(getCacheDir());
								deleteFilesByDirectory(getFilesDir());
								deleteFilesByDirectory(getExternalCacheDir());
								mTvCacheSize.setText("0.0MB");
							}
						});

				break;
			case 1:
				dismissLoadingDialog();
				String size = (String) msg.obj;
				// A null or empty result is shown as 0.0MB.
				if (TextUtils.isEmpty(size)) {
					mTvCacheSize.setText("0.0MB");
				} else {
					mTvCacheSize.setText("" + size);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_setting_item);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty label means no count has run yet; a label already showing a size or 0.0MB skips
		// the background work.
		String cache = mTvCacheSize.getText().toString();
		if (TextUtils.isEmpty(cache)) {
			toShowLoadingDialog();
			// 开启子线程计算缓存大小
			File[] files = new File[] { this.getCacheDir(), this.getFilesDir(),
					this.getExternalCacheDir() };
			// Passing 1 makes the result arrive at mHandler's size-update branch.
			toRunBack(files, 1);
		}
	}

	public void init() {
		super.init();
		return_btn = (Button) findViewById(R.id.return_btn);
		kill_app = (Button) findViewById(R.id.kill_app);
		mRelPushSwitch = (RelativeLayout) findViewById(R.id.rel_settings_push_status);
		mImgPushIcon = (ImageView) findViewById(R.id.img_settings_push_icon);
		mRelClearCache = (RelativeLayout) findViewById(R.id.rel_settings_clear_cache);
		mTvCacheSize = (TextView) findViewById(R.id.tv_settings_clear_cache_size);
		mRelVersionShow = (RelativeLayout) findViewById(R.id.rel_settings_version_show);
		mTvVersionShowSize = (TextView) findViewById(R.id.tv_settings_version_show_size);
		mRelPushSwitch.setOnClickListener(this);
		mRelClearCache.setOnClickListener(this);

		return_btn.setOnClickListener(this);
		kill_app.setOnClickListener(this);
		mRelVersionShow.setOnClickListener(this);
		mImgPushIcon.setSelected(true);
		// The icon is synced with JPush's actual state here, so it is right even if push was
		// stopped in an earlier session.
		boolean isStopped = JPushInterface.isPushStopped(getApplicationContext());
		if (!isStopped) {
			mImgPushIcon.setSelected(true);
			mImgPushIcon.setImageResource(R.drawable.on);
		} else {
			mImgPushIcon.setSelected(false);
			mImgPushIcon.setImageResource(R.drawable.off);
		}
		// 显示版本信息
		try {
			// If reading the package info fails, the version label is simply left unset.
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			mTvVersionShowSize.setText("当前版本" + versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_btn:
			finish();// 销毁activity
			break;
		case R.id.rel_settings_push_status:
			// The icon's selected flag is the only record of the switch; it flips together with
			// the image and the JPush call so the three stay in step.
			if (mImgPushIcon.isSelected()) {
				mImgPushIcon.setSelected(false);
				mImgPushIcon.setImageResource(R.drawable.off);
				JPushInterface.stopPush(getApplicationContext());
			} else {
				mImgPushIcon.setSelected(true);
				mImgPushIcon.setImageResource(R.drawable.on);
				JPushInterface.resumePush(getApplicationContext());
			}
			break;
		case R.id.rel_settings_clear_cache:
			// 清除缓存
			String cacheSize = mTvCacheSize.getText().toString();
			// The dialog is skipped while the size is still unknown (empty) or already 0.0MB.
			if (!TextUtils.isEmpty(cacheSize) && !cacheSize.equals("0.0MB")) {
				ShowDialogTool.showTitleAndMsgViewDialog(this, "提示",
						"缓存可以提高浏览速度\r\n是否确认清除缓存？", "清除", null, new ShowDialogTool.DialogCallBack() {
							@Override
							public void applyBack(View v) {
								deleteFilesByDirectory(getCacheDir());
								deleteFilesByDirectory(getFilesDir());
								deleteFilesByDirectory(getExternalCacheDir());
								mTvCacheSize.setText("0.0MB");
							}

							@Override
							public void cancelBack(View v) {
							}
						});
			}
			break;
		case R.id.rel_settings_version_show :
			UMUpdateManager.getInstance().umengUpdate(getApplicationContext(), true);
			break;
		case R.id.kill_app:
			// 退出应用
			clearUserInfo();
			// User data is cleared before AppExit, so the next start finds no stored login.
			AppManager.getAppManager().AppExit(this);
			break;

		default:
			break;
		}
	}

	/**
	 * 退出登录
	 */
	private void clearUserInfo() {
		// 清理个人数据
		SharedPreferences preferences = getSharedPreferences(
				"user_info", MODE_PRIVATE);
		// commit writes synchronously, so the preferences are already empty when the exit in
		// onClick follows.
		preferences.edit().clear().commit();

		// 清理极光注册数据 清除别名 清除标签
		JPushInterface.setAliasAndTags(getApplicationContext(), "", null, null);
		// Drops the in-memory login model as well as the stored copy.
		appContext.setmLoginResultModels(null);
		// 退出聊天账号
		appContext.logout(null);
	}

	/**
	 * 获取文件Length
	 * 
	 * @param file
	 * @return
	 */
	private double toGetLength(File file) {
		double filesLength = 0;
		// Null covers a directory that is not available, such as a missing external cache, and
		// counts as 0.
		if (file == null) {
			return filesLength;
		}
		// Directories and missing paths take this branch; listFiles returns null for a path that
		// does not exist, so such a path yields 0. A directory holding files of 1000 and 24 bytes
		// returns 1024.
		if (!file.exists() || !file.isFile()) {
			File[] listFiles = file.listFiles();
			if (listFiles != null) {
				for (File f : listFiles) {
					filesLength += toGetLength(f);
				}
			}
		} else {
			filesLength = file.length();
		}
		return filesLength;
	}

	/**
	 * 使用异步开启子线程方式
	 * 
	 * @param files
	 */
	private void toRunBack(final File[] files, final int what) {
		AsyncTask<File, String, String> mAsyncTask = new AsyncTask<File, String, String>() {
			@Override
			protected String doInBackground(File... params) {
				// The B and KB steps each divide by 1024 whether or not their test passes, so the
				// MB step gets megabytes and always sets the label: 6,291,456 bytes shows "6.0MB",
				// a few KB rise to the 0.1 floor. Over 2014 MB the GB step shows gigabytes.
				double filesLength = 0;
				String re = "";
				// getExternalCacheDir can return null; toGetLength counts that as 0, so the other
				// two directories are still summed.
				for (File file : params) {
					filesLength += toGetLength(file);
				}
				// B单位的优化操作
				if (filesLength / 2014 > 1) {
					filesLength = filesLength / 1024;
					re = getValueFromDouble(filesLength) + "B";
				} else {
					filesLength = filesLength / 1024;
				}
				// KB 单位优化
				if (filesLength / 2014 > 1) {
					filesLength = filesLength / 1024;
					re = getValueFromDouble(filesLength) + "KB";
				} else {
					filesLength = filesLength / 1024;
				}
				// MB 单位优化
				if (filesLength / 2014 > 1) {
					re = getValueFromDouble(filesLength) + "MB";
				} else {
					// Totals under 0.1 MB show as 0.1MB; even a total of 0 bytes reaches this
					// branch and is shown as 0.1MB.
					if (filesLength < 0.1) {
						filesLength = 0.1;
					}
					re = getValueFromDouble(filesLength) + "MB";

				}
				// GB单位优化
				if (filesLength / 2014 > 1) {
					filesLength = filesLength / 1024;
					re = getValueFromDouble(filesLength) + "GB";
				}

				return re;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// what is the code passed to toRunBack, so the caller picks which handler branch
				// receives the label.
				Message msg = mHandler.obtainMessage(what);
				msg.obj = result;
				// The handler receives the label 500 ms after the task finishes, and the loading
				// dialog stays up until then.
				mHandler.sendMessageDelayed(msg, 500);
			}

		};
		mAsyncTask.execute(files);

	}

	/**
	 * 设置精度
	 * 
	 * @param filesLength
	 * @return
	 */
	private String getValueFromDouble(double filesLength) {
		String string = null;
		// Zero is shown as 0.0 without formatting; other values keep one decimal with grouping,
		// e.g. 1234.56 becomes 1,234.6.
		if (filesLength == 0) {
			string = "0.0";
		} else {
			DecimalFormat decimalFormat = new DecimalFormat("#,##0.0");
			string = decimalFormat.format(filesLength);
		}
		return string;
	}

	/**
	 * 清除文件夹
	 * 
	 * @param directory
	 */
	private void deleteFilesByDirectory(File directory) {
		// Only direct children are deleted; File.delete fails on a subdirectory that still has
		// contents, so such a subdirectory and its files remain.
		if (directory != null && directory.exists() && directory.isDirectory()) {
			for (File item : directory.listFiles()) {
				item.delete();
			}
		}
	}
}
