/*
 * Holds whether a city has a relocation standard and the text of that standard, both as strings.
 * They are set through the two-argument constructor or the setters.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

public class ToolsQueryMoved extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as text, not as a boolean, so callers compare strings. For example,
	 * "true".equals(getHasStandard()) also tolerates null.
	 */
	private String hasStandard;//是否有搬迁标准   true 有搬迁标准 false 无搬迁标准
	private String cityStandar;//搬迁标准

	public ToolsQueryMoved(){

	}

	public ToolsQueryMoved(String hasStandard,String cityStandar) {
		this.hasStandard = hasStandard;
		this.cityStandar = cityStandar;
	}

	public String getHasStandard() {
		return hasStandard;
	}

	public void setHasStandard(String hasStandard) {
		this.hasStandard = hasStandard;
	}

	public String getCityStandar() {
		return cityStandar;
	}

	public void setCityStandar(String cityStandar) {
		this.cityStandar = cityStandar;
	}

	@Override
	public String toString() {
		// Prints both fields, with null shown as "null".
		return "ToolsQueryMoved [hasStandard=" + hasStandard
				+ ", cityStandar=" + cityStandar + "]";
	}


}
