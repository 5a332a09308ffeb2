/*
 * File helpers: a null-tolerant existence check and a recursive delete that empties a directory
 * depth-first before removing it.
 */
package com.gc.jzgpgswl.uitls;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

	private FileUtil() {
	}

	public static boolean exists(File file) {
		return file != null && file.exists();
	}

	/**
	 * 删除文件, 目录则连同其内容一起删除
	 */
	public static void delete(File file) {
		// Children go first because File.delete removes only empty directories.
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					delete(f);
				}
			}
		}
		file.delete();
	}

	public static void delete(String path) {
		delete(new File(path));
	}

}
