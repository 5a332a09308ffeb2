/*
 * Sends userId to credit/details. GetBreachListParamsModels extends this class and changes only
 * getUrl, so a change to the body here reaches both requests.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseParamsModels;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取卖家详情(地区, 市场, 三类图片)的参数
 */
public class GetDetailsParamsModels extends BaseParamsModels {

	private String userId;

	@Override
	public String toParamsString() {
		return "userId=" + userId;
	}

	@Override
	public String getUrl() {
		return BASE_URL + "credit/details";
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		// A userId that was never set goes in as a null value.
		params.put("userId", userId);
		return params;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
