/*
 * Signed-in user profile as one BaseObject: completion flag, phone-number account name, location
 * ids and names, company, avatar link, staff number, market, user and dealer type codes, and a
 * dealer list.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

/**
 * 登录用户信息
 */
public class User extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Int flag, zero until set; its codes come from the reply.
	 */
	private int isComplete; //资料是否完善
	private String username; //手机号
	private String alias;
	/**
	 * Int here, while RegisterInfo keeps the same id as a string.
	 */
	private int cityId;
	private String cityName;
	private String corporation;
	private String head_url;
	private String name;
	/**
	 * Int, zero until set; provinceName holds the matching text.
	 */
	private int provinceId;
	private String provinceName;
	/**
	 * Text, unlike the int flags elsewhere in this class.
	 */
	private String sex;
	/**
	 * The field starts with a capital letter, so the setter assigns it without this.
	 */
	private String UId;
	private String saleNo; //店员工号
	private int marketId;
	private String market;
	/**
	 * Int code, zero until set; its values come from the reply.
	 */
	private int userType;
	/**
	 * Int flag, zero until set.
	 */
	private int ifDealer;
	/**
	 * Null until set; the getter returns this same list, so changes made through it reach this
	 * User.
	 */
	private List<LoginResultModels.CarDealer> carDealers;

	public int getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(int isComplete) {
		this.isComplete = isComplete;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCorporation() {
		return corporation;
	}

	public void setCorporation(String corporation) {
		this.corporation = corporation;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(int provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUId() {
		return UId;
	}

	public void setUId(String uId) {
		UId = uId;
	}

	public String getSaleNo() {
		return saleNo;
	}

	public void setSaleNo(String saleNo) {
		this.saleNo = saleNo;
	}

	public int getMarketId() {
		return marketId;
	}

	public void setMarketId(int marketId) {
		this.marketId = marketId;
	}

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public int getIfDealer() {
		return ifDealer;
	}

	public void setIfDealer(int ifDealer) {
		this.ifDealer = ifDealer;
	}

	public List<LoginResultModels.CarDealer> getCarDealers() {
		return carDealers;
	}

	public void setCarDealers(List<LoginResultModels.CarDealer> carDealers) {
		this.carDealers = carDealers;
	}

}
