package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 城市列表
 */
public class CityList extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private ArrayList<City> citys;

	public ArrayList<City> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<City> citys) {
		this.citys = citys;
	}

}
