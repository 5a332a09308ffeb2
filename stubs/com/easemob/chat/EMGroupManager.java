// Stand-in for the chat SDK's EMGroupManager: the groups of the chat service, kept in memory for
// the whole process. The app makes no groups itself; they are read once from groups.json beside
// this file (stubs/com/easemob/chat, relative to the working directory): each has an id, a name
// and its members' chat accounts (the users' UId).
package com.easemob.chat;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final List<EMGroup> groups = new ArrayList<EMGroup>();

	private static class Seed {
		String groupId;
		String groupName;
		List<String> members;
	}

	private EMGroupManager() {
		try {
			Reader in = new InputStreamReader(
					new FileInputStream("stubs/com/easemob/chat/groups.json"), "UTF-8");
			try {
				for (Seed seed : new Gson().fromJson(in, Seed[].class)) {
					groups.add(new EMGroup(seed.groupId, seed.groupName, seed.members));
				}
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new IllegalStateException("seed groups.json", e);
		}
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/**
	 * Returns every seeded group whatever account is logged in, while Easemob's lists only the
	 * groups of the logged-in account.
	 */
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
