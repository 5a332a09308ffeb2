package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 接口返回的公共部分: status 100 为成功, msg 为提示信息
 */
public class BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
