/*
 * Wraps the province list in the common BaseObject reply; HttpServiceTest reads its status and
 * first entry.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省份列表
 */
public class ProvinceList extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setProvinces is called.
	 */
	private ArrayList<Province> provinces;

	public ArrayList<Province> getProvinces() {
		return provinces;
	}

	public void setProvinces(ArrayList<Province> provinces) {
		this.provinces = provinces;
	}

}
