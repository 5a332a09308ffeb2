/*
 * Parameters for deleting a subscription: account name, id of the entry to delete, and two int ids
 * chosen by the caller for success and failure.
 */
package com.gc.jzgpgswl.vo.custom;

import java.io.Serializable;

/**
 * 删除订阅的参数
 */
public class DelCustomParams implements Serializable {
	private static final long serialVersionUID = 1L;
	private String userName;
	/**
	 * Held as a string even though the result ids below are ints.
	 */
	private String id;
	/**
	 * Zero until set.
	 */
	private int successId;
	/**
	 * Zero until set, so it cannot be told apart from an unset successId.
	 */
	private int failId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
