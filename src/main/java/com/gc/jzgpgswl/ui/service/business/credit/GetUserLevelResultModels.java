/*
 * Parses a JSON reply string with Gson into a temporary instance and copies its message, status
 * and userLevel onto this object.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.google.gson.Gson;

public class GetUserLevelResultModels extends BaseResultModels {

	private static final long serialVersionUID = 1L;

	/**
	 * 用户等级
	 */
	private String userLevel;

	@Override
	public void setResult(Object result) {
		Gson gson = new Gson();
		// userLevel is bound as a string, so an absent key leaves null; a null result makes
		// fromJson return null and the following getMsg call throw.
		GetUserLevelResultModels resultModels = gson.fromJson((String) result,
				GetUserLevelResultModels.class);
		this.setMsg(resultModels.getMsg());
		this.setStatus(resultModels.getStatus());
		this.setUserLevel(resultModels.getUserLevel());
	}

	@Override
	public String toResultString() {
		return null;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

}
