/*
 * Adds nothing to BaseObject; a password change reply carries only the shared envelope fields.
 */
package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 修改密码结果
 */
public class ModifyPass extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

}
