/*
 * Wraps the model list, already grouped by year into StyleCategory entries, in the common
 * BaseObject reply.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车型列表 (按年款分组)
 */
public class StyleList extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setCarStyles is called.
	 */
	private ArrayList<StyleCategory> carStyles;

	public ArrayList<StyleCategory> getCarStyles() {
		return carStyles;
	}

	public void setCarStyles(ArrayList<StyleCategory> carStyles) {
		this.carStyles = carStyles;
	}

}
