// Part of the replacement API server (see ApiServer): the dealer edits his own account (the users
// of UserApi): profile, head picture, market, real name and password.
package apiserver;

import java.util.Base64;
import java.util.List;
import java.util.Map;

class ProfileApi {

	private final ApiServer server;

	/** The markets of LookupApi's seed, for the name of the dealer's market */
	private final List<LookupApi.Market> markets;

	ProfileApi(ApiServer apiServer) {
		server = apiServer;
		markets = server.<LookupApi.Seed>seed("lookups.json", LookupApi.Seed.class).markets;
		// 修改个人资料: 回复修改后的用户 (LoginResultModels 的字段)
		server.route("profile/updateUserInfo", request -> {
			synchronized (server.users) {
				Map<String, Object> user = server.users.byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				if (!request.param("head").isEmpty()) {
					user.put("Head", savePicture(request.param("head")));
				}
				if (!request.param("alias").isEmpty()) {
					user.put("Alias", request.param("alias"));
				}
				user.put("CompanyName", request.param("companyName"));
				user.put("Corporation", request.param("companyName"));
				user.put("ProvinceId", request.param("provId"));
				user.put("ProvinceName", server.names.provinceName(request.intParam("provId", 0)));
				user.put("CityId", request.param("cityId"));
				user.put("CityName", server.names.cityName(request.intParam("cityId", 0)));
				setMarket(user, request.param("marketId"));
				user.put("Name", request.param("trueName"));
				user.put("Sex", request.param("sex"));
				user.put("IsComplete", 1);
				Map<String, Object> answer = ApiServer.ok();
				answer.putAll(user);
				answer.remove("Pwd");
				return answer;
			}
		});
		// 上传头像: 回复头像地址 picPath
		server.route("profile/updateHeadImg", request -> {
			synchronized (server.users) {
				Map<String, Object> user = server.users.byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				String url = savePicture(request.param("head"));
				user.put("Head", url);
				Map<String, Object> answer = ApiServer.ok();
				answer.put("picPath", url);
				return answer;
			}
		});
		// 修改经营市场
		server.route("profile/updateMarket", request -> {
			synchronized (server.users) {
				Map<String, Object> user = server.users.byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				setMarket(user, request.param("marketId"));
				return ApiServer.ok();
			}
		});
		// 修改真实姓名
		server.route("profile/updateTrueName", request -> {
			synchronized (server.users) {
				Map<String, Object> user = server.users.byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				user.put("Name", request.param("truename"));
				user.put("Alias", request.param("truename"));
				return ApiServer.ok();
			}
		});
		// 修改密码: 先核对原密码
		server.route("profile/modifyPass", request -> {
			synchronized (server.users) {
				Map<String, Object> user = server.users.byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				if (!request.param("password").equals(user.get("Pwd"))) {
					return ApiServer.answer(102, "原密码错误");
				}
				user.put("Pwd", request.param("newpassword"));
				return ApiServer.ok();
			}
		});
	}

	private void setMarket(Map<String, Object> user, String marketId) {
		user.put("MarketId", marketId);
		user.put("MarketName", "");
		for (LookupApi.Market market : markets) {
			if (String.valueOf(market.MId).equals(marketId)) {
				user.put("MarketName", market.MarketName);
			}
		}
	}

	/** 保存 Base64 的图片 (可带换行), 返回它的地址 */
	private String savePicture(String base64) {
		return server.savePicture(Base64.getMimeDecoder().decode(base64));
	}
}
