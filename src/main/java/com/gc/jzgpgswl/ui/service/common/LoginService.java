/*
 * toRequestNet builds a Volley POST whose form body is params.getParams(), turns caching off and
 * adds the request to the shared queue from AppContext. A reply goes to deliver, which builds the
 * result class and hands a Message to onRequestSuccess. An error or a failed parse goes to fault
 * and then onRequestFault. In both Messages, what is the caller's request code.
 */
package com.gc.jzgpgswl.ui.service.common;

import android.content.Context;
import android.os.Message;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gc.jzgpgswl.app.AppContext;

import java.util.Map;

/**
 * 登录及用户信息接口: 把参数 POST 到参数类给出的地址, 结果在主线程交给监听者.
 */
public class LoginService {

	protected Context mContext;

	protected OnRequestFinishListener mListener;

	public LoginService(Context context, OnRequestFinishListener listener) {
		mContext = context;
		mListener = listener;
	}

	public <T extends BaseResultModels> void toRequestNet(final BaseParamsModels params,
			final Class<T> resultClass, final int requestCode) {
		StringRequest request = new StringRequest(Request.Method.POST, params.getUrl(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						deliver(response, resultClass, requestCode);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						fault(error.getMessage(), requestCode);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes this map as the POST body.
				return params.getParams();
			}
		};
		// Every call reaches the server, because Volley keeps no cached reply for these requests.
		request.setShouldCache(false);
		AppContext.getRequestQueue().add(request);
	}

	/**
	 * 把服务器返回的字符串填进结果类, 交给监听者
	 */
	protected <T extends BaseResultModels> void deliver(String response, Class<T> resultClass,
			int requestCode) {
		Message msg = new Message();
		msg.what = requestCode;
		try {
			T result = resultClass.newInstance();
			result.setResult(response);
			msg.obj = result;
		} catch (Exception e) {
			// Any exception from newInstance or setResult, such as bad JSON, ends as a fault, and
			// the return skips the success call.
			fault(e.getMessage(), requestCode);
			return;
		}
		mListener.onRequestSuccess(msg);
	}

	/**
	 * 请求失败: obj 为出错信息
	 */
	protected void fault(String error, int requestCode) {
		Message msg = new Message();
		msg.what = requestCode;
		msg.obj = error;
		mListener.onRequestFault(msg);
	}
}
