/*
 * Adds a multipart upload to LoginService. Form requests go through the inherited toRequestNet
 * over Volley, while toUpLoadCreditPic posts through the shared HttpSingleton. Both paths end in
 * the inherited deliver or fault, so either way the listener gets the same Message, with what
 * equal to the request code.
 */
package com.gc.jzgpgswl.ui.service.business.credit;

import android.content.Context;

import com.gc.jzgpgswl.app.HttpSingleton;
import com.gc.jzgpgswl.ui.service.common.BaseResultModels;
import com.gc.jzgpgswl.ui.service.common.LoginService;
import com.gc.jzgpgswl.ui.service.common.OnRequestFinishListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.RequestParams;

import java.io.File;
import java.util.Map;

/**
 * 诚信接口: 等级, 卖家详情, 诚信图片. 表单请求同 LoginService, 图片以 multipart 上传.
 */
public class MyCreditService extends LoginService {

	public MyCreditService(Context context, OnRequestFinishListener listener) {
		super(context, listener);
	}

	/**
	 * 上传一张诚信图片: 文件 file 加上 picType 和 userId
	 */
	public <T extends BaseResultModels> void toUpLoadCreditPic(CreaditUpLoadPicParamsModels params,
			final Class<T> resultClass, final int requestCode) {
		RequestParams requestParams = new RequestParams();
		// The text fields come from getParams, so picType and userId go in as body parts before
		// the file.
		for (Map.Entry<String, String> e : params.getParams().entrySet()) {
			requestParams.addBodyParameter(e.getKey(), e.getValue());
		}
		requestParams.addBodyParameter("file", new File(params.getFilePath()));
		HttpSingleton.getInstance().send(HttpRequest.HttpMethod.POST, params.getUrl(),
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						deliver(responseInfo.result, resultClass, requestCode);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure text msg becomes the Message obj, as error.getMessage() does
						// on the Volley path.
						fault(msg, requestCode);
					}
				});
	}
}
