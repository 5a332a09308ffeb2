/*
 * Builds request signatures: parameters are sorted by key, joined as key=value pairs with &, and
 * hashed with MD5 into 32 lowercase hex characters.
 */
package com.gc.jzgpgswl.uitls;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名
 */
public class MD5Utils {

	private MD5Utils() {
	}

	/**
	 * 参数按 key 排序后拼成 key1=value1&key2=value2, 取 MD5 (32 位小写)
	 */
	public static String getMD5Sign(Map<String, Object> params) {
		StringBuilder sb = new StringBuilder();
		// The TreeMap copy sorts keys in String order, so {b=2, a=1} becomes a=1&b=2; values are
		// appended as text, so a null value becomes null.
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		return md5(sb.toString());
	}

	public static String md5(String s) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
