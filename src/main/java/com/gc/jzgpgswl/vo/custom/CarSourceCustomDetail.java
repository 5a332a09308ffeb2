/*
 * Describes one saved subscription as read back: its Id, the brand FullName, a message count, the
 * selected criteria stored as IDs only, and a Settings string. Unlike AddCustomParams it keeps no
 * criterion names besides FullName. Every field is a String with a plain getter and setter and
 * there is no constructor, so each value is null until set.
 */
package com.gc.jzgpgswl.vo.custom;

import java.io.Serializable;

public class CarSourceCustomDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String FullName;// 车源品牌名称
	private String Id;// 订阅编号;
	/**
	 * Held as text, not a number; callers must parse it and cope with null.
	 */
	private String ItemCount;// 订阅留言条数;
	private String CarAgeId;// 选择的车龄ID;
	private String CityId;// 选择的城市ID;
	private String MakeId;// 选择的品牌ID;
	private String MileageId;// 选择的行驶公里数ID;
	private String ModelId;// 选择的车型ID;
	private String PriceId;// 选择的车价ID;
	private String ProvinceId;// 选择的省份ID;
	/**
	 * Settings is stored and returned unchanged; nothing here reads or splits it.
	 */
	private String Settings;
	public String getFullName() {
		return FullName;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getItemCount() {
		return ItemCount;
	}
	public void setItemCount(String itemCount) {
		ItemCount = itemCount;
	}
	public String getCarAgeId() {
		return CarAgeId;
	}
	public void setCarAgeId(String carAgeId) {
		CarAgeId = carAgeId;
	}
	public String getCityId() {
		return CityId;
	}
	public void setCityId(String cityId) {
		CityId = cityId;
	}
	public String getStyleId() {
		return StyleId;
	}
	public void setStyleId(String styleId) {
		StyleId = styleId;
	}
	public String getMakeId() {
		return MakeId;
	}
	public void setMakeId(String makeId) {
		MakeId = makeId;
	}
	public String getMileageId() {
		return MileageId;
	}
	public void setMileageId(String mileageId) {
		MileageId = mileageId;
	}
	public String getModelId() {
		return ModelId;
	}
	public void setModelId(String modelId) {
		ModelId = modelId;
	}
	public String getPriceId() {
		return PriceId;
	}
	public void setPriceId(String priceId) {
		PriceId = priceId;
	}
	public String getProvinceId() {
		return ProvinceId;
	}
	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}
	public String getSettings() {
		return Settings;
	}
	public void setSettings(String settings) {
		Settings = settings;
	}
	@Override
	public String toString() {
		return "CarSourceCustomDetail [FullName=" + FullName + ", Id=" + Id
				+ ", ItemCount=" + ItemCount + ", CarAgeId=" + CarAgeId + ", CityId="
				+ CityId + ", MakeId=" + MakeId + ", MileageId=" + MileageId + ", ModelId="
				+ ModelId + ", PriceId=" + PriceId + ", ProvinceId=" + ProvinceId
				+ ", Settings=" + Settings + "]";
	}
	
	/**
	 * Declared last, after toString, but it works like the other ID fields through getStyleId and
	 * setStyleId.
	 */
	private String StyleId;// 选择的车部ID;

}
