/*
 * Serializable record for one auction listing. Prices, mileage, registration and publish dates,
 * the over-one-day flag and the detail link are all kept as Strings, so no numeric or date
 * handling happens here. RemainingTime is the only numeric field, and it is 0 until set.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class AuctionItemModel implements Serializable{
	/**
	 * A fixed version id keeps serialized listings readable after compatible class edits.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Long rather than String, unlike the other time fields, so callers can do arithmetic on it
	 * directly.
	 */
	private long RemainingTime;
	private String PublishTime;
	private String RegDateString;
	/**
	 * Both prices are text, so comparing them as numbers requires the caller to parse them first.
	 */
	private String Price;
	private String PicPath;
	private String MyPrice;
	private String MileageString;
	private String Id;
	private String FullName;
	private String CityName;
	private String Over1Day;
	private String DetailLink;
	private String NowMsrp;
	public long getRemainingTime() {
		return RemainingTime;
	}
	public void setRemainingTime(long remainingTime) {
		RemainingTime = remainingTime;
	}
	public String getPublishTime() {
		return PublishTime;
	}
	public void setPublishTime(String publishTime) {
		PublishTime = publishTime;
	}
	public String getRegDateString() {
		return RegDateString;
	}
	public void setRegDateString(String regDateString) {
		RegDateString = regDateString;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getPicPath() {
		return PicPath;
	}
	public void setPicPath(String picPath) {
		PicPath = picPath;
	}
	public String getMyPrice() {
		return MyPrice;
	}
	public void setMyPrice(String myPrice) {
		MyPrice = myPrice;
	}
	public String getMileageString() {
		return MileageString;
	}
	public void setMileageString(String mileageString) {
		MileageString = mileageString;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getOver1Day() {
		return Over1Day;
	}
	public void setOver1Day(String over1Day) {
		Over1Day = over1Day;
	}
	public String getDetailLink() {
		return DetailLink;
	}
	public void setDetailLink(String detailLink) {
		DetailLink = detailLink;
	}
	public String getNowMsrp() {
		return NowMsrp;
	}
	public void setNowMsrp(String nowMsrp) {
		NowMsrp = nowMsrp;
	}
	/**
	 * Lists all thirteen fields in declaration order, showing null for unset Strings.
	 */
	@Override
	public String toString() {
		return "AuctionItemModel [RemainingTime=" + RemainingTime
				+ ", PublishTime=" + PublishTime + ", RegDateString="
				+ RegDateString + ", Price=" + Price + ", PicPath=" + PicPath
				+ ", MyPrice=" + MyPrice + ", MileageString=" + MileageString
				+ ", Id=" + Id + ", FullName=" + FullName + ", CityName="
				+ CityName + ", Over1Day=" + Over1Day + ", DetailLink="
				+ DetailLink + ", NowMsrp=" + NowMsrp + "]";
	}

}
