/*
 * Serializable holder for one car model: id, names, model year, guide price text, two colour
 * slots, and the earliest and latest selectable registration months.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 车型
 */
public class Style implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	/**
	 * Model year as an int, zero until set.
	 */
	private int year;
	/**
	 * Text, so any unit or formatting comes from the reply unchanged.
	 */
	private String nowMsrp; //指导价
	/**
	 * Longer name kept separately from name; StyleCategory shows only name.
	 */
	private String fullName;
	private int fontColor;
	private int itemColor;
	/**
	 * Because the yyyy-MM format is fixed width, these strings sort in date order; for example
	 * 2015-03 sorts before 2016-01.
	 */
	private String maxYEAR; //可选上牌时间上限 yyyy-MM
	private String minYEAR; //可选上牌时间下限 yyyy-MM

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

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public String getNowMsrp() {
		return nowMsrp;
	}

	public void setNowMsrp(String nowMsrp) {
		this.nowMsrp = nowMsrp;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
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

	public String getMaxYEAR() {
		return maxYEAR;
	}

	public void setMaxYEAR(String maxYEAR) {
		this.maxYEAR = maxYEAR;
	}

	public String getMinYEAR() {
		return minYEAR;
	}

	public void setMinYEAR(String minYEAR) {
		this.minYEAR = minYEAR;
	}

}
