// Part of the replacement API server (see ApiServer): the dealer edits his own account (the users
// of UserApi, whose setters of the details it shares): profile, head picture, market, real name
// and password.
package apiserver;

import java.util.Map;

class ProfileApi {

	private final ApiServer server;

	ProfileApi(ApiServer apiServer) {
		server = apiServer;
		// 修改个人资料: 回复修改后的用户 (LoginResultModels 的字段)
		server.route("profile/updateUserInfo", request -> {
			synchronized (server.users) {
				Map<String, Object> user = server.users.byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				if (!request.param("head").isEmpty()) {
					user.put("Head", server.savePicture(request.param("head")));
				}
				if (!request.param("alias").isEmpty()) {
					user.put("Alias", request.param("alias"));
				}
				UserApi.setCompany(user, request.param("companyName"));
				server.users.setRegion(user, request.param("provId"), request.param("cityId"));
				server.users.setMarket(user, request.param("marketId"));
				user.put("Name", request.param("trueName"));
				user.put("Sex", request.param("sex"));
				user.put("IsComplete", 1);
				return UserApi.withoutPassword(user);
			}
		});
		// 上传头像: 回复头像地址 picPath
		server.route("profile/updateHeadImg", request -> {
			synchronized (server.users) {
				Map<String, Object> user = server.users.byMobile(request.param("username"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				String url = server.savePicture(request.param("head"));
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
				server.users.setMarket(user, request.param("marketId"));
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
}
