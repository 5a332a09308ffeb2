package com.gc.jzgpgswl.huanxin.chat.domain;

/**
 * Plain holder for a local video; fields are filled directly, with no checks.
 */
public class VideoEntity {

	// 视频ID
	public int ID;
	// 视频标题
	public String title;
	// 视频时间
	public int duration;
	// 视频大小
	public int size;
	// 视频存放路径
	public String filePath;
}
