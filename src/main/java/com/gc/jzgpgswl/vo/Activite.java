package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 活动弹窗
 */
public class Activite extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String PicPath;

	public String getPicPath() {
		return PicPath;
	}

	public void setPicPath(String picPath) {
		PicPath = picPath;
	}

}
