/*
 * Serializable holder for one brand entry in a brand list: id, logo, name, the initial-letter
 * group it is sorted under, and two int colour slots for its row.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 品牌
 */
public class Make implements Serializable {
	private static final long serialVersionUID = 1L;
	private int makeId;
	private String makeLogo;
	private String groupName; //首字母分组
	private String makeName;
	/**
	 * Plain int with no default besides zero; callers choose the value when they build or style
	 * the row.
	 */
	private int fontColor;
	/**
	 * Same as fontColor: zero until a caller sets it.
	 */
	private int itemColor;

	public int getMakeId() {
		return makeId;
	}

	public void setMakeId(int makeId) {
		this.makeId = makeId;
	}

	public String getMakeLogo() {
		return makeLogo;
	}

	public void setMakeLogo(String makeLogo) {
		this.makeLogo = makeLogo;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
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
