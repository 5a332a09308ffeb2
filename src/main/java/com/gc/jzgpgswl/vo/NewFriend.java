/*
 * Holds one friend entry as six strings, including the id and the sex code. The no-argument
 * constructor is for filling fields one by one, and the full constructor fills them all at once.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class NewFriend implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String Alias;//String 好友昵称
	private String Head;//String 好友头像地址
	private String Mobile;//String 手机号码
	private String Sex;//String 0男性 1 女性
	private String UId;//String 好友用户ID
	private String publishTime;
	
	public NewFriend(){
		
	}

	/**
	 * All six parameters are String, so passing them in the wrong order still compiles. Keep
	 * callers in the order alias, head, mobile, sex, uID, publishTime.
	 */
	public NewFriend(String alias, String head, String mobile, String sex,
			String uID, String publishTime) {
		super();
		Alias = alias;
		Head = head;
		Mobile = mobile;
		Sex = sex;
		UId = uID;
		this.publishTime = publishTime;
	}

	public String getAlias() {
		return Alias;
	}

	public void setAlias(String alias) {
		Alias = alias;
	}

	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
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

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	@Override
	public String toString() {
		// Labels the id "UID" although the field is UId, so searches in log output must use that
		// label.
		return "NewFriend [Alias=" + Alias + ", Head=" + Head + ", Mobile="
				+ Mobile + ", Sex=" + Sex + ", UID=" + UId + ", publishTime="
				+ publishTime + "]";
	}
	
	
	
}
