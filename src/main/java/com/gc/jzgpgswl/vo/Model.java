/*
 * Serializable holder for one car series: numeric id, display name and two int colour slots,
 * mirroring the colour fields on Make and Style.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 车系
 */
public class Model implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	/**
	 * Zero until set, like the other colour fields in this package.
	 */
	private int fontColor;
	private int itemColor;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getItemColor() {
		return itemColor;
	}

	public void setItemColor(int itemColor) {
		this.itemColor = itemColor;
	}

}
