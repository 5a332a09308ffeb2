/*
 * Holds one user's profile as a serializable bean: name, alias, head image, sex, city, company and
 * market, plus attention, fan and car counts, a background image, an int relation, and a msg with
 * an int status. Values come in through one of the two all-field constructors or through the
 * setters, and go out through the getters and toString. Nothing is validated, derived or copied;
 * each setter stores exactly what it is given.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class UserInfos implements Serializable {

	/**
	 * Kept at 1 so instances serialized earlier still deserialize after fields are added, with any
	 * field missing from the stream coming back as null or 0.
	 */
	private static final long serialVersionUID = 1L;

	private String Alias;// 别名

	/**
	 * Counts here, in FansCount and in CarCount are Strings, so a caller needing a number must
	 * parse them and handle null or non-numeric text itself.
	 */
	private String AttentionCount;// 关注数

	private String CityName;// 城市名称

	private String CompanyName;// 公司名称

	private String FansCount;// 粉丝数量

	private String Head;// 头像

	private String MarketName;// 市场名称

	private String Sex;// 性别

	private String UId;// 用户编号;

	private String Name;
	/**
	 * msg and status sit beside the profile fields, so one object can carry a profile together
	 * with a message and an int status, which is 0 until set.
	 */
	private String msg;
	private int status;

	// 背景图片
	private String Background;

	// 用户状态
	private int Relation;

	/**
	 * Only the 15-argument constructor or setCarCount fills this; the 14-argument constructor
	 * leaves it null.
	 */
	private String CarCount;

	public String getCarCount() {
		return CarCount;
	}

	public void setCarCount(String carCount) {
		CarCount = carCount;
	}

	public int getRelation() {
		return Relation;
	}

	public void setRelation(int relation) {
		Relation = relation;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	public String getAttentionCount() {
		return AttentionCount;
	}

	public void setAttentionCount(String attentionCount) {
		AttentionCount = attentionCount;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getFansCount() {
		return FansCount;
	}

	public void setFansCount(String fansCount) {
		FansCount = fansCount;
	}

	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}

	public String getMarketName() {
		return MarketName;
	}

	public void setMarketName(String marketName) {
		MarketName = marketName;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getUId() {
		return UId;
	}

	public void setUId(String uId) {
		UId = uId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBackground() {
		return Background;
	}

	public void setBackground(String background) {
		Background = background;
	}

	@Override
	public String toString() {
		// Joins every field in name=value form; unset Strings print as null and unset ints as 0.
		return "UserInfos [Alias=" + Alias + ", AttentionCount="
				+ AttentionCount + ", CityName=" + CityName + ", CompanyName="
				+ CompanyName + ", FansCount=" + FansCount + ", Head=" + Head
				+ ", MarketName=" + MarketName + ", Sex=" + Sex + ", UId=" + UId
				+ ", Name=" + Name + ", msg=" + msg + ", status=" + status
				+ ", CarCount=" + CarCount + ", Background=" + Background
				+ ", Relation=" + Relation + "]";
	}

	/**
	 * Fills every field except CarCount, which stays null. Most parameters are Strings in a fixed
	 * order, so swapped arguments still compile; msg follows name, and status comes before
	 * background.
	 */
	public UserInfos(String alias, String attentionCount, String cityName,
			String companyName, String fansCount, String head,
			String marketName, String sex, String uId, String name, String msg,
			int status, String background, int relation) {
		super();
		Alias = alias;
		AttentionCount = attentionCount;
		CityName = cityName;
		CompanyName = companyName;
		FansCount = fansCount;
		Head = head;
		MarketName = marketName;
		Sex = sex;
		UId = uId;
		Name = name;
		this.msg = msg;
		this.status = status;
		Background = background;
		Relation = relation;
	}

	/**
	 * Leaves every String null and status and Relation at 0, for filling through setters.
	 */
	public UserInfos() {
		super();
	}

	/**
	 * Same as the 14-argument constructor but takes carCount between status and background; the
	 * two overloads differ only by that one String, so the argument count picks which runs.
	 */
	public UserInfos(String alias, String attentionCount, String cityName,
			String companyName, String fansCount, String head,
			String marketName, String sex, String uId, String name, String msg,
			int status, String carCount, String background, int relation) {
		super();
		Alias = alias;
		AttentionCount = attentionCount;
		CityName = cityName;
		CompanyName = companyName;
		FansCount = fansCount;
		Head = head;
		MarketName = marketName;
		Sex = sex;
		UId = uId;
		Name = name;
		this.msg = msg;
		this.status = status;
		CarCount = carCount;
		Background = background;
		Relation = relation;
	}

}
