/*
 * Carries a username and a head image address as two plain strings, with no checks on either.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class RefreshHeadImg extends BaseObject implements Serializable {
	private String username;//用户手机号
	private String Head_url;//用户头像

	public String getUsername() {
		return username;
	}

	public String getHead_url() {
		return Head_url;
	}

	public void setHead_url(String head_url) {
		Head_url = head_url;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
