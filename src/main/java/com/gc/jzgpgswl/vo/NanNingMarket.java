/*
 * Wraps a status code, a message and a list of NanNingCompany entries. It is built either empty,
 * through the no-argument constructor, or all at once through the three-argument constructor.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NanNingMarket implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private int status;
	private String msg;
	private ArrayList<NanNingCompany> MarketList;
	
	public NanNingMarket(){
		
	}
	
	public NanNingMarket(int status, String msg,
			ArrayList<NanNingCompany> marketList) {
		super();
		this.status = status;
		this.msg = msg;
		MarketList = marketList;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * Returns the stored ArrayList typed as List. The setter and constructor accept only
	 * ArrayList, so a list read here cannot be passed back without a cast or a copy.
	 */
	public List<NanNingCompany> getMarketList() {
		return MarketList;
	}
	public void setMarketList(ArrayList<NanNingCompany> marketList) {
		MarketList = marketList;
	}
	@Override
	public String toString() {
		// The list part prints through ArrayList.toString, which calls each element's toString,
		// and a null list prints as "null".
		return "NanNingMarket [status=" + status + ", msg=" + msg
				+ ", MarketList=" + MarketList + "]";
	}
	
}
