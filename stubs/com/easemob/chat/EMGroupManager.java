// Stand-in for the chat SDK's EMGroupManager: the groups of the chat service, kept in memory for
// the whole process.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final List<EMGroup> groups = new ArrayList<EMGroup>();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** 建一个公开群, 群主是当前登录的聊天账号 */
	public synchronized EMGroup createPublicGroup(String groupName, String desc, String[] members,
			boolean needApprovalRequired) {
		List<String> all = new ArrayList<String>();
		all.add(EMChatManager.getInstance().getCurrentUser());
		all.addAll(Arrays.asList(members));
		EMGroup group = new EMGroup(String.valueOf(System.nanoTime()), groupName, all);
		groups.add(group);
		return group;
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	public synchronized EMGroup getGroup(String groupId) {
		for (EMGroup group : groups) {
			if (group.getGroupId().equals(groupId)) {
				return group;
			}
		}
		return null;
	}
}
