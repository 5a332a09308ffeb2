/*
 * Serializable topic board entry with an int id, a name, issue and user counts, and a picture
 * string, extending BaseObject.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class BBS extends BaseObject implements Serializable {
	private int topicsid;
	private String name;
	/**
	 * Both counts are ints that read 0 until they are set.
	 */
	private int TopicsIssueCount;
	private int UsersCount;
	private String Picture;
	public int getTopicsid() {
		return topicsid;
	}
	/**
	 * topicsid and name are lower case, so their setters use this to tell the field from the
	 * parameter.
	 */
	public void setTopicsid(int topicsid) {
		this.topicsid = topicsid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getTopicsIssueCount() {
		return TopicsIssueCount;
	}
	public void setTopicsIssueCount(int topicsIssueCount) {
		TopicsIssueCount = topicsIssueCount;
	}
	public int getUsersCount() {
		return UsersCount;
	}
	public void setUsersCount(int usersCount) {
		UsersCount = usersCount;
	}
	public String getPicture() {
		return Picture;
	}
	public void setPicture(String picture) {
		Picture = picture;
	}
	@Override
	public String toString() {
		return "BBSList [topicsid=" + topicsid + ", name=" + name
				+ ", TopicsIssueCount=" + TopicsIssueCount + ", UsersCount="
				+ UsersCount + ", Picture=" + Picture + "]";
	}
}
