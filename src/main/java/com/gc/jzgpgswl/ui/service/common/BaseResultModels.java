/*
 * Holds the status and msg that every reply carries. LoginService.deliver creates each subclass
 * with newInstance and calls setResult with the raw string, so a subclass needs a public
 * no-argument constructor.
 */
package com.gc.jzgpgswl.ui.service.common;

import java.io.Serializable;

/**
 * 接口返回结果的基类: status 为 100 表示成功, msg 为服务器的提示.
 */
public abstract class BaseResultModels implements Serializable {
	private static final long serialVersionUID = 1L;

	private int status;

	private String msg;

	/**
	 * 用服务器返回的字符串填充本对象
	 */
	public abstract void setResult(Object result);

	public abstract String toResultString();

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
