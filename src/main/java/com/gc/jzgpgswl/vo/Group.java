package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 群组
 */
public class Group extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

}
