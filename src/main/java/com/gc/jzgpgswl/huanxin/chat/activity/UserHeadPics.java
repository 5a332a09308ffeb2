/*
 * Serializable holder for both chat parties' avatar images, the other party's alias and two mobile
 * strings, reached only through getters and setters.
 */
package com.gc.jzgpgswl.huanxin.chat.activity;

import com.gc.jzgpgswl.vo.BaseObject;

import java.io.Serializable;

public class UserHeadPics extends BaseObject implements Serializable {

	private String sendHead; // 我的头像

	private String receiveHead; // 对方头像

	private String receiveAlias; // 对方别名
	
    private String sMobile;
    
    private String rMobile;

	public String getSendHead() {
		return sendHead;
	}

	public void setSendHead(String sendHead) {
		this.sendHead = sendHead;
	}

	public String getReceiveHead() {
		return receiveHead;
	}

	public void setReceiveHead(String receiveHead) {
		this.receiveHead = receiveHead;
	}

	public String getReceiveAlias() {
		return receiveAlias;
	}

	public void setReceiveAlias(String receiveAlias) {
		this.receiveAlias = receiveAlias;
	}

	@Override
	public String toString() {
		// toString reports only the two head images and the alias; sMobile and rMobile are left
		// out, and the label reads UserHeadPic rather than the class name.
		return "UserHeadPic [sendHead=" + sendHead + ", receiveHead=" + receiveHead + ", receiveAlias=" + receiveAlias
				+ "]";
	}

	public String getsMobile() {
		return sMobile;
	}

	public void setsMobile(String sMobile) {
		this.sMobile = sMobile;
	}

	public String getrMobile() {
		return rMobile;
	}

	public void setrMobile(String rMobile) {
		this.rMobile = rMobile;
	}

	
	
}
