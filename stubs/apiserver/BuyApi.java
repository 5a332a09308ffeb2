// Part of the replacement API server (see ApiServer): the buy requests (求购) dealers publish,
// their pictures, the requests each user has stored, and the car sources that match a request.
// Seeded from buys.json.
package apiserver;

import com.google.gson.reflect.TypeToken;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class BuyApi {

	private static final int PAGE_SIZE = 10;

	/** One buy request as kept by the server; Status 1 is published, 2 taken down. */
	static class Demand {
		int Id;
		String UserName;
		String Title = "";
		String Description = "";
		int MakeId;
		String MakeName = "";
		int ModelId;
		String ModelName = "";
		int StyleId;
		String StyleName = "";
		int ProvinceId;
		int CityId;
		String CityName = "";
		String ContactName = "";
		String ContactMobile = "";
		String OperatorNo = "";
		int UserType;
		int PublishArea;
		int IsAuto;
		/** yyyy-MM-dd, or "" */
		String DueDate = "";
		int Status = 1;
		int ViewCount;
		/** 1 = shown in the top pager of the market list */
		int Top;
		String CreateTime;
		/** the sort key; each change makes it later than all others */
		long Modified;
		List<Integer> PicIds = new ArrayList<Integer>();
		/** car sources the owner has already been shown */
		Set<Integer> SeenCars = new HashSet<Integer>();
	}

	/** Seed file shape. */
	static class Seed {
		List<Map<String, Object>> publishAreas;
		List<Demand> demands;
		Map<String, List<Integer>> collections;
	}

	private final ApiServer server;

	private final List<Map<String, Object>> publishAreas;

	private final List<Demand> demands;

	/** mobile → ids of the requests that user has stored */
	private final Map<String, List<Integer>> collections;

	/** picture id → URL */
	private final Map<Integer, String> pictures = new TreeMap<Integer, String>();

	private long lastModified;

	BuyApi(ApiServer server) {
		this.server = server;
		Seed seed = server.seed("buys.json", new TypeToken<Seed>() {
		}.getType());
		publishAreas = seed.publishAreas;
		demands = seed.demands;
		collections = seed.collections;
		for (Demand d : demands) {
			d.Modified = parseTime(d.CreateTime);
			lastModified = Math.max(lastModified, d.Modified);
		}
		server.route("buy/list", r -> list(r));
		server.route("buy/refresh", r -> refresh(r));
		server.route("buy/status", r -> changeStatus(r));
		server.route("buy/store", r -> store(r));
		server.route("buy/addStore", r -> addStore(r));
		server.route("buy/delStore", r -> delStore(r));
		server.route("buy/publishArea", r -> publishArea());
		server.route("buy/demand", r -> demand(r));
		server.route("buy/upload", r -> upload(r));
	}

	/** Market list (cType 0) or the user's published (1) / taken down (2) requests. */
	private synchronized Object list(ApiServer.Request r) {
		String cType = r.param("cType");
		String user = r.param("username");
		List<Demand> rows = new ArrayList<Demand>();
		List<Demand> top = new ArrayList<Demand>();
		for (Demand d : demands) {
			if ("0".equals(cType)) {
				if (status(d) != 1 || !matches(r.param("publishArea"), d.PublishArea)
						|| !matches(r.param("provinceId"), d.ProvinceId)
						|| !matches(r.param("cityId"), d.CityId)
						|| !matches(r.param("makeId"), d.MakeId)
						|| !matches(r.param("modelId"), d.ModelId)) {
					continue;
				}
				if (d.Top == 1) {
					top.add(d);
				}
			} else if (!d.UserName.equals(user) || !cType.equals(String.valueOf(status(d)))) {
				continue;
			}
			rows.add(d);
		}
		int sending = 0;
		int expired = 0;
		for (Demand d : demands) {
			if (d.UserName.equals(user)) {
				if (status(d) == 1) {
					sending++;
				} else {
					expired++;
				}
			}
		}
		boolean more = "2".equals(r.param("operation"));
		Map<String, Object> answer = ApiServer.ok();
		answer.put("TotalCount", sending);
		answer.put("TotalCountEx", expired);
		answer.put("DemandList", rows(page(rows, more, r.param("publishTime"),
				r.intParam("BuyInfoId", 0))));
		answer.put("TopDemandList", rows(more ? new ArrayList<Demand>() : top));
		return answer;
	}

	/** An empty filter lets every request through. */
	private static boolean matches(String filter, int value) {
		return filter.length() == 0 || filter.equals(String.valueOf(value));
	}

	/** Newest first; "more" continues after the cursor (modify time, then id). */
	private static List<Demand> page(List<Demand> rows, boolean more, String time, int lastId) {
		rows.sort(Comparator.comparingLong((Demand d) -> d.Modified).thenComparingInt(d -> d.Id)
				.reversed());
		List<Demand> page = new ArrayList<Demand>();
		long cursor = more && time.length() > 0 ? parseTime(time) : Long.MAX_VALUE;
		for (Demand d : rows) {
			if (d.Modified > cursor || d.Modified == cursor && (lastId <= 0 || d.Id >= lastId)) {
				continue;
			}
			if (page.size() == PAGE_SIZE) {
				break;
			}
			page.add(d);
		}
		return page;
	}

	private synchronized Object refresh(ApiServer.Request r) {
		Demand d = find(r.intParam("did", 0));
		if (d == null) {
			return ApiServer.answer(101, "求购信息不存在");
		}
		d.Modified = now();
		return ApiServer.answer(100, "刷新成功");
	}

	/** status "1" puts up, "2" takes down, "-1" deletes. */
	private synchronized Object changeStatus(ApiServer.Request r) {
		Demand d = find(r.intParam("did", 0));
		if (d == null) {
			return ApiServer.answer(101, "求购信息不存在");
		}
		String status = r.param("status");
		if ("-1".equals(status)) {
			demands.remove(d);
			for (List<Integer> ids : collections.values()) {
				ids.remove(Integer.valueOf(d.Id));
			}
			return ApiServer.answer(100, "删除成功");
		}
		if ("1".equals(status)) {
			d.Status = 1;
			if (status(d) != 1) {
				d.IsAuto = 0;
			}
			d.Modified = now();
			return ApiServer.answer(100, "上架成功");
		}
		if ("2".equals(status)) {
			d.Status = 2;
			return ApiServer.answer(100, "下架成功");
		}
		return ApiServer.answer(101, "状态不对: " + status);
	}

	/** The requests a user has stored, paged like the list. */
	private synchronized Object store(ApiServer.Request r) {
		List<Demand> rows = new ArrayList<Demand>();
		List<Integer> ids = collections.get(r.param("username"));
		if (ids != null) {
			for (int id : ids) {
				Demand d = find(id);
				if (d != null) {
					rows.add(d);
				}
			}
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("collectionList", rows(page(rows, "2".equals(r.param("operation")),
				r.param("publishTime"), 0)));
		return answer;
	}

	/** Stores a request for the user (the buy-request detail's 收藏). */
	private synchronized Object addStore(ApiServer.Request r) {
		Demand d = find(r.intParam("did", 0));
		if (d == null) {
			return ApiServer.answer(101, "求购信息不存在");
		}
		if (server.users.byMobile(r.param("username")) == null) {
			return ApiServer.answer(101, "请先登录");
		}
		List<Integer> ids = collections.computeIfAbsent(r.param("username"),
				k -> new ArrayList<Integer>());
		if (ids.contains(d.Id)) {
			return ApiServer.answer(101, "已经收藏这条求购");
		}
		ids.add(d.Id);
		return ApiServer.answer(100, "收藏成功");
	}

	private synchronized Object delStore(ApiServer.Request r) {
		List<Integer> ids = collections.get(r.param("username"));
		if (ids == null || !ids.remove(Integer.valueOf(r.intParam("did", 0)))) {
			return ApiServer.answer(101, "没有收藏这条求购");
		}
		return ApiServer.answer(100, "删除成功");
	}

	private Object publishArea() {
		Map<String, Object> answer = ApiServer.ok();
		answer.put("publishareaList", publishAreas);
		return answer;
	}

	/** The signed, op-dispatched requests the screens build themselves. */
	private synchronized Object demand(ApiServer.Request r) {
		Map<String, Object> signed = new TreeMap<String, Object>(r.params);
		signed.remove("sign");
		if (!sign(signed).equals(r.param("sign"))) {
			return ApiServer.answer(102, "签名错误");
		}
		String op = r.param("op");
		if ("addEdit".equals(op)) {
			return addEdit(r);
		}
		if ("detail".equals(op)) {
			return detail(r);
		}
		if ("getDemandCarList".equals(op)) {
			return demandCars(r);
		}
		return ApiServer.answer(404, "没有这个操作: " + op);
	}

	private Object addEdit(ApiServer.Request r) {
		Demand d;
		if (r.intParam("did", 0) == 0) {
			d = new Demand();
			for (Demand other : demands) {
				d.Id = Math.max(d.Id, other.Id);
			}
			d.Id++;
			d.UserName = r.param("username");
			d.CreateTime = format(new Date(), "yyyy-MM-dd HH:mm:ss");
			demands.add(d);
		} else {
			d = find(r.intParam("did", 0));
			if (d == null) {
				return ApiServer.answer(101, "求购信息不存在");
			}
		}
		d.Title = r.param("title");
		d.Description = r.param("description");
		d.MakeId = r.intParam("makeId", 0);
		d.ModelId = r.intParam("modelId", 0);
		d.StyleId = r.intParam("styleId", 0);
		d.MakeName = server.names.makeName(d.MakeId);
		d.ModelName = server.names.modelName(d.ModelId);
		d.StyleName = server.names.styleName(d.StyleId);
		d.ProvinceId = r.intParam("ProvniceId", 0);
		d.CityId = r.intParam("cityId", 0);
		d.CityName = d.CityId != 0 ? server.names.cityName(d.CityId)
				: server.names.provinceName(d.ProvinceId);
		d.ContactName = r.param("ContactName");
		d.ContactMobile = r.param("ContactMobile");
		d.UserType = r.intParam("UserType", 0);
		d.PublishArea = r.intParam("PublishArea", 0);
		d.IsAuto = r.intParam("isauto", 0);
		d.DueDate = d.IsAuto == 1 ? date(r.param("dueDate")) : "";
		d.OperatorNo = r.param("OperatorNo");
		d.PicIds = new ArrayList<Integer>();
		for (String id : r.param("picIds").split(",")) {
			if (pictures.containsKey(parseInt(id))) {
				d.PicIds.add(parseInt(id));
			}
		}
		d.Modified = now();
		Map<String, Object> answer = ApiServer.answer(100, "发布成功");
		answer.put("Id", d.Id);
		return answer;
	}

	private Object detail(ApiServer.Request r) {
		Demand d = find(r.intParam("did", 0));
		if (d == null) {
			return ApiServer.answer(101, "求购信息不存在");
		}
		String user = r.param("username");
		if (!d.UserName.equals(user)) {
			d.ViewCount++;
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.putAll(row(d));
		List<Integer> stored = collections.get(user);
		answer.put("IsCollection", stored != null && stored.contains(d.Id) ? 1 : 0);
		answer.put("IsAuto", d.IsAuto);
		answer.put("DueDateShow", d.DueDate);
		answer.put("OperatorNo", d.OperatorNo);
		answer.put("DetailStatus", status(d));
		answer.put("ModifyTime", answer.get("ModifyTimeString"));
		answer.put("CurrUserName", user);
		Map<String, Object> owner = server.users.byMobile(d.UserName);
		answer.put("UserNameShow", owner == null ? d.UserName : owner.get("Name"));
		answer.put("Usercityname", owner == null ? "" : owner.get("CityName"));
		List<Map<String, Object>> pics = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < d.PicIds.size(); i++) {
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			pic.put("Id", d.PicIds.get(i));
			pic.put("BuyCarDemandId", d.Id);
			pic.put("PicPath", pictures.get(d.PicIds.get(i)));
			pic.put("PicPathBig", pictures.get(d.PicIds.get(i)));
			pic.put("PicOrder", i + 1);
			pic.put("CreateTime", d.CreateTime);
			pics.add(pic);
		}
		answer.put("BuyCarDemandPicList", pics);
		return answer;
	}

	/** The car sources that match a request, newest first, after the last id shown. */
	private Object demandCars(ApiServer.Request r) {
		Demand d = find(r.intParam("buyCarDemandId", 0));
		if (d == null) {
			return ApiServer.answer(101, "求购信息不存在");
		}
		int after = r.intParam("carsourceid", 0);
		List<Map<String, Object>> cars = cars(d);
		cars.sort(Comparator.comparingInt((Map<String, Object> c) -> id(c)).reversed());
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : cars) {
			if (list.size() == PAGE_SIZE) {
				break;
			}
			if (after > 0 && id(car) >= after) {
				continue;
			}
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("Id", id(car));
			for (String key : new String[] {"CarFullName", "CityName", "CreateTime", "Mileage",
					"PicPath", "Price", "RegDate"}) {
				row.put(key, car.get(key));
			}
			row.put("IsRead", d.SeenCars.contains(id(car)) ? 1 : 0);
			list.add(row);
		}
		for (Map<String, Object> car : cars) {
			d.SeenCars.add(id(car));
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.put("list", list);
		return answer;
	}

	private synchronized Object upload(ApiServer.Request r) {
		byte[] data = r.files.get("file");
		if (data == null || data.length == 0) {
			return ApiServer.answer(101, "没有图片");
		}
		int id = pictures.size() + 1;
		pictures.put(id, server.savePicture(data));
		Map<String, Object> answer = ApiServer.answer(100, "上传成功");
		answer.put("PicId", id);
		answer.put("picPath", pictures.get(id));
		return answer;
	}

	/** Car sources of the same make (and model, when the request names one). */
	private List<Map<String, Object>> cars(Demand d) {
		List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> car : server.carSources) {
			if (parseInt(String.valueOf(car.get("MakeId"))) == d.MakeId
					&& (d.ModelId == 0 || parseInt(String.valueOf(car.get("ModelId"))) == d.ModelId)) {
				cars.add(car);
			}
		}
		return cars;
	}

	/** The list row (DemandMsg) of a request. */
	private Map<String, Object> row(Demand d) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("Id", d.Id);
		row.put("Title", d.Title);
		row.put("Description", d.Description);
		row.put("FullName", (d.MakeName + " " + d.ModelName + " " + d.StyleName).trim());
		row.put("HeadPic", d.PicIds.isEmpty() ? "" : pictures.get(d.PicIds.get(0)));
		row.put("MakeId", d.MakeId);
		row.put("MakeName", d.MakeName);
		row.put("ModelId", d.ModelId);
		row.put("ModelName", d.ModelName);
		row.put("StyleId", d.StyleId);
		row.put("StyleName", d.StyleName);
		row.put("ProvinceId", d.ProvinceId);
		row.put("CityId", d.CityId);
		row.put("CityName", d.CityName);
		row.put("ContactName", d.ContactName);
		row.put("ContactMobile", d.ContactMobile);
		row.put("CreateTime", d.CreateTime);
		row.put("CreateTimeString", d.CreateTime);
		row.put("ModifyTimeShow", format(new Date(d.Modified), "yyyy-MM-dd HH:mm"));
		row.put("ModifyTimeString", format(new Date(d.Modified), "yyyy-MM-dd HH:mm:ss.SSS"));
		row.put("DemandType", 1);
		row.put("PublishArea", d.PublishArea);
		row.put("Status", status(d));
		Map<String, Object> owner = server.users.byMobile(d.UserName);
		row.put("UId", owner == null ? 0 : parseInt(String.valueOf(owner.get("UId"))));
		row.put("UserType", d.UserType);
		row.put("UserTypeDesc", d.UserType == 1 || d.UserType == 5 ? "经纪公司" : "品牌经销商");
		row.put("ViewCount", d.ViewCount);
		int stored = 0;
		for (List<Integer> ids : collections.values()) {
			stored += ids.contains(d.Id) ? 1 : 0;
		}
		row.put("ConllectCount", stored);
		List<Map<String, Object>> cars = cars(d);
		row.put("HasCount", cars.size());
		int read = 1;
		for (Map<String, Object> car : cars) {
			read = d.SeenCars.contains(id(car)) ? read : 0;
		}
		row.put("HasRead", read);
		return row;
	}

	private List<Map<String, Object>> rows(List<Demand> list) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Demand d : list) {
			rows.add(row(d));
		}
		return rows;
	}

	/** A published request whose due date has passed counts as taken down. */
	private static int status(Demand d) {
		if (d.Status == 1 && d.IsAuto == 1 && d.DueDate.length() > 0
				&& d.DueDate.compareTo(format(new Date(), "yyyy-MM-dd")) < 0) {
			return 2;
		}
		return d.Status;
	}

	private Demand find(int id) {
		for (Demand d : demands) {
			if (d.Id == id) {
				return d;
			}
		}
		return null;
	}

	private long now() {
		lastModified = Math.max(System.currentTimeMillis(), lastModified + 1);
		return lastModified;
	}

	private static int id(Map<String, Object> car) {
		return parseInt(String.valueOf(car.get("Id")));
	}

	private static int parseInt(String s) {
		try {
			return (int) Double.parseDouble(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** "2015-6-1" → "2015-06-01" */
	private static String date(String s) {
		String[] parts = s.trim().split("-");
		if (parts.length != 3) {
			return "";
		}
		return String.format("%04d-%02d-%02d", parseInt(parts[0]), parseInt(parts[1]),
				parseInt(parts[2]));
	}

	private static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Reads "yyyy-MM-dd HH:mm:ss" with or without milliseconds. */
	private static long parseTime(String s) {
		try {
			return new SimpleDateFormat(s.length() > 19 ? "yyyy-MM-dd HH:mm:ss.SSS"
					: "yyyy-MM-dd HH:mm:ss").parse(s).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** The app's sign: MD5 of key=value pairs sorted by key, joined by &. */
	static String sign(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : new TreeMap<String, Object>(params).entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=')
					.append(e.getValue());
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
