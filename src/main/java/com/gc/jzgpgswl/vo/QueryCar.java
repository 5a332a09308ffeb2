/*
 * Serializable row of the car-source list: name, picture, price, mileage and dates kept as text,
 * plus an int id and sale status.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 车源列表项
 */
public class QueryCar implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The car-source tests identify list rows by this value, for example checking that each starts
	 * with the chosen brand.
	 */
	private String fullName;
	private String imgUrl;
	/**
	 * Kept as text, so any unit or formatting is whatever the reply carried; nothing here parses
	 * it.
	 */
	private String marketPrice;
	/**
	 * Also text, not a number.
	 */
	private String mileage;
	/**
	 * Text date with no parsing or validation here.
	 */
	private String registDate;
	/**
	 * Numeric id of the car source, zero until set.
	 */
	private int carsourceid;
	private String publishDate;
	private String cityname;
	/**
	 * Plain int, zero until set; its codes come from the reply.
	 */
	private int saleStatus;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getRegistDate() {
		return registDate;
	}

	public void setRegistDate(String registDate) {
		this.registDate = registDate;
	}

	public int getCarsourceid() {
		return carsourceid;
	}

	public void setCarsourceid(int carsourceid) {
		this.carsourceid = carsourceid;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public int getSaleStatus() {
		return saleStatus;
	}

	public void setSaleStatus(int saleStatus) {
		this.saleStatus = saleStatus;
	}

}
