/*
 * Builds the delete-picture request for credit/delPic from userId and picId. toParamsString and
 * getParams carry the same two keys, the first as a query-style string and the second as the form
 * map.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseParamsModels;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除一张诚信图片的参数
 */
public class DelCreditPicParamsModels extends BaseParamsModels {

	private String userId;

	private String picId;

	@Override
	public String toParamsString() {
		return "userId=" + userId + "&picId=" + picId;
	}

	@Override
	public String getUrl() {
		return BASE_URL + "credit/delPic";
	}

	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("picId", picId);
		return params;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setPicId(String picId) {
		this.picId = picId;
	}
}
