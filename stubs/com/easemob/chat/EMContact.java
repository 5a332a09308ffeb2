// Stand-in for the chat SDK's EMContact: a contact with a user name and a nick.
package com.easemob.chat;

public class EMContact {

	protected String username;

	protected String nick;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
