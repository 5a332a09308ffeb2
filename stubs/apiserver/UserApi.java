// Part of the replacement API server (see ApiServer): the dealers' accounts, kept in memory and
// seeded from users.json: register (with the SMS code the app compares itself), the dealer's
// details, login, silent login, password reset and company name. The setters of the dealer's
// details and the users by UId serve the other areas too (ProfileApi, SocialApi, CreditApi, ...).
package apiserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class UserApi {

	final List<Map<String, Object>> users;

	private final ApiServer server;

	private final Random random = new Random();

	UserApi(ApiServer server) {
		this.server = server;
		users = server.seed("users.json", ApiServer.LIST_OF_MAPS);
		server.route("user/autoLogin", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				Map<String, Object> user = byMobile(request.param("mobile"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				return withoutPassword(user);
			}
		});
		// 手机号和密码登录: 回复用户的全部字段 (LoginResultModels), 含密码
		server.route("user/login", request -> {
			synchronized (this) {
				Map<String, Object> user = byMobile(request.param("mobile"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				if (!request.param("password").equals(user.get("Pwd"))) {
					return ApiServer.answer(102, "密码错误");
				}
				Map<String, Object> answer = ApiServer.ok();
				answer.putAll(user);
				return answer;
			}
		});
		// 验证码: type 0 注册 (手机号不能已注册), 1 找回密码 (手机号须已注册); 拒绝时 code 为空
		server.route("user/code", request -> {
			boolean known = byMobile(request.param("mobile")) != null;
			Map<String, Object> answer = ApiServer.ok();
			if (request.param("type").equals("1") && !known) {
				answer = ApiServer.answer(101, "该手机号未注册");
			} else if (!request.param("type").equals("1") && known) {
				answer = ApiServer.answer(102, "该手机号已注册");
			}
			answer.put("code", answer.get("status").equals(100)
					? String.format("%06d", random.nextInt(1000000)) : "");
			return answer;
		});
		// 注册: 新用户的资料待补充 (IsComplete 0)
		server.route("user/register", request -> {
			synchronized (this) {
				String mobile = request.param("mobile");
				if (byMobile(mobile) != null) {
					return ApiServer.answer(102, "该手机号已注册");
				}
				int lastId = 0;
				Map<String, Object> user = new LinkedHashMap<String, Object>();
				for (Map<String, Object> other : users) {
					lastId = Math.max(lastId, Integer.parseInt((String) other.get("UId")));
					for (String key : other.keySet()) {
						user.put(key, "");
					}
				}
				user.put("UId", String.valueOf(lastId + 1));
				user.put("Mobile", mobile);
				user.put("Pwd", request.param("password"));
				user.put("IsComplete", 0);
				user.put("RegDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
				users.add(user);
				return ApiServer.ok();
			}
		});
		// 补充车商资料: 头像 (Base64), 公司, 姓名, 操作员号, 性别, 地区, 市场
		server.route("user/registerInfo", request -> {
			synchronized (this) {
				Map<String, Object> user = byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				if (!request.param("head").isEmpty()) {
					user.put("Head", server.savePicture(request.param("head")));
				}
				setCompany(user, request.param("corporation"));
				user.put("Name", request.param("name"));
				user.put("SaleNo", request.param("opNo"));
				user.put("Sex", request.param("sex"));
				// the ids as numbers ("" is 0)
				setRegion(user, String.valueOf(request.intParam("provinceId", 0)),
						String.valueOf(request.intParam("cityId", 0)));
				setMarket(user, String.valueOf(request.intParam("marketId", 0)));
				user.put("IsComplete", 1);
				return ApiServer.ok();
			}
		});
		// 找回密码: 设置新密码
		server.route("user/forgetPwd", request -> {
			synchronized (this) {
				Map<String, Object> user = byMobile(request.param("mobile"));
				if (user == null) {
					return ApiServer.answer(101, "该手机号未注册");
				}
				user.put("Pwd", request.param("password"));
				return ApiServer.ok();
			}
		});
		// 修改公司名称
		server.route("user/updateCompany", request -> {
			synchronized (this) {
				Map<String, Object> user = byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				setCompany(user, request.param("company"));
				return ApiServer.ok();
			}
		});
	}

	synchronized Map<String, Object> byMobile(String mobile) {
		for (Map<String, Object> user : users) {
			if (mobile.equals(user.get("Mobile"))) {
				return user;
			}
		}
		return null;
	}

	synchronized Map<String, Object> byUid(String uid) {
		for (Map<String, Object> user : users) {
			if (uid.equals(user.get("UId"))) {
				return user;
			}
		}
		return null;
	}

	/** A success answer with the user's fields, all but his password */
	static Map<String, Object> withoutPassword(Map<String, Object> user) {
		Map<String, Object> answer = ApiServer.ok();
		answer.putAll(user);
		answer.remove("Pwd");
		return answer;
	}

	/** The name the dealer shows: his alias, else his real name */
	static String alias(Map<String, Object> user) {
		String alias = text(user.get("Alias"));
		return alias.isEmpty() ? text(user.get("Name")) : alias;
	}

	private static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	// The dealer's details, as registration and his own edits (ProfileApi) set them; callers hold
	// this object's lock

	static void setCompany(Map<String, Object> user, String company) {
		user.put("Corporation", company);
		user.put("CompanyName", company);
	}

	/** The province and city ids as given, with their names */
	void setRegion(Map<String, Object> user, String provinceId, String cityId) {
		user.put("ProvinceId", provinceId);
		user.put("ProvinceName", server.names.provinceName(ApiServer.intOf(provinceId, 0)));
		user.put("CityId", cityId);
		user.put("CityName", server.names.cityName(ApiServer.intOf(cityId, 0)));
	}

	/** The market id as given, with the name of the market whose id it is written as ("" if none) */
	void setMarket(Map<String, Object> user, String marketId) {
		LookupApi.Market market = server.names.market(ApiServer.intOf(marketId, 0));
		user.put("MarketId", marketId);
		user.put("MarketName", market != null && String.valueOf(market.MId).equals(marketId)
				? market.MarketName : "");
	}
}
