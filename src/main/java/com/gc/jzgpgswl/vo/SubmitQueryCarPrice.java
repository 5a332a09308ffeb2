/*
 * Gathers the values of one price quote submission: user id, quote text and amount, the car source
 * id, and two int ids. Unlike its neighbours it neither extends BaseObject nor implements
 * Serializable.
 */
package com.gc.jzgpgswl.vo;

public class SubmitQueryCarPrice {
	private String uid;
	/**
	 * The length limit is not checked here, and the setter stores any text.
	 */
	private String priceInfo; // 用户报价描述（限200字）
	private String myPrice; // 我的报价
	private String queryCarId; // 询价车源Id
	/**
	 * successId and failId both default to 0 until they are set.
	 */
	private int successId; // 成功Id
	private int failId; // 失败Id

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
	}

	public String getMyPrice() {
		return myPrice;
	}

	public void setMyPrice(String myPrice) {
		this.myPrice = myPrice;
	}

	public String getQueryCarId() {
		return queryCarId;
	}

	public void setQueryCarId(String queryCarId) {
		this.queryCarId = queryCarId;
	}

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
	
}
