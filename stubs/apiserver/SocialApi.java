// Part of the replacement API server (see ApiServer): follows between the dealers (the users of
// UserApi), seeded from follows.json; a dealer's info with his relation to the viewer, the follow
// and fan lists grouped by initial, the search for dealers, the home-page background, a dealer's
// car sources (of ApiServer.carSources) and the heads shown in a chat.
package apiserver;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class SocialApi {

	private static final int PAGE = 10;

	/** 每个拼音首字母的第一个汉字, 用来按首字母分组 */
	private static final String FIRST_CHARS = "阿芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	private final ApiServer server;

	/** mobile -> the mobiles he follows */
	private final Map<String, Set<String>> follows = new LinkedHashMap<String, Set<String>>();

	SocialApi(ApiServer apiServer) {
		server = apiServer;
		List<Map<String, Object>> seed = server.seed("follows.json", ApiServer.LIST_OF_MAPS);
		for (Map<String, Object> follow : seed) {
			following((String) follow.get("from")).add((String) follow.get("to"));
		}
		// userName 的信息, Relation 为 myName 与他的关系
		server.route("social/userInfo", r -> userInfo(r.param("userName"), r.param("myName")));
		// mobile 的关注, 粉丝和互相关注
		server.route("social/attentionList", r -> attentionList(r.param("mobile")));
		server.route("social/addAttention", r -> follow(r.param("myMobile"), r.param("userName"), true));
		server.route("social/delAttention", r -> follow(r.param("myMobile"), r.param("userName"), false));
		// keyWord 找真实名称或手机号; operation "2" 时找比 time 早注册的下一页
		server.route("social/searchFriend", r -> search(r.param("keyWord"), r.param("operation"), r.param("time")));
		server.route("social/updateBackGround", r -> background(r.param("userName"), r.param("background")));
		// userName 的车源; type "1" 比 time 新的, "2" 比 time 旧的, 其余第一页
		server.route("social/carSourceList", r -> carSources(r.param("userName"), r.param("type"), r.param("time")));
		// sendId, receiveId 为用户编号
		server.route("social/chatHeads", r -> chatHeads(r.param("sendId"), r.param("receiveId")));
		server.route("social/chatHeadList", r -> chatHeadList(r.param("uids")));
	}

	private Set<String> following(String mobile) {
		Set<String> set = follows.get(mobile);
		if (set == null) {
			set = new LinkedHashSet<String>();
			follows.put(mobile, set);
		}
		return set;
	}

	/** -1 无关系, 0 me 关注他, 1 他关注 me, 2 互相关注 */
	private int relation(String me, String other) {
		boolean mine = following(me).contains(other);
		boolean his = following(other).contains(me);
		return mine && his ? 2 : mine ? 0 : his ? 1 : -1;
	}

	private List<String> fans(String mobile) {
		List<String> fans = new ArrayList<String>();
		for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
			if (e.getValue().contains(mobile)) {
				fans.add(e.getKey());
			}
		}
		return fans;
	}

	private static String str(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	private int carCount(String mobile) {
		int count = 0;
		for (Map<String, Object> car : server.carSources) {
			if (mobile.equals(car.get("UserName"))) {
				count++;
			}
		}
		return count;
	}

	private synchronized Object userInfo(String userName, String myName) {
		synchronized (server.users) {
			Map<String, Object> user = server.users.byMobile(userName);
			if (user == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			Map<String, Object> answer = ApiServer.ok();
			answer.put("UId", str(user.get("UId")));
			answer.put("Name", str(user.get("Name")));
			answer.put("Alias", UserApi.alias(user));
			answer.put("Sex", "1".equals(str(user.get("Sex"))) ? "男" : "女");
			answer.put("Head", str(user.get("Head")));
			answer.put("Background", str(user.get("Background")));
			answer.put("CityName", str(user.get("CityName")));
			answer.put("CompanyName", str(user.get("CompanyName")));
			answer.put("MarketName", str(user.get("MarketName")));
			answer.put("AttentionCount", String.valueOf(following(userName).size()));
			answer.put("FansCount", String.valueOf(fans(userName).size()));
			answer.put("CarCount", String.valueOf(carCount(userName)));
			answer.put("Relation", relation(myName, userName));
			return answer;
		}
	}

	/** 汉字按拼音, 字母按本身的首字母; 其余为 # */
	private static String initial(String name) {
		if (name.isEmpty()) {
			return "#";
		}
		String first = name.substring(0, 1);
		if (first.matches("[A-Za-z]")) {
			return first.toUpperCase(Locale.ROOT);
		}
		if (!first.matches("\\p{IsHan}")) {
			return "#";
		}
		Collator collator = Collator.getInstance(Locale.CHINA);
		for (int i = FIRST_CHARS.length() - 1; i >= 0; i--) {
			if (collator.compare(first, FIRST_CHARS.substring(i, i + 1)) >= 0) {
				return LETTERS.substring(i, i + 1);
			}
		}
		return "#";
	}

	/** 按首字母分组: [{Type, ContentModel:[Friend]}], # 在最后 */
	private List<Map<String, Object>> grouped(String me, List<String> mobiles) {
		Map<String, List<Map<String, Object>>> groups = new TreeMap<String, List<Map<String, Object>>>(
				Comparator.comparing((String type) -> type.equals("#")).thenComparing(type -> type));
		for (String mobile : mobiles) {
			Map<String, Object> user = server.users.byMobile(mobile);
			if (user == null) {
				continue;
			}
			String type = initial(UserApi.alias(user));
			Map<String, Object> friend = new LinkedHashMap<String, Object>();
			friend.put("TelephoneNo", mobile);
			friend.put("Head", str(user.get("Head")));
			friend.put("Relation", String.valueOf(relation(me, mobile)));
			friend.put("alias", UserApi.alias(user));
			friend.put("Spell", type);
			friend.put("MobileFriend", "0");
			friend.put("TXLName", "");
			if (!groups.containsKey(type)) {
				groups.put(type, new ArrayList<Map<String, Object>>());
			}
			groups.get(type).add(friend);
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet()) {
			Map<String, Object> type = new LinkedHashMap<String, Object>();
			type.put("Type", e.getKey());
			type.put("ContentModel", e.getValue());
			list.add(type);
		}
		return list;
	}

	private synchronized Object attentionList(String mobile) {
		synchronized (server.users) {
			if (server.users.byMobile(mobile) == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			List<String> attention = new ArrayList<String>(following(mobile));
			List<String> fans = fans(mobile);
			List<String> friends = new ArrayList<String>(attention);
			friends.retainAll(fans);
			Map<String, Object> answer = ApiServer.ok();
			answer.put("AttentionPersonCount", attention.size());
			answer.put("BeAttentionPersonCount", fans.size());
			answer.put("FriendCount", friends.size());
			answer.put("AttentionPerson", grouped(mobile, attention));
			answer.put("BeAttentionPerson", grouped(mobile, fans));
			answer.put("Friend", grouped(mobile, friends));
			return answer;
		}
	}

	private synchronized Object follow(String me, String other, boolean add) {
		synchronized (server.users) {
			if (server.users.byMobile(me) == null || server.users.byMobile(other) == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			if (me.equals(other)) {
				return ApiServer.answer(101, "不能关注自己");
			}
			if (add) {
				return following(me).add(other) ? ApiServer.answer(100, "关注成功")
						: ApiServer.answer(101, "已经关注了");
			}
			return following(me).remove(other) ? ApiServer.answer(100, "已取消关注")
					: ApiServer.answer(101, "没有关注");
		}
	}

	private Object search(String keyWord, String operation, String time) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		synchronized (server.users) {
			for (Map<String, Object> user : server.users.users) {
				String regDate = str(user.get("RegDate"));
				if ((str(user.get("Name")).contains(keyWord) || str(user.get("Mobile")).contains(keyWord))
						&& (!"2".equals(operation) || regDate.compareTo(time) < 0)) {
					Map<String, Object> friend = new LinkedHashMap<String, Object>();
					friend.put("Alias", UserApi.alias(user));
					friend.put("Head", str(user.get("Head")));
					friend.put("Mobile", str(user.get("Mobile")));
					friend.put("Sex", str(user.get("Sex")));
					friend.put("UId", str(user.get("UId")));
					friend.put("publishTime", regDate);
					found.add(friend);
				}
			}
		}
		// 新注册的在前
		found.sort((a, b) -> str(b.get("publishTime")).compareTo(str(a.get("publishTime"))));
		Map<String, Object> answer = ApiServer.ok();
		answer.put("AllFriend", found.subList(0, Math.min(PAGE, found.size())));
		return answer;
	}

	private Object background(String userName, String background) {
		synchronized (server.users) {
			Map<String, Object> user = server.users.byMobile(userName);
			if (user == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			String url = server.savePicture(background);
			user.put("Background", url);
			Map<String, Object> answer = ApiServer.ok();
			answer.put("picPath", url);
			return answer;
		}
	}

	private Object carSources(String userName, String type, String time) {
		List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : new ArrayList<Map<String, Object>>(server.carSources)) {
			String date = str(car.get("PublishDate"));
			if (userName.equals(car.get("UserName")) && ("1".equals(type) ? date.compareTo(time) > 0
					: !"2".equals(type) || date.compareTo(time) < 0)) {
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("Id", car.get("Id"));
				item.put("FullName", str(car.get("FullName")));
				item.put("PicPath", str(car.get("PicPath")));
				item.put("SalePrice", str(car.get("SalePrice")));
				item.put("Mge", str(car.get("Mge")));
				item.put("RegDate", str(car.get("RegDate")));
				item.put("PublishDate", date);
				item.put("cityname", str(car.get("cityname")));
				item.put("SaleStatus", car.get("SaleStatus"));
				cars.add(item);
			}
		}
		// 新发布的在前
		cars.sort((a, b) -> str(b.get("PublishDate")).compareTo(str(a.get("PublishDate"))));
		Map<String, Object> answer = ApiServer.ok();
		answer.put("carsource", cars.subList(0, Math.min(PAGE, cars.size())));
		return answer;
	}

	private Object chatHeads(String sendId, String receiveId) {
		synchronized (server.users) {
			Map<String, Object> send = server.users.byUid(sendId);
			Map<String, Object> receive = server.users.byUid(receiveId);
			Map<String, Object> answer = ApiServer.ok();
			answer.put("sendHead", send == null ? "" : str(send.get("Head")));
			answer.put("sMobile", send == null ? "" : str(send.get("Mobile")));
			answer.put("receiveHead", receive == null ? "" : str(receive.get("Head")));
			answer.put("receiveAlias", receive == null ? "" : UserApi.alias(receive));
			answer.put("rMobile", receive == null ? "" : str(receive.get("Mobile")));
			return answer;
		}
	}

	private Object chatHeadList(String uids) {
		List<Map<String, Object>> heads = new ArrayList<Map<String, Object>>();
		synchronized (server.users) {
			for (String uid : uids.split(",")) {
				Map<String, Object> user = server.users.byUid(uid);
				if (user != null) {
					Map<String, Object> head = new LinkedHashMap<String, Object>();
					head.put("UId", Integer.valueOf(uid));
					head.put("Head", str(user.get("Head")));
					head.put("Alias", UserApi.alias(user));
					heads.add(head);
				}
			}
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("userHeadPicList", heads);
		return answer;
	}
}
