/*
 * Adds nothing to BaseObject; a registration reply carries only the shared envelope fields.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 注册结果
 */
public class RegisterUser extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

}
