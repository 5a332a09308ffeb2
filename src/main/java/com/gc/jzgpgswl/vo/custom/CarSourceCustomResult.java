/*
 * Wraps the list of subscription details for a user, on top of whatever BaseObject provides.
 */
package com.gc.jzgpgswl.vo.custom;

import com.gc.jzgpgswl.vo.BaseObject;

import java.util.List;

public class CarSourceCustomResult extends BaseObject {
	private static final long serialVersionUID = 1L;
	private List<CarSourceCustomDetail> selectList;

	public List<CarSourceCustomDetail> getSelectList() {
		return selectList;
	}

	public void setSelectList(List<CarSourceCustomDetail> selectList) {
		this.selectList = selectList;
	}

	@Override
	public String toString() {
		// Prints only the list, each element through its own toString; a null list prints as null.
		return "CarSourceCustomResult [selectList=" + selectList + "]";
	}
	
	
	
}
