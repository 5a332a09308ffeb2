package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 查看大图
 */
public class Gallery implements Serializable {
	private static final long serialVersionUID = 1L;
	private int position;
	private List<String> pics;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

}
