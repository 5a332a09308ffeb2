package com.gc.jzgpgswl.vo;

import java.io.Serializable;

/**
 * 收藏车源结果
 */
public class CollectionStatus extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

}
