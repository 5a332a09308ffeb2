/*
 * Parses a JSON reply string with Gson into a temporary instance, then copies its message, status
 * and picId onto this object so callers read them through its getters.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.google.gson.Gson;

public class CreaditUpLoadPicResultModels extends BaseResultModels {

	private static final long serialVersionUID = 1L;

	/**
	 * 获取图片id
	 */
	private int picId;

	@Override
	public void setResult(Object result) {
		Gson gson = new Gson();
		// An absent picId key leaves 0, and a null result makes fromJson return null so the next
		// line throws.
		CreaditUpLoadPicResultModels resultModels = gson.fromJson((String) result, CreaditUpLoadPicResultModels.class);
		this.setMsg(resultModels.getMsg());
		this.setStatus(resultModels.getStatus());
		this.setPicId(resultModels.getPicId());
	}

	@Override
	public String toResultString() {
		return null;
	}

	public int getPicId() {
		return picId;
	}

	public void setPicId(int picId) {
		this.picId = picId;
	}

}
