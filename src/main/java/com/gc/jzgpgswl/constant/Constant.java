/*
 * Keeps the fixed car-condition tag names and builds a fresh CarSourceMarkFlag list from them, one
 * flag per name, in array order.
 */
package com.gc.jzgpgswl.constant;

import java.util.ArrayList;
import java.util.List;

import com.gc.jzgpgswl.vo.CarSourceMarkFlag;

/**
 * 常量
 */
public class Constant {

	/**
	 * Reordering or inserting names here renumbers every later tag.
	 */
	private static final String[] MARK_NAMES = { "一手车", "准新车", "无事故", "4S店保养", "原版原漆", "可按揭", "急售", "非营运" };

	private Constant() {
	}

	/**
	 * 车况标签, 下标 = 标签号 - 1, 每次返回新的列表
	 */
	public static List<CarSourceMarkFlag> getMarkList() {
		List<CarSourceMarkFlag> list = new ArrayList<CarSourceMarkFlag>();
		for (String name : MARK_NAMES) {
			list.add(new CarSourceMarkFlag(name));
		}
		return list;
	}

}
