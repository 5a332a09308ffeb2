/*
 * Writes captured JPEG bytes to a file in the app's external cache directory. It records each
 * file's path and rotation as an ImageItem in a static synchronized list that every instance
 * shares. The camera screen shows that list and removes items from it by index.
 */
package com.gc.jzgpgswl.ui;

import android.content.Context;

import com.gc.jzgpgswl.uitls.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CameraHelper {
	public Context context;
	/**
	 * Static: it outlives any one helper or activity and is cleared only by its callers.
	 */
	public static List<ImageItem> caramaItemBuffer = Collections.synchronizedList(new LinkedList<ImageItem>());
	
	public CameraHelper(Context context) {
		this.context = context;
	}

	public  void savePicToContentResolver(byte[] data, Context context, int rotation) {

		File dirPic = context.getExternalCacheDir();  
		// The directory is created if it is missing.
		if (!dirPic.exists()) {  
			dirPic.mkdirs();  
		} 
		long dateTaken = System.currentTimeMillis();  
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-", Locale.CHINA);  
		// A date prefix in yyyy-MM-dd- form followed by the current milliseconds. Two saves in the
		// same millisecond get the same name.
		String filename =  format.format(new Date()) + dateTaken;  
		File picFile = new File(dirPic,filename+".jpg");  
		// An existing file with the same name is reused and overwritten; a failed create aborts
		// without adding an item.
		if (!picFile.exists()) {
			try {
				picFile.createNewFile();
			} catch(IOException e) {
				e.printStackTrace();
				return;
			}
		} 
		OutputStream os = null;
		ImageItem item = null;
		try {  
			os = new FileOutputStream(picFile);  
			os.write(data);  
			os.flush();
			String picPath=picFile.getAbsolutePath();
			System.out.println("pic原图路径："+picPath);
			item = new ImageItem();
			item.setImagePath(picPath);
			item.setRotation(rotation);
			addItem(item);
		} catch (Exception ee) {  
			// If the failure came before the item was built, item is null and the contains check
			// skips the removal.
			removeItem(item);
		} finally {  
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}  
	}
	
	
	public void addItem(ImageItem item) {
		// Locks only this instance; the list's own synchronized wrapper guards single calls across
		// instances.
		synchronized (this) {
			if (caramaItemBuffer != null) {
				caramaItemBuffer.add(item);
			}
		}

	}

	public void removeItem(ImageItem item) {
		synchronized (this) {
			if (caramaItemBuffer != null && caramaItemBuffer.contains(item)) {
				caramaItemBuffer.remove(item);
			}
		}
	}

	public void removeByPosition(int position) {
		synchronized (this) {

			// Positions at or past the end are ignored.
			if (caramaItemBuffer != null && caramaItemBuffer.size()>position) {
				caramaItemBuffer.remove(position);
			}
		}
	}

}
