// Part of the replacement API server (see ApiServer): the dealers' accounts, kept in memory and
// seeded from users.json.
package apiserver;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class UserApi {

	final List<Map<String, Object>> users;

	UserApi(ApiServer server) {
		users = server.seed("users.json", new TypeToken<List<Map<String, Object>>>() {
		}.getType());
		server.route("user/autoLogin", new ApiServer.Route() {
			@Override
			public Object handle(ApiServer.Request request) {
				Map<String, Object> user = byMobile(request.param("mobile"));
				if (user == null) {
					return ApiServer.answer(101, "用户不存在");
				}
				Map<String, Object> answer = ApiServer.ok();
				answer.putAll(user);
				answer.remove("Pwd");
				return answer;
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
}
