/*
 * Holds one user's int id, head image and alias, with plain accessors and a toString that prints
 * all three.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class UserHeadPic implements Serializable{

	/**
	 * An int here, while NewFriend keeps its UId as a String, so matching the two needs a
	 * conversion.
	 */
	private int UId;//用户ID
	private String Head;//头像
	private String Alias;//昵称
	
	public int getUId() {
		return UId;
	}
	public void setUId(int uId) {
		UId = uId;
	}
	public String getHead() {
		return Head;
	}
	public void setHead(String head) {
		Head = head;
	}
	public String getAlias() {
		return Alias;
	}
	public void setAlias(String alias) {
		Alias = alias;
	}
	@Override
	public String toString() {
		return "UserHeadPic [UId=" + UId + ", Head=" + Head + ", Alias="
				+ Alias + "]";
	}
	
}
