/*
 * Holds a parsed reply. setResult reads the JSON string with Gson into a throwaway
 * LoginResultModels and copies every field onto this instance, including the inherited message and
 * status. Gson binds JSON keys to field names exactly, so capitalized names such as
 * Activitypicture or UId are the keys themselves and must not be renamed. Nearly all values stay
 * strings, so callers parse numbers, flags and times themselves; only IsComplete and the dealer
 * ids are ints. CarDealer describes the entries of the nested dealer list.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class LoginResultModels extends BaseResultModels{
	private static final long serialVersionUID = 1L;

	/**
	 * Field names double as JSON keys; the setters below take lowercase parameters, but Gson does
	 * not call them and writes these fields directly.
	 */
	private String Activitypicture;

	private String Alias;

	private String Background;

	/**
	 * Filled from a JSON array of objects with CarDealerName and Id keys; it stays null when the
	 * key is absent, so check before iterating.
	 */
	private List<CarDealer> CarDealerList;

	private String Card;

	private String CityId;

	private String CityName;

	private String CompanyId;

	private String CompanyName;

	private String ConsecutiveCount;

	private String Corporation;

	private String Description;

	private String HasActivity;

	private String Head;

	private String IfDealer;

	private String InputContent;

	private String IsAdmin;

	/**
	 * Unlike its neighbours this is an int: an absent key leaves 0, and a value Gson cannot read
	 * as an integer, such as plain text, makes fromJson throw JsonSyntaxException.
	 */
	private int IsComplete;

	private String IsRegHx;

	private String LastLoginTime;

	private String MarketId;

	private String MarketName;

	private String Mobile;

	private String Name;

	private String Point;

	private String PrizeContent;

	private String ProvinceId;

	private String ProvinceName;

	private String Pwd;

	private String RegDate;

	private String SaleNo;

	private String Sex;

	private String Spell;

	/**
	 * Status1 is its own key, read and set independently of the inherited status that setResult
	 * copies through setStatus.
	 */
	private String Status1;

	private String TopicsIssue;

	/**
	 * The key is exactly "UId"; Gson matching is case-sensitive, so a reply spelled differently
	 * leaves this null.
	 */
	private String UId;

	private String UpdateTime;

	private String UserLevel;

	private String UserType;

	/**
	 * Expects result to be the raw JSON String: any other type fails the cast with
	 * ClassCastException, and a null result makes fromJson return null so the first getter call
	 * throws NullPointerException.
	 */
	@Override
	public void setResult(Object result) {
		Gson gson = new Gson();
		// Gson builds a new object instead of filling an existing one, so parsing into a temporary
		// and copying afterwards is what puts the data into the caller's instance.
		LoginResultModels resultModels = gson.fromJson((String) result,
				LoginResultModels.class);
		// Every field must be listed in this sequence; a field added to the class but not copied
		// here is parsed into the temporary object and then lost.
		this.setMsg(resultModels.getMsg());
		this.setStatus(resultModels.getStatus());
		this.setActivitypicture(resultModels.getActivitypicture());
		this.setAlias(resultModels.getAlias());
		this.setBackground(resultModels.getBackground());
		// The list reference is handed over as it is; the temporary object is dropped when this
		// method returns, so this instance is left as its only holder.
		this.setCarDealerList(resultModels.getCarDealerList());
		this.setCard(resultModels.getCard());
		this.setCityId(resultModels.getCityId());
		this.setCityName(resultModels.getCityName());
		this.setCompanyId(resultModels.getCompanyId());
		this.setCompanyName(resultModels.getCompanyName());
		this.setConsecutiveCount(resultModels.getConsecutiveCount());
		this.setCorporation(resultModels.getCorporation());
		this.setDescription(resultModels.getDescription());
		this.setHasActivity(resultModels.getHasActivity());
		this.setHead(resultModels.getHead());
		this.setIfDealer(resultModels.getIfDealer());
		this.setInputContent(resultModels.getInputContent());
		this.setIsAdmin(resultModels.getIsAdmin());
		// A 0 here means either an explicit 0 in the reply or a missing key; the two cannot be
		// told apart.
		this.setIsComplete(resultModels.getIsComplete());
		this.setIsRegHx(resultModels.getIsRegHx());
		this.setLastLoginTime(resultModels.getLastLoginTime());
		this.setMarketId(resultModels.getMarketId());
		this.setMarketName(resultModels.getMarketName());
		this.setMobile(resultModels.getMobile());
		this.setName(resultModels.getName());
		this.setPoint(resultModels.getPoint());
		this.setPrizeContent(resultModels.getPrizeContent());
		this.setProvinceId(resultModels.getProvinceId());
		this.setProvinceName(resultModels.getProvinceName());
		this.setPwd(resultModels.getPwd());
		this.setRegDate(resultModels.getRegDate());
		this.setSaleNo(resultModels.getSaleNo());
		this.setSex(resultModels.getSex());
		this.setSpell(resultModels.getSpell());
		this.setStatus1(resultModels.getStatus1());
		this.setTopicsIssue(resultModels.getTopicsIssue());
		this.setUId(resultModels.getUId());
		this.setUpdateTime(resultModels.getUpdateTime());
		this.setUserLevel(resultModels.getUserLevel());
		this.setUserType(resultModels.getUserType());
	}

	@Override
	public String toResultString() {
		return null;
	}

	public String getActivitypicture() {
		return Activitypicture;
	}

	public void setActivitypicture(String activitypicture) {
		Activitypicture = activitypicture;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	public String getBackground() {
		return Background;
	}

	public void setBackground(String background) {
		Background = background;
	}

	public List<CarDealer> getCarDealerList() {
		return CarDealerList;
	}

	public void setCarDealerList(List<CarDealer> carDealerList) {
		CarDealerList = carDealerList;
	}

	public String getCard() {
		return Card;
	}

	public void setCard(String card) {
		Card = card;
	}

	public String getCityId() {
		return CityId;
	}

	public void setCityId(String cityId) {
		CityId = cityId;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getConsecutiveCount() {
		return ConsecutiveCount;
	}

	public void setConsecutiveCount(String consecutiveCount) {
		ConsecutiveCount = consecutiveCount;
	}

	public String getCorporation() {
		return Corporation;
	}

	public void setCorporation(String corporation) {
		Corporation = corporation;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getHasActivity() {
		return HasActivity;
	}

	public void setHasActivity(String hasActivity) {
		HasActivity = hasActivity;
	}

	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}

	public String getIfDealer() {
		return IfDealer;
	}

	public void setIfDealer(String ifDealer) {
		IfDealer = ifDealer;
	}

	public String getInputContent() {
		return InputContent;
	}

	public void setInputContent(String inputContent) {
		InputContent = inputContent;
	}

	public String getIsAdmin() {
		return IsAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		IsAdmin = isAdmin;
	}

	public String getIsRegHx() {
		return IsRegHx;
	}

	public void setIsRegHx(String isRegHx) {
		IsRegHx = isRegHx;
	}

	public String getLastLoginTime() {
		return LastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		LastLoginTime = lastLoginTime;
	}

	public String getMarketId() {
		return MarketId;
	}

	public void setMarketId(String marketId) {
		MarketId = marketId;
	}

	public String getMarketName() {
		return MarketName;
	}

	public void setMarketName(String marketName) {
		MarketName = marketName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPoint() {
		return Point;
	}

	public void setPoint(String point) {
		Point = point;
	}

	public String getPrizeContent() {
		return PrizeContent;
	}

	public void setPrizeContent(String prizeContent) {
		PrizeContent = prizeContent;
	}

	public String getProvinceId() {
		return ProvinceId;
	}

	public void setProvinceId(String provinceId) {
		ProvinceId = provinceId;
	}

	public String getProvinceName() {
		return ProvinceName;
	}

	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}

	public String getPwd() {
		return Pwd;
	}

	public void setPwd(String pwd) {
		Pwd = pwd;
	}

	public String getRegDate() {
		return RegDate;
	}

	public void setRegDate(String regDate) {
		RegDate = regDate;
	}

	public String getSaleNo() {
		return SaleNo;
	}

	public void setSaleNo(String saleNo) {
		SaleNo = saleNo;
	}

	public String getSex() {
		return Sex;
	}

	public void setSex(String sex) {
		Sex = sex;
	}

	public String getSpell() {
		return Spell;
	}

	public void setSpell(String spell) {
		Spell = spell;
	}

	public String getStatus1() {
		return Status1;
	}

	public void setStatus1(String status1) {
		Status1 = status1;
	}

	public String getTopicsIssue() {
		return TopicsIssue;
	}

	public void setTopicsIssue(String topicsIssue) {
		TopicsIssue = topicsIssue;
	}

	public String getUId() {
		return UId;
	}

	public void setUId(String uId) {
		UId = uId;
	}

	public String getUpdateTime() {
		return UpdateTime;
	}

	public void setUpdateTime(String updateTime) {
		UpdateTime = updateTime;
	}

	public String getUserLevel() {
		return UserLevel;
	}

	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}

	public String getUserType() {
		return UserType;
	}

	public void setUserType(String userType) {
		UserType = userType;
	}

	public int getIsComplete() {
		return IsComplete;
	}

	public void setIsComplete(int isComplete) {
		IsComplete = isComplete;
	}

	/**
	 * Element type of CarDealerList. It is static so Gson can create it without an outer instance,
	 * and Serializable so a list of these can be serialized along with the enclosing result.
	 */
	public static class CarDealer implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Matched to the JSON key "CarDealerName"; null when absent.
		 */
		private String CarDealerName;

		/**
		 * Matched to the key "Id"; an absent value leaves 0, which cannot be told apart from a
		 * real id of 0.
		 */
		private int Id;

		public String getCarDealerName() {
			return CarDealerName;
		}

		public void setCarDealerName(String carDealerName) {
			CarDealerName = carDealerName;
		}

		public int getId() {
			return Id;
		}

		public void setId(int id) {
			Id = id;
		}

	}
}
