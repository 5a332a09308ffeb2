// Part of the replacement API server (see ApiServer): the news (资讯) of news.json, newest first,
// paged by time with their top items; an article's page (the HTML the app's WebView loads from
// the share host); the comments on an article, with an optional picture (kept by
// ApiServer.savePicture), and the likes on a comment (once per user).
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class NewsApi {

	/** A news item of news.json */
	static class News {
		int Id;
		int IsTop;
		String Title;
		String FromTile;
		String AdminName;
		String CreateTime; // yyyy-MM-dd HH:mm:ss
		String PicPath;
		String ShortContent;
		String Content;
	}

	/** A comment on a news item; Likes holds the mobiles of the users who liked it */
	static class Comment {
		int Id;
		int InformationId;
		int RefId;
		String UserName;
		String Content;
		String CreateTime;
		String PicPath;
		Set<String> Likes;
	}

	static class Seed {
		List<News> news;
		List<Comment> comments;
	}

	private static final int PAGE = 10;

	private final ApiServer server;

	private final List<News> news;

	private final List<Comment> comments;

	NewsApi(ApiServer apiServer) {
		server = apiServer;
		Seed seed = server.seed("news.json", Seed.class);
		news = seed.news;
		comments = seed.comments;
		// 新的在前
		Collections.sort(news, (a, b) -> b.CreateTime.compareTo(a.CreateTime));
		// type "2": 比 time 早的下一页 (不带置顶); 其余: 第一页和置顶资讯
		server.route("news/list", r -> list(r.param("type"), r.param("time")));
		// infoId 的评论; userName 点过赞的 IsGood 为 1; type "2": 比 time 早的下一页
		server.route("news/comments", r -> comments(r.param("infoId"), r.param("userName"),
				r.param("type"), r.param("time")));
		// userName 评论 infoId (refId 为所回复的评论, "0" 为直接评论), 可带图片 pic
		server.route("news/comment", r -> comment(r.param("infoId"), r.intParam("refId", 0),
				r.param("content"), r.param("userName"), r.files.get("pic")));
		// userName 给评论 commentId 点赞, 每人一次
		server.route("news/zan", r -> zan(r.param("commentId"), r.param("userName")));
		// 资讯页面 (分享地址 http://m.news-share.example/fenxiang/information.aspx?infoId=)
		server.route("/fenxiang/information.aspx", r -> page(r.param("infoId")));
	}

	private News byId(String id) {
		for (News item : news) {
			if (String.valueOf(item.Id).equals(id)) {
				return item;
			}
		}
		return null;
	}

	private Comment commentById(String id) {
		for (Comment comment : comments) {
			if (String.valueOf(comment.Id).equals(id)) {
				return comment;
			}
		}
		return null;
	}

	private int commentCount(int infoId) {
		int count = 0;
		for (Comment comment : comments) {
			if (comment.InformationId == infoId) {
				count++;
			}
		}
		return count;
	}

	/** "yyyy-MM-dd HH:mm:ss" 显示为 "MM-dd HH:mm" */
	private static String show(String time) {
		return time.substring(5, 16);
	}

	private static String str(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private Map<String, Object> info(News item) {
		Map<String, Object> row = ApiServer.fields(item);
		row.put("Status", 1);
		row.put("CommentCount", String.valueOf(commentCount(item.Id)));
		row.put("CreateTimeShow", show(item.CreateTime));
		row.put("CreateTimeString", item.CreateTime);
		return row;
	}

	synchronized Object list(String type, String time) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		List<Map<String, Object>> top = new ArrayList<Map<String, Object>>();
		boolean more = "2".equals(type);
		for (News item : news) {
			if (item.IsTop == 1) {
				if (!more) {
					top.add(info(item));
				}
			} else if (list.size() < PAGE && (!more || item.CreateTime.compareTo(time) < 0)) {
				list.add(info(item));
			}
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("InfoList", list);
		answer.put("InfoTop", top);
		return answer;
	}

	private Map<String, Object> reply(Comment comment, String userName) {
		Map<String, Object> user = server.users.byMobile(comment.UserName);
		String name = user == null ? comment.UserName : str(user.get("Name"));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("Id", comment.Id);
		row.put("InformationId", comment.InformationId);
		row.put("RefId", comment.RefId);
		Comment ref = commentById(String.valueOf(comment.RefId));
		row.put("RefContent", ref == null ? "" : ref.Content);
		row.put("Content", comment.Content);
		row.put("CreateTime", comment.CreateTime);
		row.put("CreateTimeShow", show(comment.CreateTime));
		row.put("CreateTimeString", comment.CreateTime);
		row.put("PicPath", str(comment.PicPath));
		row.put("UserName", comment.UserName);
		row.put("UId", user == null ? "" : str(user.get("UId")));
		row.put("UserTrueName", name);
		row.put("UserHead", user == null ? "" : str(user.get("Head")));
		row.put("UserInfoString", (user == null ? "" : str(user.get("CompanyName")) + "  ")
				+ show(comment.CreateTime));
		row.put("IsGood", comment.Likes.contains(userName) ? 1 : 0);
		return row;
	}

	synchronized Object comments(String infoId, String userName, String type, String time) {
		News item = byId(infoId);
		if (item == null) {
			return ApiServer.answer(101, "资讯不存在");
		}
		List<Comment> found = new ArrayList<Comment>();
		for (Comment comment : comments) {
			if (comment.InformationId == item.Id
					&& (!"2".equals(type) || comment.CreateTime.compareTo(time) < 0)) {
				found.add(comment);
			}
		}
		Collections.sort(found, (a, b) -> b.CreateTime.compareTo(a.CreateTime));
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Comment comment : found.subList(0, Math.min(PAGE, found.size()))) {
			rows.add(reply(comment, userName));
		}
		int count = commentCount(item.Id);
		Map<String, Object> answer = ApiServer.ok();
		answer.put("Title", item.Title);
		answer.put("Title2", show(item.CreateTime) + "  " + count + "条评论");
		answer.put("CommentCount", String.valueOf(count));
		answer.put("ReplyList", rows);
		return answer;
	}

	synchronized Object comment(String infoId, int refId, String content, String userName,
			byte[] pic) {
		News item = byId(infoId);
		if (item == null) {
			return ApiServer.answer(101, "资讯不存在");
		}
		if (server.users.byMobile(userName) == null) {
			return ApiServer.answer(102, "请先登录");
		}
		Comment comment = new Comment();
		for (Comment other : comments) {
			comment.Id = Math.max(comment.Id, other.Id);
		}
		comment.Id++;
		comment.InformationId = item.Id;
		comment.RefId = refId;
		comment.UserName = userName;
		comment.Content = content;
		comment.CreateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		comment.PicPath = pic == null ? "" : server.savePicture(pic);
		comment.Likes = new LinkedHashSet<String>();
		comments.add(comment);
		return ApiServer.answer(100, "评论成功");
	}

	synchronized Object zan(String commentId, String userName) {
		Comment comment = commentById(commentId);
		if (comment == null) {
			return ApiServer.answer(101, "评论不存在");
		}
		if (server.users.byMobile(userName) == null) {
			return ApiServer.answer(102, "请先登录");
		}
		if (!comment.Likes.add(userName)) {
			return ApiServer.answer(103, "已经赞过了");
		}
		return ApiServer.answer(100, "点赞成功");
	}

	synchronized Object page(String infoId) {
		News item = byId(infoId);
		if (item == null) {
			return "<html><body>资讯不存在</body></html>";
		}
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
				.append(escape(item.Title)).append("</title></head><body><h3>")
				.append(escape(item.Title)).append("</h3><p>").append(escape(item.FromTile))
				.append(" | ").append(show(item.CreateTime)).append("</p>");
		for (String paragraph : item.Content.split("\n")) {
			html.append("<p>").append(escape(paragraph)).append("</p>");
		}
		return html.append("</body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
