/*
 * Holds the fields for one credit-picture upload. getParams carries only picType and userId;
 * MyCreditService.toUpLoadCreditPic adds the file from filePath as a separate multipart part.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseParamsModels;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传一张诚信图片的参数: 图片文件, 类型(1:营业执照 2:门店外观 3:销售水单)和用户id
 */
public class CreaditUpLoadPicParamsModels extends BaseParamsModels {

	/**
	 * Must be set before the upload, because MyCreditService builds a File from it and that fails
	 * on null.
	 */
	private String filePath;

	private String picType;

	private String userId;

	@Override
	public String toParamsString() {
		return "picType=" + picType + "&userId=" + userId;
	}

	@Override
	public String getUrl() {
		return BASE_URL + "credit/uploadPic";
	}

	/**
	 * @return 随图片一起提交的字段(不含文件)
	 */
	@Override
	public Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("picType", picType);
		params.put("userId", userId);
		return params;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
