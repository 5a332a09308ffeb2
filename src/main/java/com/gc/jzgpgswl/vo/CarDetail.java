package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 估值查询结果
 */
public class CarDetail extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appraise;
	private String makeName;
	private String modelName;
	private String styleName;
	private String year;
	private String price;
	private String pic;
	private String Pfbz;
	private String C2BPrice;
	private String B2CPrice;
	private String B2BPrice;
	private String Mileage;
	private String RegDate;
	private String RecordId;

	public String getAppraise() {
		return appraise;
	}

	public void setAppraise(String appraise) {
		this.appraise = appraise;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPfbz() {
		return Pfbz;
	}

	public void setPfbz(String pfbz) {
		Pfbz = pfbz;
	}

	public String getC2BPrice() {
		return C2BPrice;
	}

	public void setC2BPrice(String c2BPrice) {
		C2BPrice = c2BPrice;
	}

	public String getB2CPrice() {
		return B2CPrice;
	}

	public void setB2CPrice(String b2CPrice) {
		B2CPrice = b2CPrice;
	}

	public String getB2BPrice() {
		return B2BPrice;
	}

	public void setB2BPrice(String b2BPrice) {
		B2BPrice = b2BPrice;
	}

	public String getMileage() {
		return Mileage;
	}

	public void setMileage(String mileage) {
		Mileage = mileage;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

	public String getRecordId() {
		return RecordId;
	}

	public void setRecordId(String recordId) {
		RecordId = recordId;
	}

}
