/*
 * Parses a JSON reply with Gson and keeps only its message and status, logging the raw string
 * first under the "gf" tag.
 */
package com.gc.jzgpgswl.ui.service.business.settings;

import android.util.Log;

import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.google.gson.Gson;

public class UpdaterUserInfoResultModels extends BaseResultModels {
	private static final long serialVersionUID = 1L;

	@Override
	public void setResult(Object result) {
		// A non-String result throws ClassCastException here, before parsing.
		Log.i("gf","个人信息修改返回返回值:" + (String)result);
		Gson gson = new Gson();
		UpdaterUserInfoResultModels resultModels = gson.fromJson((String) result,
				UpdaterUserInfoResultModels.class);
		this.setMsg(resultModels.getMsg());
		this.setStatus(resultModels.getStatus());
	}

	@Override
	public String toResultString() {
		return null;
	}

}
