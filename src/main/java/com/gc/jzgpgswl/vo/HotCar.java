/*
 * Serializable holder for one hot brand: a numeric id, a logo string and a display name, filled
 * and read only through plain accessors.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 热门品牌
 */
public class HotCar implements Serializable {
	private static final long serialVersionUID = 1L;
	private int makeId;
	private String makeLogo;
	private String makeName;

	public int getMakeId() {
		return makeId;
	}

	public void setMakeId(int makeId) {
		this.makeId = makeId;
	}

	public String getMakeLogo() {
		return makeLogo;
	}

	public void setMakeLogo(String makeLogo) {
		this.makeLogo = makeLogo;
	}

	public String getMakeName() {
		return makeName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

}
