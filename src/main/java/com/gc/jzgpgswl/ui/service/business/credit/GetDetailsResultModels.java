/*
 * Parses the seller-details reply. setResult has Gson fill a temporary instance from the JSON
 * string, then copies status, msg, the location and market fields and the three picture lists onto
 * this object. There are no setters, so setResult is the only way these fields get values.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 卖家详情: 省市, 交易市场和三类图片(营业执照, 门店外观, 销售水单)
 */
public class GetDetailsResultModels extends BaseResultModels {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids arrive as strings, matching the String ids that SaveDetailsParamsModels sends.
	 */
	private String provinceId;

	private String provinceName;

	private String cityId;

	private String cityName;

	/**
	 * Only the market's name comes back, while SaveDetailsParamsModels sends a marketId.
	 */
	private String marketName;

	/**
	 * 营业执照图片
	 */
	private List<ItemBean> licence;

	/**
	 * 门店外观图片
	 */
	private List<ItemBean> facade;

	/**
	 * 销售水单图片
	 */
	private List<ItemBean> runningwater;

	@Override
	public void setResult(Object result) {
		Gson gson = new Gson();
		GetDetailsResultModels resultModels = gson.fromJson((String) result,
				GetDetailsResultModels.class);
		this.setMsg(resultModels.getMsg());
		this.setStatus(resultModels.getStatus());
		this.provinceId = resultModels.getProvinceId();
		this.provinceName = resultModels.getProvinceName();
		this.cityId = resultModels.getCityId();
		this.cityName = resultModels.getCityName();
		this.marketName = resultModels.getMarketName();
		// Each list is null, not empty, when its key is missing from the JSON.
		this.licence = resultModels.getLicence();
		this.facade = resultModels.getFacade();
		this.runningwater = resultModels.getRunningwater();
	}

	@Override
	public String toResultString() {
		return null;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getMarketName() {
		return marketName;
	}

	public List<ItemBean> getLicence() {
		return licence;
	}

	public List<ItemBean> getFacade() {
		return facade;
	}

	public List<ItemBean> getRunningwater() {
		return runningwater;
	}

	/**
	 * 一张图片: 服务器的图片id和地址
	 */
	public static class ItemBean implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Gson fills id and picPath from JSON keys of the same names; a field whose name matches
		 * no key stays null.
		 */
		private String id;

		private String picPath;

		public String getId() {
			return id;
		}

		public String getPicPath() {
			return picPath;
		}
	}
}
