/*
 * Keeps the edit state of one pre-deal quote row: which row it is (index, position), whether the
 * price or my trade price was changed, and the new text for each. It extends BaseObject and adds
 * no logic beyond getters and setters.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 预成交报价修改辅助类
 *
 */
public class PrePriceModify extends BaseObject implements Serializable {
	/**
	 * index and position are stored separately, and nothing here ties one to the other.
	 */
	private int index;
	private boolean modifyFlag;
	private String price;
	/**
	 * Written out as false although a boolean field already starts false. modifyFlag relies on
	 * that default.
	 */
	private boolean modifyMyTradePrice = false;
	private String myTradePrice;
	private int position; //点击位置

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(boolean modifyFlag) {
		this.modifyFlag = modifyFlag;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public boolean isModifyMyTradePrice() {
		return modifyMyTradePrice;
	}

	public void setModifyMyTradePrice(boolean modifyMyTradePrice) {
		this.modifyMyTradePrice = modifyMyTradePrice;
	}

	public String getMyTradePrice() {
		return myTradePrice;
	}

	public void setMyTradePrice(String myTradePrice) {
		this.myTradePrice = myTradePrice;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
