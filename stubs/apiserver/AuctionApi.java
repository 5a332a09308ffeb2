// Part of the replacement API server (see ApiServer): the auction cars of auctions.json (start
// price, end time, bids per user), the auction list of the car-source tab, bidding, each user's
// bidding and won lists, an auction car's detail page, and each user's collected car sources
// (collected through CarSourceApi's toggle).
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class AuctionApi {

	/** An auction car of auctions.json; its start and end are minutes from the server's start */
	static class Auction {
		int Id;
		String FullName;
		String PicPath;
		String CityName;
		String RegDate;
		String NowMsrp;
		String Description;
		int ProvinceId;
		int CityId;
		int MakeId;
		int ModelId;
		int StyleId;
		double Mileage; // 万公里
		double StartPrice; // 万元
		long StartedMinutesAgo;
		long EndsInMinutes;
		List<Bid> Bids; // one per user, the latest
		transient long start;
		transient long end;
	}

	static class Bid {
		String UserId;
		double Price;

		Bid(String userId, double price) {
			UserId = userId;
			Price = price;
		}
	}

	private static final int PAGE = 10;

	private final ApiServer server;

	private final List<Auction> auctions;

	AuctionApi(ApiServer server) {
		this.server = server;
		auctions = server.seed("auctions.json",
				new com.google.gson.reflect.TypeToken<List<Auction>>() {
				}.getType());
		long now = System.currentTimeMillis();
		for (Auction a : auctions) {
			a.start = now - a.StartedMinutesAgo * 60000;
			a.end = now + a.EndsInMinutes * 60000;
		}
		// 车源页的竞拍列表 (未结束的): id 为上一页最后一项, operation "0" 第一页 / "2" 下一页,
		// keyWord, userId (MyPrice 为他的出价) 和筛选条件
		server.route("auction/list", request -> list(request));
		// 我的竞拍: userId, listType "2" 竞拍中 / "3" 竞拍成功, 分页和筛选同上
		server.route("auction/mine", request -> mine(request));
		// 出价: price (万元), userId, id
		server.route("auction/bid", request -> bid(request.param("price"),
				request.param("userId"), request.param("id")));
		// 竞拍车的详情页 (HTML): id
		server.route("auction/page", request -> detailPage(request.param("id")));
		// 我收藏的车源: username, operation "0" 第一页 / "2" 比 time 早发布的
		server.route("auction/collections", request -> collections(request.param("username"),
				request.param("operation"), request.param("time")));
	}

	private Auction byId(String id) {
		for (Auction a : auctions) {
			if (id.equals(String.valueOf(a.Id))) {
				return a;
			}
		}
		return null;
	}

	private boolean knownUser(String uid) {
		return server.users.byUid(uid) != null;
	}

	private static Bid bidOf(Auction a, String uid) {
		for (Bid bid : a.Bids) {
			if (bid.UserId.equals(uid)) {
				return bid;
			}
		}
		return null;
	}

	private static Bid highest(Auction a) {
		Bid top = null;
		for (Bid bid : a.Bids) {
			if (top == null || bid.Price > top.Price) {
				top = bid;
			}
		}
		return top;
	}

	private static String money(double value) {
		return String.format("%.2f", value);
	}

	/** The option id of a filter parameter, "" for any (0); the ranges are the car-source tab's */
	private static int option(String id) {
		return id.isEmpty() ? 0 : Integer.parseInt(id.trim());
	}

	private static boolean sameId(String wanted, int value) {
		return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(String.valueOf(value));
	}

	private static boolean matches(Auction a, ApiServer.Request r) {
		return a.FullName.contains(r.param("keyWord")) && sameId(r.param("provinceId"), a.ProvinceId)
				&& sameId(r.param("cityId"), a.CityId) && sameId(r.param("makeId"), a.MakeId)
				&& sameId(r.param("modeId"), a.ModelId) && sameId(r.param("styleId"), a.StyleId)
				&& CarListApi.inRange(option(r.param("carAge")), CarListApi.AGES,
						CarListApi.age(a.RegDate))
				&& CarListApi.inRange(option(r.param("price")), CarListApi.PRICES, a.StartPrice)
				&& CarListApi.inRange(option(r.param("mileage")), CarListApi.MILEAGES, a.Mileage);
	}

	/** The auctions newest first, from after the cursor id when operation is "2" */
	private static List<Auction> page(List<Auction> found, ApiServer.Request r) {
		Collections.sort(found, (x, y) -> y.Id - x.Id);
		int cursor = r.intParam("id", Integer.MAX_VALUE);
		List<Auction> page = new ArrayList<Auction>();
		for (Auction a : found) {
			if (page.size() < PAGE && (!"2".equals(r.param("operation")) || a.Id < cursor)) {
				page.add(a);
			}
		}
		return page;
	}

	/** A row of TaskCarList as userId sees it */
	private Map<String, Object> item(Auction a, String uid, boolean secondsAsText) {
		long seconds = Math.max(0, (a.end - System.currentTimeMillis()) / 1000);
		Bid mine = bidOf(a, uid);
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("Id", a.Id);
		row.put("FullName", a.FullName);
		row.put("PicPath", a.PicPath);
		row.put("PublishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.start)));
		row.put("CityName", a.CityName);
		row.put("MileageString", a.Mileage + "万公里");
		row.put("MyPrice", mine == null ? "0" : money(mine.Price));
		row.put("Price", money(a.StartPrice));
		row.put("RemainingTime", secondsAsText ? (Object) String.valueOf(seconds) : seconds);
		row.put("DetailLink", "http://api.pricing.example" + ApiServer.PREFIX + "auction/page?id="
				+ a.Id);
		row.put("Over1Day", seconds > 86400 ? 1 : 0);
		row.put("RegDateString", a.RegDate);
		row.put("NowMsrp", a.NowMsrp);
		return row;
	}

	synchronized Object list(ApiServer.Request r) {
		long now = System.currentTimeMillis();
		List<Auction> found = new ArrayList<Auction>();
		for (Auction a : auctions) {
			if (a.end > now && matches(a, r)) {
				found.add(a);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Auction a : page(found, r)) {
			rows.add(item(a, r.param("userId"), false));
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("TotalCount", String.valueOf(found.size()));
		answer.put("TaskCarList", rows);
		return answer;
	}

	synchronized Object mine(ApiServer.Request r) {
		String uid = r.param("userId");
		if (!knownUser(uid)) {
			return ApiServer.answer(102, "请先登录");
		}
		boolean won = "3".equals(r.param("listType"));
		long now = System.currentTimeMillis();
		List<Auction> found = new ArrayList<Auction>();
		for (Auction a : auctions) {
			Bid mine = bidOf(a, uid);
			// 竞拍中: 未结束且出过价; 竞拍成功: 已结束且我的出价最高
			boolean listed = won ? a.end <= now && mine != null && highest(a) == mine
					: a.end > now && mine != null;
			if (listed && matches(a, r)) {
				found.add(a);
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Auction a : page(found, r)) {
			rows.add(item(a, uid, true));
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("TaskCarList", rows);
		return answer;
	}

	synchronized Object bid(String price, String uid, String id) {
		Auction a = byId(id);
		if (a == null) {
			return ApiServer.answer(101, "竞拍车不存在");
		}
		if (!knownUser(uid)) {
			return ApiServer.answer(102, "请先登录");
		}
		if (a.end <= System.currentTimeMillis()) {
			return ApiServer.answer(104, "竞拍已结束");
		}
		Double value = ApiServer.price(price);
		if (value == null) {
			return ApiServer.answer(103, "价格格式不正确");
		}
		if (value < a.StartPrice) {
			return ApiServer.answer(105, "出价不能低于起拍价" + money(a.StartPrice) + "万元");
		}
		Bid top = highest(a);
		if (top != null && value <= top.Price) {
			return ApiServer.answer(105, "出价须高于当前最高价" + money(top.Price) + "万元");
		}
		Bid mine = bidOf(a, uid);
		if (mine != null) {
			a.Bids.remove(mine);
		}
		a.Bids.add(new Bid(uid, value));
		return ApiServer.answer(100, "出价成功");
	}

	synchronized Object detailPage(String id) {
		Auction a = byId(id);
		if (a == null) {
			return "<html><body>竞拍车不存在</body></html>";
		}
		return "<html><head><meta charset=\"utf-8\"><title>" + a.FullName + "</title></head><body>"
				+ "<h3>" + a.FullName + "</h3>"
				+ "<p>" + a.CityName + " | 上牌 " + a.RegDate + " | " + a.Mileage + "万公里</p>"
				+ "<p>起拍价 " + money(a.StartPrice) + "万元, 新车指导价 " + a.NowMsrp + "万元</p>"
				+ "<p>结束时间 " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(a.end))
				+ "</p><p>" + a.Description + "</p></body></html>";
	}

	Object collections(String username, String operation, String time) {
		Set<String> ids;
		synchronized (server.carSourceApi) {
			Set<String> collected = server.carSourceApi.collections.get(username);
			ids = collected == null ? Collections.<String>emptySet()
					: new HashSet<String>(collected);
		}
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : server.carSources) {
			String published = String.valueOf(car.get("PublishDate"));
			if (ids.contains(String.valueOf(car.get("Id")))
					&& (!"2".equals(operation) || published.compareTo(time) < 0)) {
				found.add(car);
			}
		}
		Collections.sort(found, (x, y) -> String.valueOf(y.get("PublishDate"))
				.compareTo(String.valueOf(x.get("PublishDate"))));
		Map<String, Object> answer = ApiServer.ok();
		answer.put("carsource", found.subList(0, Math.min(PAGE, found.size())));
		return answer;
	}
}
