// Stand-in for the chat SDK's EMMessage: a text message from one chat account to another account
// or a group.
package com.easemob.chat;

public class EMMessage {

	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat, GroupChat
	}

	String from;

	private String to;

	private ChatType chatType = ChatType.Chat;

	private TextMessageBody body;

	private EMMessage() {
	}

	public static EMMessage createSendMessage(Type type) {
		// Ignores type, unlike Easemob, which makes a message of the type asked for.
		return new EMMessage();
	}

	public void addBody(TextMessageBody body) {
		this.body = body;
	}

	public TextMessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public String getFrom() {
		return from;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}
}
