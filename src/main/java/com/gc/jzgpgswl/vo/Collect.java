package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 收藏帖子
 */
public class Collect extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private int topicsIssueId;
	private String username;

	public int getTopicsIssueId() {
		return topicsIssueId;
	}

	public void setTopicsIssueId(int topicsIssueId) {
		this.topicsIssueId = topicsIssueId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
