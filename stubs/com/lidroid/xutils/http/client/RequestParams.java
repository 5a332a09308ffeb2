// Stand-in for xUtils' RequestParams: query, form and file parameters of one request.
package com.lidroid.xutils.http.client;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

	private final Map<String, String> queryParams = new LinkedHashMap<String, String>();

	private final Map<String, String> bodyParams = new LinkedHashMap<String, String>();

	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void addQueryStringParameter(String name, String value) {
		// A repeated name replaces the earlier value here; xUtils keeps a list, so every repeat is
		// sent.
		queryParams.put(name, value);
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		fileParams.put(name, file);
	}

	public Map<String, String> getQueryStringParams() {
		return queryParams;
	}

	public Map<String, String> getBodyParams() {
		return bodyParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
