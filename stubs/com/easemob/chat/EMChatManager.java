// Stand-in for the chat SDK's EMChatManager: the logged-in chat account and the messages of the
// chat service, kept in memory for the whole process, so a message sent by one account is read
// by the other.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	private String currentUser;

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public synchronized void login(String username, String password, EMCallBack callback) {
		// Accepts any name and password and calls onSuccess at once, unlike Easemob, which checks
		// them with its server and may call onError.
		currentUser = username;
		if (callback != null) {
			callback.onSuccess();
		}
	}

	/** 当前账号与 username (对方账号或群 id) 的会话 */
	public synchronized EMConversation getConversation(String username) {
		List<EMMessage> list = new ArrayList<EMMessage>();
		for (EMMessage message : messages) {
			boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
			if (group ? username.equals(message.getTo())
					: username.equals(message.getTo()) && currentUser.equals(message.getFrom())
							|| username.equals(message.getFrom()) && currentUser.equals(message.getTo())) {
				list.add(message);
			}
		}
		return new EMConversation(username, list);
	}

	/** 以当前账号发出消息 */
	public synchronized void sendMessage(EMMessage message, EMCallBack callback) {
		message.from = currentUser;
		messages.add(message);
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
