/*
 * Base for request parameter objects: subclasses supply the method path via getUrl, the key-value
 * pairs via getParams and a string form via toParamsString, built on the fixed base addresses
 * here.
 */
package com.gc.jzgpgswl.ui.service.common;

import java.util.Map;

/**
 * 请求接口的参数类
 */
public abstract class BaseParamsModels {

	/**
	 * 接口的基础连接地址
	 */
	public final String BASE_HTTP="http://api.pricing.example";
	public final String BASE_URL="http://api.pricing.example/APP/";


	/**
	 * 将参数转化为String格式
	 */
	public abstract String toParamsString();

	/**
	 * @return 得到接口请求的方法
	 */
	public abstract String getUrl();

	/**
	 * @return 键值对的参数
	 */
	public abstract Map<String,String> getParams();
	
}
