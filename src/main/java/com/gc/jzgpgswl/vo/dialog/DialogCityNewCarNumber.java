/*
 * City new-car-count dialog content: a title and an array of item strings in the BaseObject
 * envelope.
 */
package com.gc.jzgpgswl.vo.dialog;

import java.io.Serializable;

import com.gc.jzgpgswl.vo.BaseObject;

/**
 * 本城新车源数弹窗
 */
public class DialogCityNewCarNumber extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private String Title;
	/**
	 * The getter returns this same array, so callers that change it change this object too.
	 */
	private String[] Items;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String[] getItems() {
		return Items;
	}

	public void setItems(String[] items) {
		Items = items;
	}

}
