/*
 * Opens the system gallery picker or camera from the host Activity and turns the result into a
 * bitmap plus file path, delivered through TakePicAndPhoneCallBack. getPic and getPhone start
 * activities with their request codes, and the host must pass its onActivityResult request code
 * and intent on to setResult, which branches on those codes. getPhone must run before a camera
 * result is handled, because it sets mPhoneSavePath, which setResult reads. compressPicFile works
 * on its own: it writes compressed image bytes to a fixed file on external storage and returns
 * that path, or null.
 */
package com.gc.jzgpgswl.uitls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhoneAndPicUtilTool {
	/**
	 * setResult matches on these two request codes, so the host must pass the request code it
	 * receives unchanged.
	 */
	private final int PHOTO_GRAPH = 1004;// 拍照
	private final int PHOTO_ZOOM = 1005; // 相册
	private Context mContext;
	private TakePicAndPhoneCallBack mCallback;
	private File mPhoneSavePath;
	
	@SuppressWarnings("unused")
	private TakePhoneAndPicUtilTool(){
	}
	
	private TakePhoneAndPicUtilTool(Context con, TakePicAndPhoneCallBack callback){
		mContext = con;
		mCallback = callback;
	}
	
	/**
	 * A null context gives a null tool, so callers must check the result; the context must be an
	 * Activity because getPic, getPhone and setResult cast it.
	 */
	public static TakePhoneAndPicUtilTool getInstance(Context con, TakePicAndPhoneCallBack callback){
		if(con == null){
			return null;
		}
		return new TakePhoneAndPicUtilTool(con, callback);
	}
	
	/*
	 * 打开系统相册
	 */
	public void getPic() {
		//调用系统的相册
		Intent in = new Intent(Intent.ACTION_PICK,
                null);

        in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        
        ((Activity)mContext).startActivityForResult(in, PHOTO_ZOOM);
	}
	
	public void getPhone() {
		//调用照相机
		mPhoneSavePath = new File(Environment.getExternalStorageDirectory(), "share.jpg");
        // Any earlier share.jpg is removed so that only the new capture is left at the camera's
        // output path.
        if(mPhoneSavePath.exists()){
        	mPhoneSavePath.delete();
        }

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to this file rather than returning it in the intent,
		// which is why setResult reads mPhoneSavePath and ignores the intent for camera results.
		Uri imageUri = Uri.fromFile(mPhoneSavePath);
		//指定图片输出地址
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		((Activity)mContext).startActivityForResult(cameraIntent, PHOTO_GRAPH);
	}
	
	public void setResult(int requestCode, Intent intent){
		if(mContext == null)return;
		switch (requestCode) {
		case PHOTO_GRAPH:
			// 拍照之后显示图片
			Uri uriP;
			try {
				String imgPathP = null;
				// Copies the saved photo into the MediaStore; a null return is reported to the
				// callback as a null result.
				String insertedP = MediaStore.Images.Media.insertImage(
						mContext.getContentResolver(),
						mPhoneSavePath.getAbsolutePath(), null, null);
				if (insertedP == null) {
					if(mCallback != null)
						mCallback.returnObjForPhone(null);
					break;
				}
				uriP = Uri.parse(insertedP);
				imgPathP = ImgUtils.getImagePath((Activity)mContext, uriP);
				ReturnObj o = new ReturnObj();
				if (!TextUtils.isEmpty(imgPathP)) {
					Bitmap bitmap = ImgUtils.toBitmap(imgPathP);
					o.bitmap = bitmap;
					// failPath is the original share.jpg path, not the MediaStore path that was
					// used to decode the bitmap.
					o.failPath = mPhoneSavePath.getPath();
					if(mCallback != null)
						mCallback.returnObjForPhone(o);
				}else{
					if(mCallback != null)
						mCallback.returnObjForPhone(null);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				if(mCallback != null)
					mCallback.returnObjForPhone(null);
			}
			break;
		case PHOTO_ZOOM:
			// 相册选择图片之后返回图片
			if (intent == null) {
				if(mCallback != null)
					mCallback.returnObjForPic(null);
				break;
			}
			Uri uri = intent.getData();

			String imgPath = ImgUtils.getImagePath((Activity)mContext, uri);
			Bitmap mChooseImg = ImgUtils.toBitmap(imgPath);
			ReturnObj o = new ReturnObj();
			o.bitmap = mChooseImg;
			o.failPath = imgPath;
			if(mCallback != null)
				mCallback.returnObjForPic(o);
			break;
		// Request codes that are not from this tool are ignored, so the host may forward every
		// activity result here.
		default:
			break;
		}
	}
	
	public interface TakePicAndPhoneCallBack{
		void returnObjForPhone(Object obj);
		void returnObjForPic(Object obj);
	}
	
	public class ReturnObj {
		public Bitmap bitmap;
		public String failPath;
	}

	/**
	 * 压缩图片并生成文件
	 * 
	 * @param filePic 源图片路径
	 * @return 生成的文件地址
	 */
	public static String compressPicFile(String filePic) {
		// The compressed bytes are produced before any storage check, so the output file always
		// receives an already compressed image.
		byte[] byt = ImgUtils.getAndCompressBitmapToByte(filePic);
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		File file = null;
		String rePath = null;
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在

			File sd = Environment.getExternalStorageDirectory(); // 获取根目录
			if (sdCardExist) // 如果SD卡存在，则获取跟目录
			{
				File des = new File(sd.toString() + "/" + "jzgUpPic" + "/"); // file:///sdcard/xxx/
				if (!des.exists()) {// 如果文件夹不存在
					des.mkdirs();// 创建文件夹xxx
				}
				// The file name is fixed, so each call overwrites the previous output.
				file = new File(des.toString(), "toShare.jpg");
				if (!file.exists())
					file.createNewFile();// 文件不存在则创建
				fos = new FileOutputStream(file);

				bos = new BufferedOutputStream(fos);
				bos.write(byt);
				bos.flush();
				
				rePath = file.getPath();
			} else
				throw new FileNotFoundException("--File not found exception---");

		} catch (FileNotFoundException e) {
			// 无SD卡或文件无法打开时返回 null
		} catch (IOException io) {
			System.out.println(io.getMessage());

		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Stays null when no card is mounted or when opening or writing the file fails, because it
		// is set only after a successful write.
		return rePath;
	}
	 
	
	
}
