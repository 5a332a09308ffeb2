/*
 * Wraps the series list, already grouped into ModelCategory entries, in the common BaseObject
 * reply envelope.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车系列表 (按厂商分组)
 */
public class ModelList extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setModels is called.
	 */
	private ArrayList<ModelCategory> models;

	public ArrayList<ModelCategory> getModels() {
		return models;
	}

	public void setModels(ArrayList<ModelCategory> models) {
		this.models = models;
	}

}
