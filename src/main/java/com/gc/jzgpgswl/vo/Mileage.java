/*
 * Adds no fields of its own, so every mileage option carries exactly the fields of CarAge.
 */
package com.gc.jzgpgswl.vo;

/**
 * 里程选项, 与车龄选项同样的字段
 */
public class Mileage extends CarAge {
	private static final long serialVersionUID = 1L;
}
