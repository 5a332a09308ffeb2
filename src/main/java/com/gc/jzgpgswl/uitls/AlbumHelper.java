package com.gc.jzgpgswl.uitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册辅助类
 */
public class AlbumHelper {

	/** 已选择待上传的相册图片路径 */
	public static List<String> allUploadImgPaths = new ArrayList<String>();

}
