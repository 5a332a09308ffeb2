// Part of the replacement API server (see ApiServer): car valuation and the emission-standard
// tools. The maker's valuation engine is not rebuilt: a plain stand-in values a car from its
// style's new price (NowMsrp in lookups.json), its age and its mileage. Each query is kept under a
// RecordId with the price feedback on it. The move-in standards per city come from valuation.json.
package apiserver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ValuationApi {

	static class Standard {
		int cityId;
		String standard;
	}

	/** the national standard new cars are registered under since a month (yyyy-MM) */
	static class Pfbz {
		String since;
		String name;
	}

	static class Seed {
		List<Standard> standards;
		List<Pfbz> pfbz;
	}

	/** value kept per year of age */
	private static final double PER_YEAR = 0.88;

	/** value lost per 10 000 km */
	private static final double PER_MILEAGE = 0.02;

	private final ApiServer server;

	private final Seed seed;

	/** RecordId → the query, its prices and its feedback */
	private final Map<String, Map<String, Object>> records = new HashMap<String, Map<String, Object>>();

	ValuationApi(ApiServer apiServer) {
		server = apiServer;
		seed = server.seed("valuation.json", Seed.class);
		// username, styleId, regDate (yyyy-MM), mileage (万公里), provinceId, cityId
		server.route("valuation/query", request -> query(request));
		// recordId, priceInfo ("0" 下浮, "1" 维持, "2" 上浮), myPrice (万), uid
		server.route("valuation/feedback", request -> {
			Map<String, Object> record;
			synchronized (records) {
				record = records.get(request.param("recordId"));
			}
			if (record == null) {
				return ApiServer.answer(101, "没有这条估价记录");
			}
			Map<String, Object> feedback = new LinkedHashMap<String, Object>();
			feedback.put("uid", request.param("uid"));
			feedback.put("priceInfo", request.param("priceInfo"));
			feedback.put("myPrice", request.param("myPrice"));
			synchronized (record) {
				feedbacks(record).add(feedback);
			}
			return ApiServer.answer(100, "反馈成功");
		});
		// cityId: the move-in emission standard of a city
		server.route("tools/moved", request -> {
			int cityId = request.intParam("cityId", 0);
			if (server.names.cityName(cityId).length() == 0) {
				return ApiServer.answer(101, "没有这个城市");
			}
			String standard = standard(cityId);
			Map<String, Object> answer = ApiServer.ok();
			answer.put("hasStandard", standard == null ? "0" : "1");
			answer.put("cityStandar", standard == null ? "该地区暂无限迁标准" : standard);
			return answer;
		});
		// ToolsQueryByPfbzActivity 的页面 (m.carvalue.example, through the same proxy)
		server.route("/ershouche/EnvironmentalStandards.aspx", request -> standardsPage());
	}

	private Object query(ApiServer.Request request) {
		LookupApi.Style style = server.names.style(request.intParam("styleId", 0));
		if (style == null) {
			return refused("没有这个车型");
		}
		String regDate = request.param("regDate");
		int months = monthsSince(regDate);
		if (months < 0) {
			return refused("上牌时间有误");
		}
		double mileage = Double.parseDouble(request.param("mileage"));
		double msrp = Double.parseDouble(style.NowMsrp);
		// 九成新车价, 每年保留 88%, 每万公里少 2%, 最低为新车价的 5%
		double value = 0.9 * msrp * Math.pow(PER_YEAR, months / 12.0)
				* Math.max(0, 1 - PER_MILEAGE * mileage);
		value = Math.max(value, 0.05 * msrp);
		LookupApi.Model model = server.names.model(style.ModelId);
		Map<String, Object> answer = ApiServer.ok();
		answer.put("appraise", price(value));
		answer.put("makeName", server.names.makeName(model.MakeId));
		answer.put("modelName", model.Name);
		answer.put("styleName", style.Name);
		answer.put("year", style.Year + "款");
		answer.put("price", style.NowMsrp);
		answer.put("pic", "");
		answer.put("Pfbz", pfbz(regDate));
		answer.put("C2BPrice", price(value * 0.9));
		answer.put("B2CPrice", price(value * 1.05));
		answer.put("B2BPrice", price(value * 0.95));
		answer.put("Mileage", request.param("mileage"));
		answer.put("RegDate", regDate);
		Map<String, Object> record = new LinkedHashMap<String, Object>(request.params);
		synchronized (records) {
			String recordId = String.valueOf(records.size() + 1);
			answer.put("RecordId", recordId);
			record.put("prices", new LinkedHashMap<String, Object>(answer));
			record.put("feedback", new ArrayList<Map<String, Object>>());
			records.put(recordId, record);
		}
		return answer;
	}

	/** a refused query: status 101 and msg, with every key of a valuation empty */
	private static Map<String, Object> refused(String msg) {
		Map<String, Object> answer = ApiServer.answer(101, msg);
		for (String key : new String[] { "appraise", "makeName", "modelName", "styleName", "year",
				"price", "pic", "Pfbz", "C2BPrice", "B2CPrice", "B2BPrice", "Mileage", "RegDate",
				"RecordId" }) {
			answer.put(key, "");
		}
		return answer;
	}

	/** whole months from regDate (yyyy-MM) to this month; -1 when it is later or unreadable */
	private static int monthsSince(String regDate) {
		String[] parts = regDate.split("-");
		if (parts.length < 2) {
			return -1;
		}
		Calendar now = Calendar.getInstance();
		int months = (now.get(Calendar.YEAR) - Integer.parseInt(parts[0].trim())) * 12
				+ now.get(Calendar.MONTH) + 1 - Integer.parseInt(parts[1].trim());
		return months < 0 ? -1 : months;
	}

	private static String price(double value) {
		return String.format(Locale.ROOT, "%.2f万元", value);
	}

	/** the standard in force in the month of registration (the months compare as text) */
	private String pfbz(String regDate) {
		String name = "国I以下";
		for (Pfbz p : seed.pfbz) {
			if (regDate.compareTo(p.since) >= 0) {
				name = p.name;
			}
		}
		return name;
	}

	/** null when the city has no move-in standard */
	private String standard(int cityId) {
		for (Standard s : seed.standards) {
			if (s.cityId == cityId) {
				return s.standard;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> feedbacks(Map<String, Object> record) {
		return (List<Map<String, Object>>) record.get("feedback");
	}

	/** the standards page: every city and its move-in standard */
	private String standardsPage() {
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
				+ "<title>各地迁入排放标准</title></head><body><h3>各地迁入排放标准</h3><table>");
		for (LookupApi.City city : server.names.cities()) {
			String standard = standard(city.Id);
			html.append("<tr><td>").append(server.names.provinceName(city.ProvinceId))
					.append(' ').append(city.Name).append("</td><td>")
					.append(standard == null ? "暂无限迁标准" : standard).append("</td></tr>");
		}
		return html.append("</table></body></html>").toString();
	}
}
