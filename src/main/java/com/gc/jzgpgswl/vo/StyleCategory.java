/*
 * Model list for one model year laid out for a sectioned list: position 0 is the year heading and
 * the models follow at positions 1 onward. Item count is the number of models plus one. Callers
 * must add models before reading positions.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按年款分组的车型列表, 位置 0 是年款, 后面是车型
 */
public class StyleCategory implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty rather than null, so addItem works straight after construction.
	 */
	private List<Style> mCategoryItem = new ArrayList<Style>();
	private String mCategoryName;

	public StyleCategory(String mCategroyName) {
		mCategoryName = mCategroyName;
	}

	public List<Style> getmCategoryItem() {
		return mCategoryItem;
	}

	public void setmCategoryItem(List<Style> mCategoryItem) {
		this.mCategoryItem = mCategoryItem;
	}

	public String getmCategoryName() {
		return mCategoryName;
	}

	public void addItem(Style pItemName) {
		mCategoryItem.add(pItemName);
	}

	/**
	 * Shifts by one past the heading; with two models, getItem(0) is the heading, getItem(1) the
	 * first model and getItem(2) the second.
	 */
	public String getItem(int pPosition) {
		return pPosition == 0 ? mCategoryName : mCategoryItem.get(pPosition - 1).getName();
	}

	/**
	 * Position must be at least 1: position 0 is the heading, and get(-1) would throw
	 * IndexOutOfBoundsException.
	 */
	public int getFontColor(int pPosition) {
		return mCategoryItem.get(pPosition - 1).getFontColor();
	}

	/**
	 * Counts the heading row too, so an empty group still reports 1.
	 */
	public int getItemCount() {
		return mCategoryItem.size() + 1;
	}

}
