// Part of the replacement API server (see ApiServer): the forum. Topics and their replies are kept
// in memory, seeded from topics.json; a reply gets the next floor of its topic and may answer
// another reply; a deleted reply keeps its floor and shows "该内容已经被删除"; pictures of a new
// topic are stored with ApiServer.savePicture and served back; a user's topics are paged by time.
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class ForumApi {

	private static final int PAGE = 10;

	private static final String DELETED = "该内容已经被删除";

	/** 帖子; time 为 "yyyy-MM-dd HH:mm:ss.SSS", 也是翻页的界限 */
	static class Topic {
		int id;
		int moduleId;
		String userName;
		String title;
		String content;
		String time;
		/** 1 官方, 2 置顶, 3 普通 */
		int type = 3;
		List<String> pics = new ArrayList<String>();
		List<Reply> replies = new ArrayList<Reply>();
		boolean deleted;
	}

	/** 回复; parentFloor 为所回复的楼层, 0 为回复帖子 */
	static class Reply {
		int id;
		int floor;
		int parentFloor;
		String userName;
		String content;
		String time;
		boolean deleted;
	}

	private final ApiServer server;

	private final List<Topic> topics;

	/** "帖子编号 手机号" */
	private final Set<String> collections = new LinkedHashSet<String>();

	private int lastReplyId;

	private long lastMillis;

	ForumApi(ApiServer apiServer) {
		server = apiServer;
		topics = server.seed("topics.json",
				new com.google.gson.reflect.TypeToken<List<Topic>>() {
				}.getType());
		for (Topic topic : topics) {
			for (int i = 0; i < topic.replies.size(); i++) {
				topic.replies.get(i).id = ++lastReplyId;
				topic.replies.get(i).floor = i + 1;
			}
		}
		// userName 的帖子, 新的在前; type "1" 比 time 新的, "2" 比 time 早的, 其余第一页
		server.route("forum/userTopics", r -> userTopics(r.param("userName"), r.param("type"), r.param("time")));
		// 我的帖子; operation 2 时比 publishTime 早的
		server.route("forum/myTopics", r -> userTopics(r.param("username"),
				"2".equals(r.param("operation")) ? "2" : "0", r.param("publishTime")));
		// 帖子的回复, 按楼层; type "2" 时比 publishTime 晚的; userName 自己的回复可删除
		server.route("forum/replies", r -> replies(r.intParam("topicsIssueId", 0), r.param("type"),
				r.param("publishTime"), r.param("userName")));
		// parentId 为所回复的回复, 0 为回复帖子
		server.route("forum/reply", r -> reply(r.intParam("topicsIssueId", 0), r.intParam("parentId", 0),
				r.param("userName"), r.param("content")));
		server.route("forum/delReply", r -> delReply(r.intParam("replyId", 0)));
		server.route("forum/collect", r -> collect(r.intParam("topicsIssueId", 0), r.param("username")));
		// 图片为 pic1..pic9 (Base64)
		server.route("forum/newTopic", r -> newTopic(r));
		server.route("forum/delTopic", r -> delTopic(r.intParam("topicsIssueId", 0), r.param("username")));
	}

	/** 现在的时间, 比之前给出的都晚 */
	private String now() {
		lastMillis = Math.max(System.currentTimeMillis(), lastMillis + 1);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(lastMillis));
	}

	private Topic topic(int id) {
		for (Topic topic : topics) {
			if (topic.id == id && !topic.deleted) {
				return topic;
			}
		}
		return null;
	}

	private static Reply byFloor(Topic topic, int floor) {
		return floor > 0 && floor <= topic.replies.size() ? topic.replies.get(floor - 1) : null;
	}

	private static String str(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** 用户的昵称 (没有时为姓名) 和头像 */
	private String[] aliasAndHead(String mobile) {
		synchronized (server.users) {
			Map<String, Object> user = server.users.byMobile(mobile);
			if (user == null) {
				return new String[] { mobile, "" };
			}
			return new String[] { UserApi.alias(user), str(user.get("Head")) };
		}
	}

	private int replyCount(Topic topic) {
		int count = 0;
		for (Reply reply : topic.replies) {
			count += reply.deleted ? 0 : 1;
		}
		return count;
	}

	private Map<String, Object> topicItem(Topic topic) {
		String[] user = aliasAndHead(topic.userName);
		Map<String, Object> item = new java.util.LinkedHashMap<String, Object>();
		item.put("TopicsIssueId", topic.id);
		item.put("Topic", topic.title);
		item.put("Contents", topic.content);
		item.put("UserName", topic.userName);
		item.put("Alias", user[0]);
		item.put("Head", user[1]);
		item.put("Pics", topic.pics);
		item.put("PicsBig", topic.pics);
		item.put("PublishTime", topic.time.substring(0, 19));
		item.put("PublishTimeString", topic.time);
		item.put("PublishTimeFormat", topic.time.substring(5, 16));
		item.put("ReplyCount", replyCount(topic));
		item.put("TopicsType", topic.type);
		item.put("TopicWType", topic.pics.isEmpty() ? 1 : 2);
		return item;
	}

	private synchronized Object userTopics(String userName, String type, String time) {
		List<Topic> found = new ArrayList<Topic>();
		for (Topic topic : topics) {
			if (!topic.deleted && topic.userName.equals(userName)
					&& ("1".equals(type) ? topic.time.compareTo(time) > 0
							: !"2".equals(type) || topic.time.compareTo(time) < 0)) {
				found.add(topic);
			}
		}
		found.sort((a, b) -> b.time.compareTo(a.time));
		List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
		for (Topic topic : found.subList(0, Math.min(PAGE, found.size()))) {
			content.add(topicItem(topic));
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("TopPosition", 0);
		answer.put("content", content);
		return answer;
	}

	private synchronized Object replies(int topicId, String type, String time, String viewer) {
		Topic topic = topic(topicId);
		if (topic == null) {
			Map<String, Object> answer = ApiServer.answer(101, "帖子不存在");
			answer.put("TopicWType", 1);
			return answer;
		}
		List<Map<String, Object>> content = new ArrayList<Map<String, Object>>();
		for (Reply reply : topic.replies) {
			if (content.size() == PAGE || "2".equals(type) && reply.time.compareTo(time) <= 0) {
				continue;
			}
			Reply parent = byFloor(topic, reply.parentFloor);
			String[] user = aliasAndHead(reply.userName);
			Map<String, Object> item = new java.util.LinkedHashMap<String, Object>();
			item.put("ReplyId", reply.id);
			item.put("Floor", reply.floor);
			item.put("FloorName", reply.floor + "楼");
			item.put("UserName", reply.userName);
			item.put("Alias", user[0]);
			item.put("Head", user[1]);
			item.put("ReplyContent", reply.deleted ? DELETED : reply.content);
			item.put("Reply2Content", parent == null ? "" : parent.deleted ? DELETED : parent.content);
			item.put("ReplyFloor", reply.parentFloor);
			item.put("ReplyFloorName", parent == null ? "" : "回复" + parent.floor + "楼:");
			item.put("ReplyTime", reply.time.substring(0, 19));
			item.put("ReplyTimeFormat", reply.time.substring(5, 16));
			item.put("ReplyTimeString", reply.time);
			item.put("Status", reply.deleted ? 1 : 0);
			boolean mine = !reply.deleted && reply.userName.equals(viewer);
			item.put("IsShowDelBtn", mine ? 1 : 0);
			item.put("IsShowReplyBtn", reply.deleted ? 0 : 1);
			// 3 回复帖子; 回复别的回复时: 4 已删除, 5 别人的, 6 自己的
			item.put("Composition", parent == null ? 3 : reply.deleted ? 4 : mine ? 6 : 5);
			content.add(item);
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("TopicWType", topic.pics.isEmpty() ? 1 : 2);
		answer.put("content", content);
		return answer;
	}

	private synchronized Object reply(int topicId, int parentId, String userName, String content) {
		Topic topic = topic(topicId);
		if (topic == null) {
			return ApiServer.answer(101, "帖子不存在");
		}
		int parentFloor = 0;
		for (Reply reply : topic.replies) {
			parentFloor = reply.id == parentId ? reply.floor : parentFloor;
		}
		if (parentId != 0 && parentFloor == 0) {
			return ApiServer.answer(101, "回复不存在");
		}
		Reply reply = new Reply();
		reply.id = ++lastReplyId;
		reply.floor = topic.replies.size() + 1;
		reply.parentFloor = parentFloor;
		reply.userName = userName;
		reply.content = content;
		reply.time = now();
		topic.replies.add(reply);
		return ApiServer.ok();
	}

	private synchronized Object delReply(int replyId) {
		for (Topic topic : topics) {
			for (Reply reply : topic.replies) {
				if (reply.id == replyId) {
					reply.deleted = true;
					return ApiServer.ok();
				}
			}
		}
		return ApiServer.answer(101, "回复不存在");
	}

	private synchronized Object collect(int topicId, String userName) {
		if (topic(topicId) == null) {
			return ApiServer.answer(101, "帖子不存在");
		}
		collections.add(topicId + " " + userName);
		return ApiServer.ok();
	}

	private synchronized Object newTopic(ApiServer.Request r) {
		if (r.param("title").trim().isEmpty()) {
			return ApiServer.answer(101, "请填写标题");
		}
		Topic topic = new Topic();
		for (Topic other : topics) {
			topic.id = Math.max(topic.id, other.id);
		}
		topic.id++;
		topic.moduleId = r.intParam("moduleId", 0);
		topic.userName = r.param("username");
		topic.title = r.param("title");
		topic.content = r.param("content");
		topic.time = now();
		for (int i = 1; i <= 9 && !r.param("pic" + i).isEmpty(); i++) {
			topic.pics.add(server.savePicture(r.param("pic" + i)));
		}
		topics.add(topic);
		return ApiServer.ok();
	}

	private synchronized Object delTopic(int topicId, String userName) {
		Topic topic = topic(topicId);
		if (topic == null || !topic.userName.equals(userName)) {
			return ApiServer.answer(101, "不能删除这个帖子");
		}
		topic.deleted = true;
		return ApiServer.ok();
	}
}
