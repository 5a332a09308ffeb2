/*
 * Chat contact that extends EMContact with an avatar, phone number, alias, header string, unread
 * message count and id. Identity rests on the inherited username alone: equals and hashCode both
 * use it, so two instances with the same username but different avatars or unread counts compare
 * equal and hash alike, and the other fields never affect set or map lookups.
 */
package com.gc.jzgpgswl.huanxin.chat.domain;

import com.easemob.chat.EMContact;

import java.io.Serializable;

/**
 * 环信用户实体类
 *
 */
public class User extends EMContact implements Serializable {

	private String Head; // 头像

	private String TelephoneNo; // 号码

	private String alias; // 别名

	private String header;

	private int unreadMsgCount; // 未读消息条数

	private String id;

	public String getHead() {
		return Head;
	}

	public void setHead(String head) {
		Head = head;
	}

	public String getTelephoneNo() {
		return TelephoneNo;
	}

	public void setTelephoneNo(String telephoneNo) {
		TelephoneNo = telephoneNo;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	@Override
	public int hashCode() {
		return 17 * getUsername().hashCode();
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (!(o instanceof User)) {
			return false;
		}

		return getUsername().equals(((User) o).getUsername());
	}

	@Override
	public String toString() {
		// Shows the nickname when one is set, falling back to the username.
		return nick == null ? username : nick;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
