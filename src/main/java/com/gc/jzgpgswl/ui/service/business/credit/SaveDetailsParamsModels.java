/*
 * Collects the seller-detail fields posted to credit/saveDetails; getParams always puts all four
 * keys.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseParamsModels;

import java.util.HashMap;
import java.util.Map;

/**
 * 保存卖家详情(地区, 市场)的参数
 */
public class SaveDetailsParamsModels extends BaseParamsModels {

	private String userId;

	/**
	 * Province, city and market default to empty strings, so any left unset are sent empty rather
	 * than null. userId has no default and stays null until it is set.
	 */
	private String provinceId = "";

	private String cityId = "";

	private String marketId = "";

	@Override
	public String toParamsString() {
		// For example, with only userId u set this gives userId=u&provinceId=&cityId=&marketId=.
		return "userId=" + userId + "&provinceId=" + provinceId + "&cityId=" + cityId + "&marketId=" + marketId;
	}

	@Override
	public String getUrl() {
		return BASE_URL + "credit/saveDetails";
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("provinceId", provinceId);
		params.put("cityId", cityId);
		params.put("marketId", marketId);
		return params;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}
}
