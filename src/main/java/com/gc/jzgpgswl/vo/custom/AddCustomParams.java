/*
 * Collects the car criteria a user selected so they can be passed on together. For each criterion
 * (make, model, style, price, age, province, city, mileage) it keeps a display name and an ID,
 * plus the user name and two int identifiers for the reply messages. There is no constructor of
 * its own, so callers create it empty and fill it through setters. Every field starts null or 0,
 * and nothing checks that a name and its ID belong together.
 */
package com.gc.jzgpgswl.vo.custom;

import java.io.Serializable;

public class AddCustomParams implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each criterion is a name/ID pair with separate setters; a caller that changes one half must
	 * also change the other, or the pair will no longer agree.
	 */
	private String carMake;// 选择的品牌名称
	private String carMakeId; // 选择的品牌ID

	private String carStyle; // 选择的车部名称
	private String carStyleId; // 选择的车部ID

	private String carPrice; // 选择的车价名称
	private String carPriceId; // 选择的车价ID

	private String carAge; // 选择的车龄名称
	private String carAgeId; // 选择的车龄ID

	private String carProvince; // 选择的省份名称
	private String carProvinceId; // 选择的省份ID

	private String carCity; // 选择的城市名称
	private String carCityId; // 选择的城市ID

	private String carMileage; // 行驶公里数名称
	private String carMileageId; // 行驶公里数ID

	/**
	 * Identifies whose criteria these are; it is never checked for null or empty here.
	 */
	private String userName; // 当前用户名
	/**
	 * successId and failId are plain ints defaulting to 0; this class only carries them and never
	 * reads them itself.
	 */
	private int successId; // 返回报文标识

	public int getSuccessId() {
		return successId;
	}

	public void setSuccessId(int successId) {
		this.successId = successId;
	}

	public int getFailId() {
		return failId;
	}

	public void setFailId(int failId) {
		this.failId = failId;
	}

	/**
	 * Declared below its accessors; where a field sits in the class does not affect access, and
	 * this one simply starts at 0.
	 */
	private int failId; // 返回报文标识

	public String getCarMake() {
		return carMake;
	}

	public void setCarMake(String carMake) {
		this.carMake = carMake;
	}

	public String getCarMakeId() {
		return carMakeId;
	}

	public void setCarMakeId(String carMakeId) {
		this.carMakeId = carMakeId;
	}

	public String getCarModel() {
		return carModel;
	}

	public void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public String getCarModelId() {
		return carModelId;
	}

	public void setCarModelId(String carModelId) {
		this.carModelId = carModelId;
	}

	/**
	 * carModel and carModelId sit apart from the other pairs, but their placement has no effect on
	 * behavior; both start null until their setters run.
	 */
	private String carModel; // 选择的车型名称
	private String carModelId; // 选择的车型ID

	public String getCarStyle() {
		return carStyle;
	}

	public void setCarStyle(String carStyle) {
		this.carStyle = carStyle;
	}

	public String getCarStyleId() {
		return carStyleId;
	}

	public void setCarStyleId(String carStyleId) {
		this.carStyleId = carStyleId;
	}

	public String getCarPrice() {
		return carPrice;
	}

	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}

	public String getCarMileageId() {
		return carMileageId;
	}

	public void setCarMileageId(String carMileageId) {
		this.carMileageId = carMileageId;
	}

	public String getCarMileage() {
		return carMileage;
	}

	public void setCarMileage(String carMileage) {
		this.carMileage = carMileage;
	}

	public String getCarCityId() {
		return carCityId;
	}

	public void setCarCityId(String carCityId) {
		this.carCityId = carCityId;
	}

	public String getCarCity() {
		return carCity;
	}

	public void setCarCity(String carCity) {
		this.carCity = carCity;
	}

	public String getCarProvinceId() {
		return carProvinceId;
	}

	public void setCarProvinceId(String carProvinceId) {
		this.carProvinceId = carProvinceId;
	}

	public String getCarProvince() {
		return carProvince;
	}

	public void setCarProvince(String carProvince) {
		this.carProvince = carProvince;
	}

	public String getCarAgeId() {
		return carAgeId;
	}

	public void setCarAgeId(String carAgeId) {
		this.carAgeId = carAgeId;
	}

	public String getCarAge() {
		return carAge;
	}

	public void setCarAge(String carAge) {
		this.carAge = carAge;
	}

	public String getCarPriceId() {
		return carPriceId;
	}

	public void setCarPriceId(String carPriceId) {
		this.carPriceId = carPriceId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "AddCustomParams [carMake=" + carMake + ", carMakeId="
				+ carMakeId + ", carStyle=" + carStyle + ", carStyleId="
				+ carStyleId + ", carPrice=" + carPrice + ", carPriceId="
				+ carPriceId + ", carAge=" + carAge + ", carAgeId=" + carAgeId
				+ ", carProvince=" + carProvince + ", carProvinceId="
				+ carProvinceId + ", carCity=" + carCity + ", carCityId="
				+ carCityId + ", carMileage=" + carMileage + ", carMileageId="
				+ carMileageId + ", userName=" + userName + ", successId="
				+ successId + ", failId=" + failId + "]";
	}

}
