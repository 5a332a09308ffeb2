package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseParamsModels;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户违约列表的参数
 */
public class GetBreachListParamsModels extends BaseParamsModels {

	private String userId;

	@Override
	public String toParamsString() {
		return "userId=" + userId;
	}

	@Override
	public String getUrl() {
		return BASE_URL + "credit/breachList";
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		return params;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
