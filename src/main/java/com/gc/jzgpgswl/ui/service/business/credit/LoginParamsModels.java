/*
 * Posts the phone number as mobile to user/autoLogin.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseParamsModels;

import java.util.HashMap;
import java.util.Map;

/**
 * 自动登录的参数: 只有手机号
 */
public class LoginParamsModels extends BaseParamsModels {

	/**
	 * Public and without a setter, so callers assign it directly; toParamsString and getParams
	 * both send it under the key mobile.
	 */
	public String mLoginName;

	@Override
	public String toParamsString() {
		return "mobile=" + mLoginName;
	}

	@Override
	public String getUrl() {
		return BASE_URL + "user/autoLogin";
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mLoginName);
		return params;
	}
}
