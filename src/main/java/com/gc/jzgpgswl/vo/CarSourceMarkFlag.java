package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 车况标签
 */
public class CarSourceMarkFlag implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean flag; //是否选中
	private String markName;

	public CarSourceMarkFlag(String markName) {
		this.markName = markName;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public String getMarkName() {
		return markName;
	}

	public void setMarkName(String markName) {
		this.markName = markName;
	}

}
