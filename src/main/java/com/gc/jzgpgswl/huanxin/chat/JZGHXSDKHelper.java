/*
 * Keeps the chat account id, password and contacts for the session in memory. logout clears all
 * three and reports success to the callback at once, without making any network call.
 */
package com.gc.jzgpgswl.huanxin.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.gc.jzgpgswl.huanxin.chat.domain.User;

import java.util.HashMap;
import java.util.Map;

/**
 * 环信SDK帮助类: 保存当前聊天账号和联系人
 */
public class JZGHXSDKHelper {

	private Context appContext;

	private Map<String, User> contactList = new HashMap<String, User>();

	private String hxId;

	private String password;

	public boolean onInit(Context context) {
		// Only stores the context and always returns true.
		appContext = context;
		return true;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public String getHXId() {
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void logout(EMCallBack callback) {
		hxId = null;
		password = null;
		// clear() empties the current map in place, so a map handed to setContactList is emptied
		// too.
		contactList.clear();
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
