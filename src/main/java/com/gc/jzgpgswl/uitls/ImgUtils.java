/*
 * Bitmap helpers built on BitmapFactory and HttpURLConnection: they download an image, save one as
 * JPEG to external storage, map a content Uri to a file path, and load files downsampled to about
 * 480x800. The loading path feeds the byte and Base64 helpers: getSmallBitmap decodes,
 * getAndCompressBitmapToByte compresses to JPEG quality 80, and bitmapToString encodes. Load and
 * download failures come back as null bitmaps or empty byte arrays, and saveImage reports its
 * result in a toast.
 */
package com.gc.jzgpgswl.uitls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.Toast;

/**
 * 图片工具
 */
public class ImgUtils {

	private ImgUtils() {
	}

	/**
	 * 下载网络图片 (在子线程调用)
	 */
	public static Bitmap getHttpBitmap(String url) {
		Bitmap bitmap = null;
		try {
			// Any exception, including a connect timeout after 10 s, is printed and yields null; a
			// body that is not an image also gives null from decodeStream.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public static Bitmap getBitmapByUrl(String url) {
		return getHttpBitmap(url);
	}

	/**
	 * 保存到 SD 卡 JZGApp/save 目录并通知相册
	 */
	public static void saveImage(Context context, Bitmap bitmap) {
		try {
			// mkdirs creates both JZGApp and save when they are missing.
			File dir = new File(Environment.getExternalStorageDirectory(), "JZGApp/save");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Naming files by the current milliseconds keeps saves made in different milliseconds
			// from overwriting each other.
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// The media-scanner broadcast makes the new file show up in the gallery.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Toast.makeText(context, "已保存到" + file.getPath(), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Uri 转文件路径
	 */
	public static String getImagePath(Activity activity, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}

	/**
	 * 按 480x800 以内采样
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// Doubles the factor while either side would still reach the target after one more
		// halving; for 3000x4000 this gives 2, then 4, and stops at 750x1000 because 375 < 480 and
		// 500 < 800.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				|| options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * 读取文件为缩小后的图片 (约 480x800)
	 */
	public static Bitmap getSmallBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options and allocates no pixels; the
		// second pass decodes with the chosen sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, 480, 800);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap toBitmap(String path) {
		return getSmallBitmap(path);
	}

	/**
	 * 图片转 JPEG 字节
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// A null bitmap yields an empty array.
		if (bm != null) {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}
		return baos.toByteArray();
	}

	/**
	 * 读取文件, 缩小并压成 JPEG 字节
	 */
	public static byte[] getAndCompressBitmapToByte(String path) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = getSmallBitmap(path);
		if (bitmap != null) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		}
		return baos.toByteArray();
	}

	/**
	 * 读取文件, 缩小压缩后转 Base64
	 */
	public static String bitmapToString(String path) {
		// Base64.DEFAULT inserts line breaks into the output.
		return Base64.encodeToString(getAndCompressBitmapToByte(path), Base64.DEFAULT);
	}

	/**
	 * 按比例缩放
	 */
	public static Bitmap zoomImageFromScale(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// With filter set to true the scaled pixels are smoothed; a scale of 0.5 turns 800x600
		// into 400x300.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

}
