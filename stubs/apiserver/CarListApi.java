// Part of the replacement API server (see ApiServer): the car-source tab's lists of the car
// sources of ApiServer.carSources (filtered, searched, paged by publish time, with the counts of
// both source types), keyword suggestions, each user's saved filters, and the per-city counts of
// new car sources shown at start. Its car filter also serves the auction list (AuctionApi) and
// the subscriptions' car counts (FinanceApi).
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CarListApi {

	private static final int PAGE = 10;

	/** sourceType of the app: 1 互联网 (HLW), 2 精真估 (GY) */
	private static final String HLW = "1";

	/** Bounds of the car age (years), price (万) and mileage (万公里) options of lookups.json, by id */
	static final double[][] AGES = {{0, 1}, {1, 3}, {3, 5}, {5, 8}, {8, 1000}};
	static final double[][] PRICES = {{0, 5}, {5, 10}, {10, 15}, {15, 20}, {20, 30},
			{30, 100000}};
	static final double[][] MILEAGES = {{0, 1}, {1, 3}, {3, 6}, {6, 10}, {10, 100000}};

	/** The filter fields the app sends and a saved filter keeps */
	private static final String[] FIELDS = {"ProvinceId", "CityAreaId", "CityId", "MakeId",
			"ModeId", "styleId", "CarAge", "Price", "Mileage", "MarketID"};

	/** A car source is new for this many days after it is published */
	private static final int NEW_DAYS = 7;

	private final ApiServer server;

	/** saved filters, in the order saved; each has id, UserId (the username), AllName and FIELDS */
	private final List<Map<String, Object>> filters = new ArrayList<Map<String, Object>>();

	private int lastFilterId = 0;

	CarListApi(ApiServer server) {
		this.server = server;
		// time, type ("0" 第一页, "1" 比 time 新的, "2" 比 time 早的), id (保存的筛选器, 其余值不用),
		// sourceType, keyWord 和 FIELDS
		server.route("carsource/list", request -> list(request));
		// keyWord: 车源名称里有它的品牌和车型名称
		server.route("carsource/suggest", request -> suggest(request.param("keyWord")));
		// 近几天各城市新发布的车源数
		server.route("carsource/newCount", request -> newCount());
		// username: 他保存的筛选器
		server.route("filter/list", request -> filterList(request.param("username")));
		// username, AllName 和 FIELDS: 保存为一个筛选器
		server.route("filter/save", request -> saveFilter(request));
		// username, id: 删除后回复剩下的
		server.route("filter/delete", request -> deleteFilter(request.param("username"),
				request.param("id")));
	}

	private static String text(Map<String, Object> map, String key) {
		Object value = map.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	private static double number(Object value) {
		try {
			return value instanceof Number ? ((Number) value).doubleValue()
					: Double.parseDouble(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/** "" and "0" take any value; ids compare as numbers (stored ids may be 1 or "1") */
	private static boolean sameId(String wanted, Object value) {
		return wanted.isEmpty() || "0".equals(wanted) || number(wanted) == number(value);
	}

	/** Whether the option id (1-based; 0 or less, or past the last, for any) takes the value */
	static boolean inRange(int id, double[][] bounds, double value) {
		return id <= 0 || id > bounds.length
				|| (value >= bounds[id - 1][0] && value < bounds[id - 1][1]);
	}

	/** The option id of a filter field ("" or not a number: -1, any) */
	private static int option(String id) {
		return (int) number(id);
	}

	/** Years from the registration month ("yyyy-MM") to now, -1 when there is none */
	static double age(String regDate) {
		String[] reg = regDate.split("-");
		if (reg.length < 2) {
			return -1;
		}
		Calendar now = Calendar.getInstance();
		return ((now.get(Calendar.YEAR) - (int) number(reg[0])) * 12 + now.get(Calendar.MONTH) + 1
				- (int) number(reg[1])) / 12.0;
	}

	private boolean inMarket(String marketId, Map<String, Object> car) {
		if (marketId.isEmpty() || "0".equals(marketId) || "-1".equals(marketId)) {
			return true;
		}
		// ids compare as numbers (sameId): "1.5" is no market, not market 1
		LookupApi.Market market = server.names.market((int) number(marketId));
		return market != null && sameId(marketId, market.MId)
				&& market.MarketName.equals(text(car, "CarSourceMarket"));
	}

	/** The car source passes the filter f (FIELDS, as filterOf makes it) */
	boolean matches(Map<String, Object> car, Map<String, String> f) {
		return sameId(f.get("ProvinceId"), car.get("ProvinceId"))
				&& sameId(f.get("CityAreaId"), car.get("CityId"))
				&& sameId(f.get("CityId"), car.get("CityId"))
				&& sameId(f.get("MakeId"), car.get("MakeId"))
				&& sameId(f.get("ModeId"), car.get("ModelId"))
				&& sameId(f.get("styleId"), car.get("StyleId"))
				&& inRange(option(f.get("CarAge")), AGES, age(text(car, "RegDate")))
				&& inRange(option(f.get("Price")), PRICES, number(car.get("SalePrice")))
				&& inRange(option(f.get("Mileage")), MILEAGES, number(car.get("Mge")))
				&& inMarket(f.get("MarketID"), car);
	}

	/** A filter of the FIELDS among values; missing ones are "" (any) */
	static Map<String, String> filterOf(Map<String, ?> values) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (String field : FIELDS) {
			Object value = values.get(field);
			f.put(field, value == null ? "" : String.valueOf(value).trim());
		}
		return f;
	}

	private Map<String, Object> savedFilter(String id) {
		for (Map<String, Object> filter : filters) {
			if (id.equals(filter.get("id"))) {
				return filter;
			}
		}
		return null;
	}

	/** 售B (SaleToBOrC 1) 的车算互联网车源, 其余 (自己发布的) 算精真估车源 */
	private static String sourceType(Map<String, Object> car) {
		return number(car.get("SaleToBOrC")) == 1 ? HLW : "2";
	}

	synchronized Object list(ApiServer.Request r) {
		List<Map<String, String>> wanted = new ArrayList<Map<String, String>>();
		wanted.add(filterOf(r.params));
		Map<String, Object> saved = savedFilter(r.param("id"));
		if (saved != null) {
			wanted.add(filterOf(saved));
		}
		String keyWord = r.param("keyWord").trim().toLowerCase();
		int count = 0;
		int countWeb = 0;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : new ArrayList<Map<String, Object>>(server.carSources)) {
			boolean passes = text(car, "FullName").toLowerCase().contains(keyWord);
			for (Map<String, String> f : wanted) {
				passes = passes && matches(car, f);
			}
			if (!passes) {
				continue;
			}
			if (HLW.equals(sourceType(car))) {
				countWeb++;
			} else {
				count++;
			}
			if (sourceType(car).equals(r.param("sourceType"))) {
				found.add(car);
			}
		}
		// 新发布的在前
		Collections.sort(found, (a, b) -> text(b, "PublishDate").compareTo(text(a, "PublishDate")));
		String type = r.param("type");
		String time = r.param("time");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : found) {
			String date = text(car, "PublishDate");
			if ("1".equals(type) ? date.compareTo(time) > 0
					: (!"2".equals(type) || date.compareTo(time) < 0) && rows.size() < PAGE) {
				rows.add(row(car));
			}
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("carsourceCount", String.valueOf(count));
		answer.put("carsourceCountWeb", String.valueOf(countWeb));
		answer.put("carsource", rows);
		return answer;
	}

	/** A row of the list, with the keys the app reads */
	private static Map<String, Object> row(Map<String, Object> car) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("Id", (int) number(car.get("Id")));
		row.put("FullName", text(car, "FullName"));
		row.put("PicPath", text(car, "PicPath"));
		row.put("SalePrice", text(car, "SalePrice"));
		row.put("Mge", text(car, "Mge"));
		row.put("RegDate", text(car, "RegDate"));
		row.put("PublishDate", text(car, "PublishDate"));
		row.put("cityname", text(car, "CityName"));
		return row;
	}

	synchronized Object suggest(String keyWord) {
		Set<String> words = new LinkedHashSet<String>();
		String wanted = keyWord.trim().toLowerCase();
		if (wanted.length() > 0) {
			for (Map<String, Object> car : new ArrayList<Map<String, Object>>(server.carSources)) {
				String fullName = text(car, "FullName");
				if (!fullName.toLowerCase().contains(wanted)) {
					continue;
				}
				// 品牌, 品牌加车系 (名称的前两段), 全名
				String[] parts = fullName.split(" ");
				words.add(parts[0]);
				if (parts.length > 1) {
					words.add(parts[0] + " " + parts[1]);
				}
				words.add(fullName);
			}
		}
		List<String> list = new ArrayList<String>();
		for (String word : words) {
			if (word.toLowerCase().contains(wanted) && list.size() < PAGE) {
				list.add(word);
			}
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("KeyWordList", list);
		return answer;
	}

	synchronized Object newCount() {
		Calendar since = Calendar.getInstance();
		since.add(Calendar.DAY_OF_MONTH, -NEW_DAYS);
		String from = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(since.getTime());
		final Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
		for (Map<String, Object> car : new ArrayList<Map<String, Object>>(server.carSources)) {
			if (text(car, "PublishDate").compareTo(from) >= 0) {
				String city = text(car, "CityName");
				counts.put(city, counts.containsKey(city) ? counts.get(city) + 1 : 1);
			}
		}
		if (counts.isEmpty()) {
			return ApiServer.answer(101, "近" + NEW_DAYS + "天没有新车源");
		}
		List<String> cities = new ArrayList<String>(counts.keySet());
		Collections.sort(cities, (a, b) -> counts.get(b) - counts.get(a));
		List<String> items = new ArrayList<String>();
		for (String city : cities.subList(0, Math.min(5, cities.size()))) {
			items.add(city + "  新增 " + counts.get(city) + " 台");
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("Title", "近" + NEW_DAYS + "天新车源");
		answer.put("Items", items);
		return answer;
	}

	private Object filters(String username) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> filter : filters) {
			if (username.equals(filter.get("UserId"))) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("Id", filter.get("id"));
				row.put("AllName", filter.get("AllName"));
				list.add(row);
			}
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("CarSourceList", list);
		return answer;
	}

	synchronized Object filterList(String username) {
		return filters(username);
	}

	synchronized Object saveFilter(ApiServer.Request r) {
		String username = r.param("username");
		if (server.users.byMobile(username) == null) {
			return ApiServer.answer(102, "请先登录");
		}
		String name = r.param("AllName").trim();
		if (name.isEmpty()) {
			return ApiServer.answer(101, "请输入筛选器名称");
		}
		Map<String, Object> filter = new LinkedHashMap<String, Object>();
		filter.put("id", String.valueOf(++lastFilterId));
		filter.put("UserId", username);
		filter.put("AllName", name);
		filter.putAll(filterOf(r.params));
		filters.add(filter);
		Map<String, Object> answer = ApiServer.ok();
		answer.putAll(filter);
		return answer;
	}

	synchronized Object deleteFilter(String username, String id) {
		Map<String, Object> filter = savedFilter(id);
		if (filter == null || !username.equals(filter.get("UserId"))) {
			return ApiServer.answer(101, "没有这个筛选器");
		}
		filters.remove(filter);
		return filters(username);
	}
}
