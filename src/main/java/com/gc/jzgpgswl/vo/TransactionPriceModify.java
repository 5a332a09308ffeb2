/*
 * Holds which row was clicked and whether a deal price is being changed, in the BaseObject
 * envelope.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 成交价修改辅助类
 */
public class TransactionPriceModify extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Row index as given; nothing here checks its range.
	 */
	private int position; //点击位置
	/**
	 * False until set.
	 */
	private boolean modifyFlag;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(boolean modifyFlag) {
		this.modifyFlag = modifyFlag;
	}

}
