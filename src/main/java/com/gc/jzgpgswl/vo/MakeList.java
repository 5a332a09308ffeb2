/*
 * Wraps a brand list in the common BaseObject reply, so a list answer carries the same envelope as
 * other results.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌列表
 */
public class MakeList extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setMakes is called.
	 */
	private ArrayList<Make> makes;

	public ArrayList<Make> getMakes() {
		return makes;
	}

	public void setMakes(ArrayList<Make> makes) {
		this.makes = makes;
	}

}
