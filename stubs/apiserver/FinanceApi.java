// Part of the replacement API server (see ApiServer): the finance products (金融) seeded from
// finance.json, the "contact us" requests people leave, and each user's car-source subscriptions
// (车源定制, at most 5), each counted against the car sources of ApiServer.carSources by the
// car-source tab's filter (CarListApi).
package apiserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FinanceApi {

	/** a user has at most this many subscriptions */
	private static final int MAX_SUBSCRIPTIONS = 5;

	/** One subscription; the ids are "0" when not chosen. */
	static class Subscription {
		String Id;
		String FullName;
		String MakeId;
		String ModelId;
		String StyleId;
		String ProvinceId;
		String CityId;
		String PriceId;
		String CarAgeId;
		String MileageId;
		String Settings = "";
	}

	private final ApiServer server;

	private final List<Map<String, Object>> products;

	/** the contact requests, oldest first */
	private final List<Map<String, String>> contacts = new ArrayList<Map<String, String>>();

	/** userName (mobile) → that user's subscriptions */
	private final Map<String, List<Subscription>> subscriptions =
			new HashMap<String, List<Subscription>>();

	private int lastId;

	FinanceApi(ApiServer server) {
		this.server = server;
		products = server.seed("finance.json", new TypeToken<List<Map<String, Object>>>() {
		}.getType());
		server.route("finance/list", r -> {
			Map<String, Object> answer = ApiServer.ok();
			answer.put("bankingList", products);
			return answer;
		});
		// userId (may be empty), bUserName, bMobile, bProvinceId, bCityId
		server.route("finance/contactUs", r -> contactUs(r));
		// userName, then a name and an id for make, model, style, price, age, province, city, mileage
		server.route("custom/add", r -> add(r));
		// userName: the subscriptions with their car counts
		server.route("custom/list", r -> list(r.param("userName")));
		// userName, id
		server.route("custom/del", r -> delete(r.param("userName"), r.param("id")));
	}

	private synchronized Object contactUs(ApiServer.Request r) {
		if (r.param("bUserName").trim().length() == 0 || r.param("bMobile").trim().length() == 0) {
			return ApiServer.answer(101, "请填写姓名和联系电话");
		}
		Map<String, String> contact = new LinkedHashMap<String, String>(r.params);
		contacts.add(contact);
		return ApiServer.answer(100, "提交成功, 我们会尽快与您联系");
	}

	private synchronized Object add(ApiServer.Request r) {
		String user = r.param("userName");
		if (server.users.byMobile(user) == null) {
			return ApiServer.answer(102, "请先登录");
		}
		List<Subscription> mine = mine(user);
		if (mine.size() >= MAX_SUBSCRIPTIONS) {
			return ApiServer.answer(101, "定制信息不能超过五条");
		}
		Subscription s = new Subscription();
		s.Id = String.valueOf(++lastId);
		s.MakeId = id(r, "carMakeId");
		s.ModelId = id(r, "carModelId");
		s.StyleId = id(r, "carStyleId");
		s.ProvinceId = id(r, "carProvinceId");
		s.CityId = id(r, "carCityId");
		s.PriceId = id(r, "carPriceId");
		s.CarAgeId = id(r, "carAgeId");
		s.MileageId = id(r, "carMileageId");
		// 车型名称已含品牌和车系; 只选到车系时加上品牌
		String car = !"0".equals(s.StyleId) ? r.param("carStyle")
				: (r.param("carMake") + " " + r.param("carModel")).trim();
		String region = "0".equals(s.ProvinceId) ? ""
				: (r.param("carProvince") + " " + r.param("carCity")).trim();
		StringBuilder name = new StringBuilder();
		for (String part : new String[] { car, r.param("carPrice"), r.param("carAge"), region,
				r.param("carMileage") }) {
			if (part.length() > 0) {
				name.append(name.length() > 0 ? " " : "").append(part);
			}
		}
		s.FullName = name.toString();
		mine.add(s);
		return ApiServer.ok();
	}

	private synchronized Object list(String user) {
		if (server.users.byMobile(user) == null) {
			return ApiServer.answer(102, "请先登录");
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Subscription s : mine(user)) {
			Map<String, Object> row = ApiServer.fields(s);
			row.put("ItemCount", String.valueOf(count(s)));
			rows.add(row);
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("selectList", rows);
		return answer;
	}

	private synchronized Object delete(String user, String id) {
		for (Subscription s : mine(user)) {
			if (s.Id.equals(id)) {
				mine(user).remove(s);
				return ApiServer.ok();
			}
		}
		return ApiServer.answer(101, "定制信息不存在");
	}

	private List<Subscription> mine(String user) {
		List<Subscription> mine = subscriptions.get(user);
		if (mine == null) {
			mine = new ArrayList<Subscription>();
			subscriptions.put(user, mine);
		}
		return mine;
	}

	/**
	 * How many stored car sources match the subscription: its fields as the car-source tab's
	 * filter (CarListApi), so the count is what the filtered list holds. The price, age and
	 * mileage ids are the options of car/options; "0" is no condition.
	 */
	private int count(Subscription s) {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("ProvinceId", s.ProvinceId);
		values.put("CityId", s.CityId);
		values.put("MakeId", s.MakeId);
		values.put("ModeId", s.ModelId);
		values.put("styleId", s.StyleId);
		values.put("CarAge", s.CarAgeId);
		values.put("Price", s.PriceId);
		values.put("Mileage", s.MileageId);
		Map<String, String> filter = CarListApi.filterOf(values);
		int count = 0;
		for (Map<String, Object> car : server.carSources) {
			if (server.carListApi.matches(car, filter)) {
				count++;
			}
		}
		return count;
	}

	/** "0" when the parameter is missing or empty */
	private static String id(ApiServer.Request r, String name) {
		String value = r.param(name).trim();
		return value.length() == 0 ? "0" : value;
	}
}
