/*
 * Reads the save-details reply, which carries only status and msg. setResult parses the JSON
 * string with Gson into a fresh instance and copies those two fields onto this one.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.google.gson.Gson;

public class SaveDetailsResultModels extends BaseResultModels {

	private static final long serialVersionUID = 1L;

	@Override
	public void setResult(Object result) {
		Gson gson = new Gson();
		SaveDetailsResultModels resultModels = gson.fromJson((String) result,
				SaveDetailsResultModels.class);
		this.setMsg(resultModels.getMsg());
		this.setStatus(resultModels.getStatus());
	}

	@Override
	public String toResultString() {
		return null;
	}

}
