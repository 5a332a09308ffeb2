// Stand-in for xUtils' HttpUtils: sends one request on a background thread with
// HttpURLConnection (GET, form POST or multipart POST) and answers on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
			final RequestParams params, final RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		// Starts a new thread for every request, where xUtils runs its requests on a shared pool
		// of a few threads.
		new Thread() {
			@Override
			public void run() {
				try {
					final String body = request(method, url, params);
					MAIN.post(new Runnable() {
						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							// A cancelled request still runs to its end here and only its callback
							// is dropped; xUtils' cancel aborts the connection.
							if (!handler.isCancelled()) {
								callBack.onSuccess(new ResponseInfo<T>((T) body));
							}
						}
					});
				} catch (final Exception e) {
					MAIN.post(new Runnable() {
						@Override
						public void run() {
							if (!handler.isCancelled()) {
								callBack.onFailure(new HttpException(e), e.toString());
							}
						}
					});
				}
			}
		}.start();
		return handler;
	}

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url,
			RequestCallBack<T> callBack) {
		return send(method, url, null, callBack);
	}

	private static String request(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws Exception {
		String query = params == null ? "" : encode(params.getQueryStringParams());
		if (method == HttpRequest.HttpMethod.GET && params != null) {
			String body = encode(params.getBodyParams());
			query = query.length() == 0 ? body : body.length() == 0 ? query : query + "&" + body;
		}
		if (query.length() > 0) {
			url = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method.name());
		if (method == HttpRequest.HttpMethod.POST && params != null) {
			conn.setDoOutput(true);
			if (params.getFileParams().isEmpty()) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(encode(params.getBodyParams()).getBytes("UTF-8"));
				out.close();
			} else {
				writeMultipart(conn, params);
			}
		}
		int code = conn.getResponseCode();
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		String body = in == null ? "" : new String(readAll(in), "UTF-8");
		conn.disconnect();
		if (code >= 300) {
			// The failure's message is the response body here, where xUtils gives the reason
			// phrase of the status line.
			throw new HttpException(code, body);
		}
		return body;
	}

	private static void writeMultipart(HttpURLConnection conn, RequestParams params)
			throws Exception {
		String boundary = "----xutils" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> e : params.getFileParams().entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(e.getValue());
			out.write(readAll(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
