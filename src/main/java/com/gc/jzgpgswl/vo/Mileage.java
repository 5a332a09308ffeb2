package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 里程选项
 */
public class Mileage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String BusinessId;
	private String Description;
	private int textColor; //显示颜色的资源id

	public String getBusinessId() {
		return BusinessId;
	}

	public void setBusinessId(String businessId) {
		BusinessId = businessId;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

}
