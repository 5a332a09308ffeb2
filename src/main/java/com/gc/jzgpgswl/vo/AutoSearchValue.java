package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 搜索联想结果
 */
public class AutoSearchValue extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

}
