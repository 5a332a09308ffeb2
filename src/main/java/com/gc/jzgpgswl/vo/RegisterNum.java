/*
 * Reply to a request for an SMS code, carrying the code itself inside the BaseObject envelope.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 获取验证码结果
 */
public class RegisterNum extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * HttpServiceTest expects six characters here on a successful reply.
	 */
	private String code; //短信验证码

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
