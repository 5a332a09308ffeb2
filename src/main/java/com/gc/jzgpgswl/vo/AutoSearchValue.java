package com.gc.jzgpgswl.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索联想结果
 */
public class AutoSearchValue extends BaseObject implements Serializable {
	private static final long serialVersionUID = 1L;

	// 联想词
	private List<String> KeyWordList;

	public List<String> getKeyWordList() {
		return KeyWordList;
	}
}
