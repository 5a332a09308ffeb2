/*
 * Registration details sent as one BaseObject: account name, Base64 avatar, company, personal
 * name, sex flag and location ids, all kept as strings.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 注册资料
 */
public class RegisterInfo extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Account name, distinct from the personal name field below.
	 */
	private String username;
	private String head; //头像 Base64
	private String corporation;
	private String name;
	/**
	 * Free text with no format check here.
	 */
	private String opNo;
	private String sex; //1 男 0 女
	/**
	 * Held as a string, unlike the int provinceId on User; callers convert if they need a number.
	 */
	private String provinceId;
	/**
	 * Also a string id, unlike User's int cityId.
	 */
	private String cityId;
	/**
	 * Free text region, separate from the province and city ids.
	 */
	private String region;
	/**
	 * Market id as text; User keeps the same idea as an int.
	 */
	private String marketId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getCorporation() {
		return corporation;
	}

	public void setCorporation(String corporation) {
		this.corporation = corporation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpNo() {
		return opNo;
	}

	public void setOpNo(String opNo) {
		this.opNo = opNo;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

}
