package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 金融列表项
 */
public class FinanceItemModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String IcoPath;
	private String Title;
	private String Title2;

	public String getIcoPath() {
		return IcoPath;
	}

	public void setIcoPath(String icoPath) {
		IcoPath = icoPath;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

}
