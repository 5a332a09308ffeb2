// Part of the replacement API server (see ApiServer): each dealer's credit details (region,
// market and the licence, shop front and sales slip pictures), the credit level they earn, and
// their breach records, seeded from breaches.json.
package apiserver;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CreditApi {

	/** The picture lists by picType: 1 营业执照, 2 门店外观, 3 销售水单 */
	private static final String[] KINDS = { "licence", "facade", "runningwater" };

	private final ApiServer server;

	/** userId → provinceId, cityId, marketId and the three picture lists ({id, picPath}) */
	private final Map<String, Map<String, Object>> details = new HashMap<String, Map<String, Object>>();

	private int lastPicId;

	/** userId → the dealer's breach records ({time, content}) */
	private final Map<String, List<Map<String, Object>>> breaches;

	CreditApi(ApiServer apiServer) {
		server = apiServer;
		breaches = server.seed("breaches.json",
				new TypeToken<Map<String, List<Map<String, Object>>>>() {
				}.getType());
		// 诚信等级: 1 普通, 每补全一项(地区和市场, 三类图片)升一级, 最高 4 钻石
		server.route("credit/level", request -> {
			Map<String, Object> mine = details(request.param("userId"));
			if (mine == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			int parts;
			synchronized (mine) {
				parts = mine.get("cityId").equals("") || mine.get("marketId").equals("") ? 0 : 1;
				for (String kind : KINDS) {
					parts += pictures(mine, kind).isEmpty() ? 0 : 1;
				}
			}
			Map<String, Object> answer = ApiServer.ok();
			answer.put("userLevel", String.valueOf(Math.min(4, 1 + parts)));
			return answer;
		});
		// 违约列表: 每条违约的时间和内容
		server.route("credit/breachList", request -> {
			if (server.users.byUid(request.param("userId")) == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			List<Map<String, Object>> mine = breaches.get(request.param("userId"));
			Map<String, Object> answer = ApiServer.ok();
			answer.put("breachList", mine == null ? new ArrayList<Map<String, Object>>() : mine);
			return answer;
		});
		// 卖家详情: 省市, 市场的名字和三类图片
		server.route("credit/details", request -> {
			Map<String, Object> mine = details(request.param("userId"));
			if (mine == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			Map<String, Object> answer = ApiServer.ok();
			synchronized (mine) {
				answer.put("provinceId", mine.get("provinceId"));
				answer.put("provinceName", server.names.provinceName(id(mine.get("provinceId"))));
				answer.put("cityId", mine.get("cityId"));
				answer.put("cityName", server.names.cityName(id(mine.get("cityId"))));
				answer.put("marketName", server.names.marketName(id(mine.get("marketId"))));
				for (String kind : KINDS) {
					answer.put(kind, new ArrayList<Map<String, Object>>(pictures(mine, kind)));
				}
			}
			return answer;
		});
		// 保存地区和市场; 没选市场时, 城市不变则保留原来的市场
		server.route("credit/saveDetails", request -> {
			Map<String, Object> mine = details(request.param("userId"));
			if (mine == null) {
				return ApiServer.answer(101, "用户不存在");
			}
			synchronized (mine) {
				if (!request.param("marketId").equals("")
						|| !request.param("cityId").equals(mine.get("cityId"))) {
					mine.put("marketId", request.param("marketId"));
				}
				mine.put("provinceId", request.param("provinceId"));
				mine.put("cityId", request.param("cityId"));
			}
			return ApiServer.ok();
		});
		// 上传一张图片(file), 回复图片id
		server.route("credit/uploadPic", request -> {
			Map<String, Object> mine = details(request.param("userId"));
			int type = request.intParam("picType", 0);
			if (mine == null || type < 1 || type > KINDS.length || !request.files.containsKey("file")) {
				return ApiServer.answer(101, "参数错误");
			}
			Map<String, Object> pic = new LinkedHashMap<String, Object>();
			int picId;
			synchronized (this) {
				picId = ++lastPicId;
			}
			pic.put("id", String.valueOf(picId));
			pic.put("picPath", server.savePicture(request.files.get("file")));
			synchronized (mine) {
				pictures(mine, KINDS[type - 1]).add(pic);
			}
			Map<String, Object> answer = ApiServer.ok();
			answer.put("picId", picId);
			return answer;
		});
		// 删除自己的一张图片
		server.route("credit/delPic", request -> {
			Map<String, Object> mine = details(request.param("userId"));
			if (mine != null) {
				synchronized (mine) {
					for (String kind : KINDS) {
						if (pictures(mine, kind).removeIf(
								pic -> pic.get("id").equals(request.param("picId")))) {
							return ApiServer.ok();
						}
					}
				}
			}
			return ApiServer.answer(101, "图片不存在");
		});
	}

	/** The details of a known user, empty at first; null for an unknown user. */
	private synchronized Map<String, Object> details(String userId) {
		if (server.users.byUid(userId) == null) {
			return null;
		}
		Map<String, Object> mine = details.get(userId);
		if (mine == null) {
			mine = new HashMap<String, Object>();
			mine.put("provinceId", "");
			mine.put("cityId", "");
			mine.put("marketId", "");
			for (String kind : KINDS) {
				mine.put(kind, new ArrayList<Map<String, Object>>());
			}
			details.put(userId, mine);
		}
		return mine;
	}

	private static int id(Object value) {
		try {
			return Integer.parseInt((String) value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> pictures(Map<String, Object> mine, String kind) {
		return (List<Map<String, Object>>) mine.get(kind);
	}
}
