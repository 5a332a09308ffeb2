package com.gc.jzgpgswl.view.crop;

import android.os.Environment;

/**
 * Paths used by the photo crop code.
 */
public class FileUtilTool {

	/** Root of the external storage (sic: PAHT). */
	public static final String SDCARD_PAHT = Environment.getExternalStorageDirectory().getPath();
}
