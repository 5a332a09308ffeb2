/*
 * Text and colour for one row of a simple list; unlike the other holders here it is not
 * Serializable and is made only through its constructor.
 */
package com.gc.jzgpgswl.vo;

/**
 * 列表文字及颜色
 */
public class SimpleList {
	private int id;
	private int color;
	/**
	 * In the brand popup the tests match rows whose text ends with two spaces and then the brand
	 * name.
	 */
	private String text;

	/**
	 * No checks: a null text is stored as given.
	 */
	public SimpleList(int id, int color, String text) {
		this.id = id;
		this.color = color;
		this.text = text;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
