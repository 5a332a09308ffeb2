/*
 * Holds a user name and two int reply identifiers, the same trio AddCustomParams carries but
 * without car criteria; fields start null or 0 until set.
 */
package com.gc.jzgpgswl.vo.custom;

import java.io.Serializable;

public class GetMyCustomParams implements Serializable{
	private static final long serialVersionUID = 1L;
	private String userName;
	private int successId;
	private int failId;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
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
