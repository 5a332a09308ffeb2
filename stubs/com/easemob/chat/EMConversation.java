// Stand-in for the chat SDK's EMConversation: the messages between the logged-in account and one
// other account or group, oldest first.
package com.easemob.chat;

import java.util.List;

public class EMConversation {

	private final String username;

	private final List<EMMessage> messages;

	EMConversation(String username, List<EMMessage> messages) {
		this.username = username;
		this.messages = messages;
	}

	public String getUserName() {
		return username;
	}

	public List<EMMessage> getAllMessages() {
		return messages;
	}
}
