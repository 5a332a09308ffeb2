package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

/**
 * 发布车源时填写的内容
 */
public class CarRelease extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dcpId; //行驶证图片id
	private String dcpIdTwo;
	private int provinceId;
	private String province;
	private int cityId;
	private String city;
	private LoginResultModels.CarDealer dealer; //车源类型
	private boolean isDealer;
	private String rCarPriceB2B;
	private String rCarPriceB2C;
	private String name; //联系人
	private String phoneNum;
	private String carDes; //车况描述
	private String appraiseContent;
	private String carLicense; //车牌
	private String jzgUserName;
	private String date; //上牌时间
	private String mileage;
	private CarColor carColor;
	private int styleId;
	private String carStyle;
	private String saleCode;
	private String transferCount; //过户次数
	private String vin;
	private String assessImgUrl1; //评估单图片
	private String assessImgUrl2;
	private String carSourceMarket;
	private String carSourceCompany;
	private List<String> carPics; //车辆图片id
	private String oldCarSourceId; //"0" 为新发布
	private List<Integer> carMark; //车况标签, 从 1 开始

	public String getDcpId() {
		return dcpId;
	}

	public void setDcpId(String dcpId) {
		this.dcpId = dcpId;
	}

	public String getDcpIdTwo() {
		return dcpIdTwo;
	}

	public void setDcpIdTwo(String dcpIdTwo) {
		this.dcpIdTwo = dcpIdTwo;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public LoginResultModels.CarDealer getDealer() {
		return dealer;
	}

	public void setDealer(LoginResultModels.CarDealer dealer) {
		this.dealer = dealer;
	}

	public boolean isDealer() {
		return isDealer;
	}

	public void setDealer(boolean isDealer) {
		this.isDealer = isDealer;
	}

	public String getrCarPriceB2B() {
		return rCarPriceB2B;
	}

	public void setrCarPriceB2B(String rCarPriceB2B) {
		this.rCarPriceB2B = rCarPriceB2B;
	}

	public String getrCarPriceB2C() {
		return rCarPriceB2C;
	}

	public void setrCarPriceB2C(String rCarPriceB2C) {
		this.rCarPriceB2C = rCarPriceB2C;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getCarDes() {
		return carDes;
	}

	public void setCarDes(String carDes) {
		this.carDes = carDes;
	}

	public String getAppraiseContent() {
		return appraiseContent;
	}

	public void setAppraiseContent(String appraiseContent) {
		this.appraiseContent = appraiseContent;
	}

	public String getCarLicense() {
		return carLicense;
	}

	public void setCarLicense(String carLicense) {
		this.carLicense = carLicense;
	}

	public String getJzgUserName() {
		return jzgUserName;
	}

	public void setJzgUserName(String jzgUserName) {
		this.jzgUserName = jzgUserName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public CarColor getCarColor() {
		return carColor;
	}

	public void setCarColor(CarColor carColor) {
		this.carColor = carColor;
	}

	public int getStyleId() {
		return styleId;
	}

	public void setStyleId(int styleId) {
		this.styleId = styleId;
	}

	public String getCarStyle() {
		return carStyle;
	}

	public void setCarStyle(String carStyle) {
		this.carStyle = carStyle;
	}

	public String getSaleCode() {
		return saleCode;
	}

	public void setSaleCode(String saleCode) {
		this.saleCode = saleCode;
	}

	public String getTransferCount() {
		return transferCount;
	}

	public void setTransferCount(String transferCount) {
		this.transferCount = transferCount;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getAssessImgUrl1() {
		return assessImgUrl1;
	}

	public void setAssessImgUrl1(String assessImgUrl1) {
		this.assessImgUrl1 = assessImgUrl1;
	}

	public String getAssessImgUrl2() {
		return assessImgUrl2;
	}

	public void setAssessImgUrl2(String assessImgUrl2) {
		this.assessImgUrl2 = assessImgUrl2;
	}

	public String getCarSourceMarket() {
		return carSourceMarket;
	}

	public void setCarSourceMarket(String carSourceMarket) {
		this.carSourceMarket = carSourceMarket;
	}

	public String getCarSourceCompany() {
		return carSourceCompany;
	}

	public void setCarSourceCompany(String carSourceCompany) {
		this.carSourceCompany = carSourceCompany;
	}

	public List<String> getCarPics() {
		return carPics;
	}

	public void setCarPics(List<String> carPics) {
		this.carPics = carPics;
	}

	public String getOldCarSourceId() {
		return oldCarSourceId;
	}

	public void setOldCarSourceId(String oldCarSourceId) {
		this.oldCarSourceId = oldCarSourceId;
	}

	public List<Integer> getCarMark() {
		return carMark;
	}

	public void setCarMark(List<Integer> carMark) {
		this.carMark = carMark;
	}

}
