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
						Message msg = new Message();
						msg.what = requestCode;
						try {
							T result = resultClass.newInstance();
							result.setResult(response);
							msg.obj = result;
						} catch (Exception e) {
							msg.obj = e.getMessage();
							mListener.onRequestFault(msg);
							return;
						}
						mListener.onRequestSuccess(msg);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Message msg = new Message();
						msg.what = requestCode;
						msg.obj = error.getMessage();
						mListener.onRequestFault(msg);
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params.getParams();
			}
		};
		request.setShouldCache(false);
		AppContext.getRequestQueue().add(request);
	}
}
