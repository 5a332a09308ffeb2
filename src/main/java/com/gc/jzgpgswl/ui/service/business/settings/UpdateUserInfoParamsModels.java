/*
 * Gathers the profile fields posted to profile/updateUserInfo. Callers set what they have through
 * the setters, and getParams puts all nine keys in the form body whether they were set or not.
 * toParamsString reports only three of them.
 */
package com.gc.jzgpgswl.ui.service.business.settings;

import com.gc.jzgpgswl.ui.service.common.BaseParamsModels;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人资料的参数: 头像(Base64), 商家名称, 地区, 市场, 真实姓名, 性别
 */
public class UpdateUserInfoParamsModels extends BaseParamsModels {

	private String username;// 手机号

	private String alias;// 昵称

	private String head;// 头像

	private String companyName;// 商家名称

	private String provId;// 省份Id

	private String cityId;// 城市Id

	private String marketId;// 经营市场

	private String trueName;// 真实姓名

	private String sex;// 性别

	public void setUsername(String username) {
		this.username = username;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setProvId(String provId) {
		this.provId = provId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public void setTrueName(String trueName) {
		this.trueName = trueName;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	@Override
	public String toParamsString() {
		// Covers only username, companyName and trueName; the posted body comes from getParams,
		// not from this string.
		return "username=" + username + "&companyName=" + companyName + "&trueName=" + trueName;
	}

	@Override
	public String getUrl() {
		return BASE_URL + "profile/updateUserInfo";
	}

	@Override
	public Map<String, String> getParams() {
		// Fields that were never set go in as null values; unlike SaveDetailsParamsModels, this
		// class has no defaults.
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("alias", alias);
		// head holds the whole image as text, so this entry can be far larger than the others.
		params.put("head", head);
		params.put("companyName", companyName);
		params.put("provId", provId);
		params.put("cityId", cityId);
		params.put("marketId", marketId);
		params.put("trueName", trueName);
		params.put("sex", sex);
		return params;
	}
}
