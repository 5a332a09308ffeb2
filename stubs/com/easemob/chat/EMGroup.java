// Stand-in for the chat SDK's EMGroup: a chat group with an id, a name and its members' chat ids.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup extends EMContact {

	private final String groupId;

	private final String groupName;

	private final List<String> members = new ArrayList<String>();

	EMGroup(String groupId, String groupName, List<String> members) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.members.addAll(members);
		username = groupId;
		nick = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getMembers() {
		return members;
	}
}
