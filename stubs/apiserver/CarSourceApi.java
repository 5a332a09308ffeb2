// Part of the replacement API server (see ApiServer): one car source's detail, collecting it, and
// its owner's price change and sale, on the car sources of ApiServer.carSources.
package apiserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class CarSourceApi {

	private final ApiServer server;

	/** username -> ids of the car sources that user has collected */
	final Map<String, Set<String>> collections = new HashMap<String, Set<String>>();

	CarSourceApi(ApiServer server) {
		this.server = server;
		// username, carsourceid: the car source, with the collect button for this user
		server.route("carsource/detail", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return detail(request.param("username"), request.param("carsourceid"));
			}
		});
		// username, carsourceid: collects it, or cancels the collection when already collected
		server.route("carsource/collect", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return collect(request.param("username"), request.param("carsourceid"));
			}
		});
		// username, carsourceid, price: the owner changes the sell price (万)
		server.route("carsource/sellPrice", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return sellPrice(request.param("username"), request.param("carsourceid"),
						request.param("price"));
			}
		});
		// username, carsourceid: the owner marks it sold (sale status 3, 已售出)
		server.route("carsource/addTrade", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				return addTrade(request.param("username"), request.param("carsourceid"));
			}
		});
	}

	Map<String, Object> byId(String id) {
		for (Map<String, Object> car : server.carSources) {
			if (id.equals(String.valueOf(car.get("Id")))) {
				return car;
			}
		}
		return null;
	}

	private boolean isCollected(String username, String id) {
		Set<String> ids = collections.get(username);
		return ids != null && ids.contains(id);
	}

	synchronized Object detail(String username, String id) {
		Map<String, Object> car = byId(id);
		if (car == null) {
			return ApiServer.answer(101, "车源不存在");
		}
		Map<String, Object> answer = ApiServer.ok();
		answer.putAll(car);
		// 0 不显示 (自己的车源或未登录), 1 未收藏, 2 已收藏
		int button = 0;
		if (server.users.byMobile(username) != null && !username.equals(car.get("UserName"))) {
			button = isCollected(username, id) ? 2 : 1;
		}
		answer.put("CollectionBtn", button);
		return answer;
	}

	synchronized Object collect(String username, String id) {
		if (byId(id) == null) {
			return ApiServer.answer(101, "车源不存在");
		}
		if (server.users.byMobile(username) == null) {
			return ApiServer.answer(102, "请先登录");
		}
		Set<String> ids = collections.get(username);
		if (ids == null) {
			ids = new HashSet<String>();
			collections.put(username, ids);
		}
		if (ids.remove(id)) {
			return ApiServer.answer(100, "取消收藏成功");
		}
		ids.add(id);
		return ApiServer.answer(100, "收藏成功");
	}

	/** The car source if username owns it, else null (ReleaseApi edits only these too) */
	Map<String, Object> owned(String username, String id) {
		Map<String, Object> car = byId(id);
		return car != null && username.equals(car.get("UserName")) ? car : null;
	}

	synchronized Object sellPrice(String username, String id, String price) {
		Map<String, Object> car = owned(username, id);
		if (car == null) {
			return ApiServer.answer(101, "只能修改自己的车源");
		}
		Double value = ApiServer.price(price);
		if (value == null) {
			return ApiServer.answer(103, "价格格式不正确");
		}
		car.put("SalePrice", price.trim());
		car.put("Price", value);
		return ApiServer.ok();
	}

	synchronized Object addTrade(String username, String id) {
		Map<String, Object> car = owned(username, id);
		if (car == null) {
			return ApiServer.answer(101, "只能修改自己的车源");
		}
		car.put("SaleStatus", 3);
		return ApiServer.ok();
	}
}
