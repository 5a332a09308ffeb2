/*
 * One reply to a post: floor number, parent and topic ids, author name and text, in the BaseObject
 * envelope.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 帖子回复
 */
public class Reply extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Int floor of the reply within its thread; zero until set.
	 */
	private int floor;
	/**
	 * Id of the reply being answered; zero until set.
	 */
	private int parentId;
	private String userName;
	/**
	 * Id of the topic this reply belongs to.
	 */
	private int topicsIssueId;
	/**
	 * Reply text as given, with no length or content checks.
	 */
	private String content;

	public int getFloor() {
		return floor;
	}

	public void setFloor(int floor) {
		this.floor = floor;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getTopicsIssueId() {
		return topicsIssueId;
	}

	public void setTopicsIssueId(int topicsIssueId) {
		this.topicsIssueId = topicsIssueId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
