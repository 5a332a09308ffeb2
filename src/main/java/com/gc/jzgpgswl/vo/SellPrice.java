/*
 * Adds no fields, so every quoted-price option carries exactly the fields of CarAge.
 */
package com.gc.jzgpgswl.vo;

/**
 * 报价选项, 与车龄选项同样的字段
 */
public class SellPrice extends CarAge {
	private static final long serialVersionUID = 1L;
}
