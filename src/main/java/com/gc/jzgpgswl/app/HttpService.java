/*
 * Wraps the server's HTTP API, where every request is a form POST to BASE_URL plus a path.
 * Blocking calls use post and must run off the main thread. The other calls use Volley (volley),
 * xUtils through HttpSingleton (send, sendOrShow) or a plain worker thread (byStatus), and report
 * to the caller's Handler with message ids it supplies. Replies are parsed by Parser lambdas over
 * one shared JsonObjectImpl. A reply status of 100 means success: checked, byStatus and sendOrShow
 * test it themselves, and otherwise the receiver must. Every asynchronous call first runs
 * noNetwork.
 */
package com.gc.jzgpgswl.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.fragment.buy.MyStoreBuyCarFragment;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.ui.BaseActivity;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.vo.AuctionListResult;
import com.gc.jzgpgswl.vo.BaseObject;
import com.gc.jzgpgswl.vo.CarRelease;
import com.gc.jzgpgswl.vo.Collect;
import com.gc.jzgpgswl.vo.DelReply;
import com.gc.jzgpgswl.vo.FilterSetting;
import com.gc.jzgpgswl.vo.FinanceContactUsParams;
import com.gc.jzgpgswl.vo.FinanceListResult;
import com.gc.jzgpgswl.vo.InfoCommentList;
import com.gc.jzgpgswl.vo.ModifyPass;
import com.gc.jzgpgswl.vo.NewFriend;
import com.gc.jzgpgswl.vo.NewTopic;
import com.gc.jzgpgswl.vo.RefreshHeadImg;
import com.gc.jzgpgswl.vo.RegisterInfo;
import com.gc.jzgpgswl.vo.RegisterNum;
import com.gc.jzgpgswl.vo.RegisterUser;
import com.gc.jzgpgswl.vo.Reply;
import com.gc.jzgpgswl.vo.SubmitQueryCarPrice;
import com.gc.jzgpgswl.vo.Topic;
import com.gc.jzgpgswl.vo.TopicList;
import com.gc.jzgpgswl.vo.User;
import com.gc.jzgpgswl.vo.custom.AddCustomParams;
import com.gc.jzgpgswl.vo.custom.DelCustomParams;
import com.gc.jzgpgswl.vo.custom.GetMyCustomParams;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.RequestParams;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络接口: 阻塞方法在工作线程中返回解析后的对象; 其余方法把结果用 Handler 发回主线程.
 * 没有网络时发送 R.id.close_dialog; 请求失败时发送出错 id 和出错信息.
 */
public class HttpService {

	/**
	 * Paths are appended directly, so they carry no leading slash.
	 */
	private static final String BASE_URL = "http://api.pricing.example/APP/";

	/**
	 * One parser instance serves every request and thread.
	 */
	private static final JsonObjectImpl PARSER = new JsonObjectImpl();

	/** 把服务器返回的字符串解析为对象 */
	interface Parser {
		/**
		 * A parser that throws sends the request to its error id. In deliver the exception message
		 * is sent, and in byStatus the exception's text is sent to net.
		 */
		Object parse(String json) throws Exception;
	}

	private HttpService() {
	}

	/**
	 * Arguments alternate key, value. A null value becomes an empty string so encoders never see
	 * null: params("cityId", null, "type", "0") gives cityId="" and type="0". An odd count throws
	 * ArrayIndexOutOfBoundsException, a repeated key keeps its last value, and the map does not
	 * keep argument order.
	 */
	static Map<String, String> params(String... keyValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		return params;
	}

	/**
	 * When offline, the caller's handler gets close_dialog instead of an error id, and the request
	 * is never made.
	 */
	private static boolean noNetwork(Handler handler) {
		if (!AppContext.isNetworkConnected()) {
			handler.sendEmptyMessage(R.id.close_dialog);
			return true;
		}
		return false;
	}

	/** 阻塞地 POST 表单, 返回服务器的字符串 */
	static String post(String path, Map<String, String> params) throws Exception {
		// Builds the body as key=value pairs joined by '&', each URL-encoded in UTF-8: key "title"
		// with value "a b&c" becomes "title=a+b%26c".
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
		// Connecting may take up to 15 seconds, and each read may then wait up to 30 seconds.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		// Enabling output makes HttpURLConnection send the request as POST.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		// For an HTTP error status getInputStream throws an IOException, so such replies reach the
		// caller as an exception, not as a body.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// Reads the whole body into memory before decoding, so a reply split across chunks is
		// never decoded half-way through a multi-byte character.
		while ((n = in.read(buf)) > 0) {
			body.write(buf, 0, n);
		}
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}

	/** 解析结果并发给 Handler; parser 为 null 时发送原始字符串 */
	private static void deliver(Handler handler, String json, int successId, int errorId,
			Parser parser) {
		// With no parser the raw reply text is the message object. A parser exception becomes the
		// error id carrying its message, where a null message arrives as the text "null".
		try {
			MessageUtils.sendMessage(handler, successId,
					parser == null ? json : parser.parse(json));
		} catch (Exception e) {
			MessageUtils.sendMessage(handler, errorId, String.valueOf(e.getMessage()));
		}
	}

	/** 通过 Volley 队列 POST 表单 */
	static void volley(RequestQueue queue, final Handler handler, String path,
			final Map<String, String> params, final int successId, final int errorId,
			final Parser parser) {
		// The network check runs before the request is built, so an offline call queues nothing.
		if (noNetwork(handler)) {
			return;
		}
		StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + path,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						deliver(handler, response, successId, errorId, parser);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley failures, timeouts and HTTP errors included, reach errorId as the
						// error's string form; the reply body is never parsed.
						MessageUtils.sendMessage(handler, errorId, String.valueOf(error));
					}
				}) {
			// Volley encodes this map as the form body of the POST.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Caching is turned off so every call reaches the server.
		request.setShouldCache(false);
		queue.add(request);
	}

	/** 通过 xUtils 的 HttpUtils POST 表单或文件 */
	static void send(final Handler handler, String path, RequestParams params,
			final int successId, final int errorId, final Parser parser) {
		if (noNetwork(handler)) {
			return;
		}
		// All xUtils requests go through one HttpSingleton instance.
		HttpSingleton.getInstance().send(HttpRequest.HttpMethod.POST, BASE_URL + path, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						deliver(handler, responseInfo.result, successId, errorId, parser);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the error id carries only xUtils' message text.
						MessageUtils.sendMessage(handler, errorId, msg);
					}
				});
	}

	/**
	 * Turns a string map into xUtils body parameters; callers that upload files add them to the
	 * returned object afterwards.
	 */
	static RequestParams form(Map<String, String> params) {
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> e : params.entrySet()) {
			requestParams.addBodyParameter(e.getKey(), e.getValue());
		}
		return requestParams;
	}

	/** 回复 status 为 100 时发 suc 和解析的对象, 否则发 fail 和 failParser 解析的对象 (为 null 时发服务器的提示); 请求失败发 net */
	private static void byStatus(final Handler handler, final String path,
			final Map<String, String> params, final int suc, final int fail, final int net,
			final Parser parser, final Parser failParser) {
		// Unlike the other helpers, this one runs a blocking post on a new thread and reads status
		// itself. Status 100 sends suc with parser's result, any other status sends fail with
		// either the reply's msg or failParser's result, and any exception sends net with the
		// exception text. Several callers pass one id for both fail and net, so their receivers
		// cannot tell a server refusal from a network error.
		if (noNetwork(handler)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String json = post(path, params);
					JSONObject object = new JSONObject(json);
					// A reply that is not JSON, or has no integer status, throws here and ends up
					// at net.
					if (object.getInt("status") == 100) {
						MessageUtils.sendMessage(handler, suc, parser.parse(json));
					} else {
						MessageUtils.sendMessage(handler, fail, failParser == null
								? object.getString("msg") : failParser.parse(json));
					}
				} catch (Exception e) {
					MessageUtils.sendMessage(handler, net, e.toString());
				}
			}
		}).start();
	}

	/** 同 send, 但 status 不是 100 时不发消息, 把服务器的提示交给 listener 显示 */
	private static void sendOrShow(final Handler handler,
			final BaseActivity.RequestExceptionListener listener, String path,
			Map<String, String> params, final int successId, final int errorId,
			final Parser parser) {
		// Like send, but a reply whose status is not 100 goes to the listener's message dialog. In
		// that case no handler message is sent, so a caller waiting on successId or errorId hears
		// nothing.
		if (noNetwork(handler)) {
			return;
		}
		HttpSingleton.getInstance().send(HttpRequest.HttpMethod.POST, BASE_URL + path,
				form(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject object = new JSONObject(
									responseInfo.result);
							// The reply is parsed once here for the status check, and deliver
							// parses it again for the result.
							if (object.getInt("status") != 100) {
								listener.showMessageDialog(object.getString("msg"));
								return;
							}
						} catch (Exception e) {
							// A reply that is not JSON reaches errorId with the exception text.
							MessageUtils.sendMessage(handler, errorId, e.toString());
							return;
						}
						deliver(handler, responseInfo.result, successId, errorId, parser);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MessageUtils.sendMessage(handler, errorId, msg);
					}
				});
	}

	/** status 不是 100 的回复当作失败, 出错 id 收到服务器的提示 */
	private static Parser checked(final Parser parser) {
		// Reads the reply's status and msg first. For any status other than 100 it throws with the
		// server's msg, which deliver sends to the error id, so the wrapped parser only ever sees
		// successful replies.
		return json -> {
			BaseObject result = PARSER.getMsgStatus(json);
			if (result.getStatus() != 100) {
				throw new Exception(result.getMsg());
			}
			return parser.parse(json);
		};
	}

	/** 上传一张图片 (pic), 成功时发 CarUploadPic; status 不是 100 时发 fail 和服务器的提示 */
	private static void upload(Handler handler, String path, String file,
			Map<String, String> fields, int suc, int fail) {
		// The text fields go first as body parameters, and the file is then attached under the key
		// "pic".
		RequestParams requestParams = form(fields);
		requestParams.addBodyParameter("pic", new File(file));
		send(handler, path, requestParams, suc, fail,
				checked(json -> PARSER.getCarUploadPic(json)));
	}

	// ---- 地区, 品牌, 市场 (lookups) ----

	/** 省份列表 */
	public static void getProvinceList(Handler handler, RequestQueue queue) {
		// Errors of this lookup go to net_error_back.
		volley(queue, handler, "area/provinces", params(), R.id.provinceList,
				R.id.net_error_back, json -> PARSER.parserProvinceList(json));
	}

	/** 一个省的城市; hideAll 为 false 时第一行是 "全省" (id 0) */
	public static void getCityList(Handler handler, RequestQueue queue, int provinceId,
			boolean hideAll) {
		// The boolean is sent as "1" or "0".
		volley(queue, handler, "area/cities", params("provinceId", String.valueOf(provinceId),
				"hideAll", hideAll ? "1" : "0"), R.id.cityList, R.id.net_error_back,
				json -> PARSER.parserCityList(json));
	}

	/** 同 getCityList, 城市名后带车源数, 如 "南京(2)" */
	public static void getCityListNum(Handler handler, RequestQueue queue, int provinceId,
			boolean hideAll) {
		// Replies arrive under the same cityList id as getCityList, so a screen cannot tell the
		// two answers apart by id.
		volley(queue, handler, "area/citiesNum", params("provinceId",
				String.valueOf(provinceId), "hideAll", hideAll ? "1" : "0"), R.id.cityList,
				R.id.net_error_back, json -> PARSER.parserCityList(json));
	}

	/** 全部品牌, 按首字母分组 */
	public static void getMakeList(Handler handler, RequestQueue queue, int what) {
		// The caller chooses the success id, and errors always go to net_error_back.
		volley(queue, handler, "car/makes", params(), what, R.id.net_error_back,
				json -> PARSER.parserMakeList(json));
	}

	/** 热门品牌 */
	public static void getHotCarList(Handler handler, RequestQueue queue, int what) {
		volley(queue, handler, "car/hotMakes", params(), what, R.id.net_error_back,
				json -> PARSER.parserHotCarList(json));
	}

	/** 一个品牌的车系, 按厂商分组 */
	public static void getModelList(Handler handler, RequestQueue queue, int what,
			String makeId) {
		// makeId is passed as given, with null sent as an empty string.
		volley(queue, handler, "car/models", params("makeId", makeId), what,
				R.id.net_error_back, json -> PARSER.parserModelList(json));
	}

	/** 一个车系的车型, 按年款分组 */
	public static void getStyleList(Handler handler, RequestQueue queue, int what,
			int modelId) {
		// Replies arrive under the caller's what id.
		volley(queue, handler, "car/styles", params("modelId", String.valueOf(modelId)), what,
				R.id.net_error_back, json -> PARSER.parserStyleList(json));
	}

	/** 车龄, 价格, 里程的选项 */
	public static void queryCarAgeAndPriceAndMileage(Handler handler, RequestQueue queue,
			int suc, int err) {
		// The caller picks both the success and the error id.
		volley(queue, handler, "car/options", params(), suc, err,
				json -> PARSER.parserCarAgeAndPriceAndMileage(json));
	}

	/** 一个城市的市场 (cityId 为空时不按城市筛选); 成功时发送 List&lt;Market&gt; */
	public static void getMarketList(Handler handler, String userName, String cityId, int suc,
			int err) {
		// A null cityId is sent as an empty string, and the server then skips the city filter.
		send(handler, "area/markets", form(params("userName", userName, "cityId", cityId)), suc,
				err, json -> PARSER.parserMarketList(json));
	}

	/** 一个省或一个城市的市场 */
	public static void getMarketListNew(Handler handler, String userId, String provinceCode,
			String cityCode, int suc, int err) {
		// The user id is sent under the key userName, the same key getMarketList uses.
		send(handler, "area/markets", form(params("userName", userId, "provinceId",
				provinceCode, "cityId", cityCode)), suc, err,
				json -> PARSER.parserMarketList(json));
	}

	/** 一个城市的单位; 成功时发送 ArrayList&lt;NanNingCompany&gt; */
	public static void getNanNingCompanyList(Handler handler, RequestQueue queue,
			String userName, String cityId) {
		// Both message ids are fixed: nanningCompanyList and net_error.
		volley(queue, handler, "area/companies", params("userName", userName, "cityId", cityId),
				R.id.nanningCompanyList, R.id.net_error, json -> PARSER.parserNanNingComList(json));
	}

	// ---- 登录, 注册, 用户 (login, register, user) ----

	/** 手机号和密码登录; 成功 id (R.id.login_btn) 收到服务器的原始字符串 */
	public static void login(Handler handler, RequestQueue queue, String name, String pass) {
		// With no parser the receiver gets the reply text and must read its status itself.
		volley(queue, handler, "user/login", params("mobile", name, "password", pass),
				R.id.login_btn, R.id.net_error, null);
	}

	/** 注册验证码 */
	public static RegisterNum getRegisterNum(String phone, String pwd)
			throws Exception {
		// Uses type 0 for registration.
		return getRegisterNum(phone, pwd, 0);
	}

	/** 验证码: type 0 注册, 1 找回密码; 服务器把验证码放在回复里 */
	public static RegisterNum getRegisterNum(String phone, String pwd,
			int type) throws Exception {
		// Blocks until the server answers, so it must run off the main thread, where Android would
		// throw NetworkOnMainThreadException.
		return PARSER.parserRegisterNum(post("user/code", params("mobile", phone, "password",
				pwd, "type", String.valueOf(type))));
	}

	/** 注册账号 */
	public static RegisterUser getRegisterUser(String phone, String pwd)
			throws Exception {
		// Blocking; network and parse errors are thrown to the caller.
		return PARSER.parserRegisterUser(post("user/register", params("mobile", phone,
				"password", pwd)));
	}

	/** 找回密码: 设置新密码 */
	public static User forgetPwd(String phone, String newPwd)
			throws Exception {
		// Blocking; the new password is sent under the key password.
		return PARSER.parserForgetPwd(post("user/forgetPwd", params("mobile", phone,
				"password", newPwd)));
	}

	/** 补充注册信息 (车商资料) */
	public static RegisterInfo getRegisterInfoResult(
			RegisterInfo info) throws Exception {
		// Every field goes through params, so a null field is sent as an empty string.
		return PARSER.parserRegisterInfo(post("user/registerInfo", params("username",
				info.getUsername(), "head", info.getHead(), "corporation", info.getCorporation(),
				"name", info.getName(), "opNo", info.getOpNo(), "sex", info.getSex(),
				"provinceId", info.getProvinceId(), "cityId", info.getCityId(), "region",
				info.getRegion(), "marketId", info.getMarketId())));
	}

	/** 修改公司名称 */
	public static User updateCompany(String userName, String company)
			throws Exception {
		// Blocking call that returns the parsed user.
		return PARSER.parserUpdateCompany(post("user/updateCompany", params("username",
				userName, "company", company)));
	}

	// ---- 求购 (ask to buy) ----

	/** 求购列表: cType "0" 市场, "1" 我正在发布的, "2" 我已过期的 */
	public static void askToBuyQueryCarList(Handler handler,
			AskToBuyFragment.ToRequestAskToBuyCarListParams p,
			int requestId, int errId) {
		// Each field of the parameter object is sent under its own key, and null fields go as
		// empty strings.
		send(handler, "buy/list", form(params("username", p.getUsername(), "operation",
				p.getOperation(), "publishTime", p.getPublishTime(), "cType", p.getcType(),
				"publishArea", p.getPublishArea(), "provinceId", p.getProvinceId(), "cityId",
				p.getCityId(), "makeId", p.getMakeId(), "modelId", p.getModelId(), "BuyInfoId",
				p.getBuyInfoId())), requestId, errId,
				json -> PARSER.getToRequestAskToBuyCarListResult(json));
	}

	/** 刷新一条求购 (排到最前) */
	public static void toRefreshAskToBuyCarDetails(Handler handler,
			AskToBuyFragment.ToRefreshAndUpDownBuyCarParams p,
			int reqId, int errId) {
		// Only the request id did is sent.
		send(handler, "buy/refresh", form(params("did", p.getDid())), reqId, errId,
				json -> PARSER.getToRefreshAndUpDownBuyCarResult(json));
	}

	/** 上架 "1", 下架 "2", 删除 "-1" */
	public static void toUpDownAskToBuyCar(Handler handler,
			AskToBuyFragment.ToRefreshAndUpDownBuyCarParams p,
			int reqId, int errId) {
		// The status string travels as given, so the caller picks "1", "2" or "-1".
		send(handler, "buy/status", form(params("username", p.getUsername(), "did", p.getDid(),
				"status", p.getStatus())), reqId, errId,
				json -> PARSER.getToRefreshAndUpDownBuyCarResult(json));
	}

	/** 我收藏的求购 */
	public static void toGetMyStoreAskToBuyCar(Handler handler,
			MyStoreBuyCarFragment.ToGetStoreAskToBuyCarListParams p,
			int reqId, int errId) {
		// Sends user, operation and publish time of the paging request.
		send(handler, "buy/store", form(params("username", p.getUsername(), "operation",
				p.getOperation(), "publishTime", p.getPublishTime())), reqId, errId,
				json -> PARSER.getMyStoreBuyCarListResult(json));
	}

	/** 收藏一条求购 */
	public static void toAddMyStoreAskToBuyCar(Handler handler,
			MyStoreBuyCarFragment.ToGetStoreAskToBuyCarListParams p,
			int reqId, int errId) {
		// Uses the same result parser as the refresh and status calls.
		send(handler, "buy/addStore", form(params("username", p.getUsername(), "did",
				p.getDid())), reqId, errId,
				json -> PARSER.getToRefreshAndUpDownBuyCarResult(json));
	}

	/** 取消收藏一条求购 */
	public static void toDelMyStoreAskToBuyCar(Handler handler,
			MyStoreBuyCarFragment.ToGetStoreAskToBuyCarListParams p,
			int reqId, int errId) {
		// Sends the operation as well as the did.
		send(handler, "buy/delStore", form(params("username", p.getUsername(), "operation",
				p.getOperation(), "did", p.getDid())), reqId, errId,
				json -> PARSER.getToRefreshAndUpDownBuyCarResult(json));
	}

	/** 发布范围的选项 */
	public static void toGetCarSourceList(Handler handler, String ifDealer, String userId,
			int suc, int fail) {
		// The user id is sent under the lower-case key userid.
		send(handler, "buy/publishArea", form(params("ifDealer", ifDealer, "userid", userId)),
				suc, fail, json -> PARSER.getCarSourceList(json));
	}

	/** op=addEdit 发布或编辑, op=detail 详情; 回复原始字符串 */
	public static void requestReleaseBuyMsg(Context context, Handler handler,
			Map<String, String> params, int suc, int fail) {
		// The caller's map is sent without passing through params(), so its null values are not
		// replaced by empty strings. The reply text is delivered raw.
		send(handler, "buy/demand", form(params), suc, fail, null);
	}

	/** op=getDemandCarList 符合求购的车源; 回复原始字符串 */
	public static void requestBuyListThread(Context context, Handler handler,
			Map<String, String> params, int suc, int fail) {
		// Shares the buy/demand endpoint with requestReleaseBuyMsg; only the op value in the
		// caller's map differs.
		send(handler, "buy/demand", form(params), suc, fail, null);
	}

	/** 上传一张求购图片, index 为第几张 (从 1 开始); 回复原始字符串 */
	public static void uploadPhoto(Activity context, Handler handler,
			List<File> files, int index) {
		// Every file goes into one request under the same key "file".
		RequestParams requestParams = form(params("index", String.valueOf(index)));
		for (File file : files) {
			requestParams.addBodyParameter("file", file);
		}
		// Replies go to the fixed ids upLoadPicSuc and upLoadPicFail as raw text.
		send(handler, "buy/upload", requestParams, R.id.upLoadPicSuc, R.id.upLoadPicFail, null);
	}

	// ---- 车源 (car source) ----

	/** 车源详情, 收藏按钮的状态按 userName 给出 */
	public static void getCarSourceDetail(Handler handler, String userName, int carSourceId,
			int suc, int err) {
		// The car source id is sent as a decimal string.
		send(handler, "carsource/detail", form(params("username", userName, "carsourceid",
				String.valueOf(carSourceId))), suc, err, json -> PARSER.parserCarSourceDetail(json));
	}

	/** 收藏车源; 已收藏时同一接口取消收藏 */
	public static void AddCarCollection(Handler handler, String userName, String carSourceId,
			int suc, int err) {
		// The same endpoint adds and removes, so a second call undoes the first.
		send(handler, "carsource/collect", form(params("username", userName, "carsourceid",
				carSourceId)), suc, err, json -> PARSER.parserCarCollection(json));
	}

	/** 修改自己车源的卖价 (万) */
	public static void updateCarSourceSellPrice(Handler handler, String userName,
			String carSourceId, String price, int suc, int err) {
		// The price string is sent as given.
		send(handler, "carsource/sellPrice", form(params("username", userName, "carsourceid",
				carSourceId, "price", price)), suc, err,
				json -> PARSER.parserUpdateCarSourceSellPrice(json));
	}

	/** 自己的车源标记已售 (成交), 车源状态变为 2 */
	public static void addTrade(Handler handler, String userName, String carSourceId, int suc,
			int err) {
		// Sends user and car source id only.
		send(handler, "carsource/addTrade", form(params("username", userName, "carsourceid",
				carSourceId)), suc, err, json -> PARSER.parserAddTrade(json));
	}

	// ---- 个人资料, 设置 (profile, settings) ----

	/** 上传头像 (Base64), 回复头像地址 */
	public static RefreshHeadImg updateHeadImg(String userName, String img)
			throws Exception {
		// Blocking; the Base64 image travels as one form field.
		return PARSER.parserRefreshHeadImg(post("profile/updateHeadImg",
				params("username", userName, "head", img)));
	}

	/** 修改经营市场 */
	public static void updateMarket(Handler handler, String userName, String marketId,
			int suc, int err) {
		// getMsgStatus's result goes to suc whatever its status, so the receiver must check the
		// status.
		send(handler, "profile/updateMarket", form(params("username", userName, "marketId",
				marketId)), suc, err, json -> PARSER.getMsgStatus(json));
	}

	/** 修改真实姓名: 成功发 suc, 失败发 fail 和服务器的提示 */
	public static void updateTrueName(Handler handler, String userName, String trueName,
			int suc, int fail) {
		// Network and parse failures always go to R.id.net_error.
		byStatus(handler, "profile/updateTrueName", params("username", userName, "truename",
				trueName), suc, fail, R.id.net_error, json -> PARSER.parserUpdateAlias(json), null);
	}

	/** 修改密码, 旧密码由服务器核对 */
	public static ModifyPass modifyPass(String userName, String password,
			String newPassword) throws Exception {
		// Blocking; the server's answer, success or not, comes back as the parsed ModifyPass.
		return PARSER.parserModifyPass(post("profile/modifyPass", params("username", userName,
				"password", password, "newpassword", newPassword)));
	}

	// ---- 主页, 好友, 聊天 (home page, friends, chat) ----


	/** 用户信息, Relation 为 myName 与 userName 的关系 (-1 无, 0 我关注的, 1 关注我的, 2 互相关注) */
	public static void getUserInfo(Handler handler, String userName, String myName, int suc,
			int fail, int net) {
		// The same parser serves success and failure, so fail also receives a parsed user-info
		// object rather than the msg text.
		byStatus(handler, "social/userInfo", params("userName", userName, "myName", myName), suc,
				fail, net, json -> PARSER.parserUserInfo(json), json -> PARSER.parserUserInfo(json));
	}

	/** 我的关注, 粉丝和互相关注的好友, 按首字母分组 */
	public static void getAttentionList(Handler handler, String mobile, int suc, int fail,
			int net) {
		// On a refused request fail gets the server's msg.
		byStatus(handler, "social/attentionList", params("mobile", mobile), suc, fail, net,
				json -> PARSER.parserAttentionList(json), null);
	}

	/** myMobile 关注 userName */
	public static void AddAttention(Handler handler, String myMobile, String userName, int suc,
			int err) {
		// Sends myMobile and userName.
		send(handler, "social/addAttention", form(params("myMobile", myMobile, "userName",
				userName)), suc, err, json -> PARSER.getMsgStatus(json));
	}

	/** myMobile 取消关注 userName */
	public static void DelAttention(Handler handler, String userName, String myMobile, int suc,
			int err) {
		// The parameters are declared as userName then myMobile, the reverse of AddAttention, but
		// each is sent under its own key.
		send(handler, "social/delAttention", form(params("myMobile", myMobile, "userName",
				userName)), suc, err, json -> PARSER.getMsgStatus(json));
	}

	/** 按真实名称或手机号找用户; operation "0" 第一页, "2" 下一页 (比 time 早注册的) */
	public static void getAllSearchFriend(Handler handler, String keyWord, String operation,
			String time, int suc, int fail, int net) {
		// On success the friends are copied into a new ArrayList before being sent.
		byStatus(handler, "social/searchFriend", params("keyWord", keyWord, "operation",
				operation, "time", time), suc, fail, net,
				json -> new ArrayList<NewFriend>(
						PARSER.parserAllFriend(json).getAllFriend()), null);
	}

	/** 上传主页背景图 (Base64), 回复图片地址 */
	public static void updateBackGround(Handler handler, String userName, String backGround,
			int suc, int err) {
		// The reply has the same shape as the head-image reply, so that parser is reused.
		send(handler, "social/updateBackGround", form(params("userName", userName,
				"background", backGround)), suc, err, json -> PARSER.parserRefreshHeadImg(json));
	}

	/** userName 发布的车源; type "0" 第一页, "1" 比 time 新的, "2" 比 time 旧的 */
	public static void GetCarSourceListByUser(Handler handler, String userName, String myName,
			String type, String time, int suc, int fail) {
		// The paging type and time are sent as given.
		send(handler, "social/carSourceList", form(params("userName", userName, "myName", myName,
				"type", type, "time", time)), suc, fail,
				json -> PARSER.parserCarSourceListByUser(json));
	}

	/** 单聊双方的头像, 对方的昵称和手机号 (sendId, receiveId 为聊天账号, 即用户编号) */
	public static void getUserHeadPics(Handler handler, String sendId, String receiveId, int suc,
			int fail) {
		// Sends the two chat accounts.
		send(handler, "social/chatHeads", form(params("sendId", sendId, "receiveId", receiveId)),
				suc, fail, json -> PARSER.parserUserHeadPic(json));
	}

	/** 群聊成员的头像和昵称, uids 以逗号分隔 */
	public static void getUserHeadPicList(Handler handler, String uids, int suc, int fail) {
		// The comma-separated uids travel as one field.
		send(handler, "social/chatHeadList", form(params("uids", uids)), suc, fail,
				json -> PARSER.parserUserHeadPicList(json));
	}

	// ---- 资讯 (news) ----

	/** 资讯列表和置顶资讯; type "0" 第一页, "1" 刷新, "2" 比 time 早的下一页 */
	public static void getInformationList(Handler handler, String type, String time, int suc,
			int fail) {
		// Sends the paging type and time.
		send(handler, "news/list", form(params("type", type, "time", time)), suc, fail,
				json -> PARSER.parserInfoList(json));
	}

	/** 资讯的评论 (userName 点过赞的 IsGood 为 1); type "0" 第一页, "2" 比 time 早的下一页. status 不是 100 时发 fail 和服务器的提示, 请求失败时交给 listener */
	public static void getInfoCommentList(final Handler handler, RequestQueue queue,
			final BaseActivity.RequestExceptionListener listener,
			String userName, String infoId, String type, String time, final int suc,
			final int fail) {
		// An offline call only sends close_dialog, and no listener dialog appears.
		if (noNetwork(handler)) {
			return;
		}
		final Map<String, String> params = params("userName", userName, "infoId", infoId, "type",
				type, "time", time);
		// Built here rather than through volley() because failures go to the listener's dialog,
		// not to a handler id.
		StringRequest request = new StringRequest(Request.Method.POST, BASE_URL + "news/comments",
				response -> {
					InfoCommentList list = PARSER.parserInfoCommentList(response);
					// A status of 100 sends the whole list to suc; any other status sends only its
					// msg to fail.
					if (list.getStatus() == 100) {
						MessageUtils.sendMessage(handler, suc, list);
					} else {
						MessageUtils.sendMessage(handler, fail, list.getMsg());
					}
				}, error -> listener.showMessageDialog(String.valueOf(error))) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		// Caching is off, so every page request reaches the server.
		request.setShouldCache(false);
		queue.add(request);
	}

	/** 评论资讯, 可带一张图片 (picPath 为空时不带); refId "0" 为直接评论资讯. 回复 status 100 发 upLoadPicSuc, 否则发 upLoadPicFail */
	public static void upLoadPicForReportComment(Handler handler, String picPath, String infoId,
			String refId, String content, String userName) {
		RequestParams requestParams = form(params("infoId", infoId, "refId", refId, "content",
				content, "userName", userName));
		// A null or empty picPath sends the comment as text only.
		if (picPath != null && picPath.length() > 0) {
			requestParams.addBodyParameter("pic", new File(picPath));
		}
		// The status check in checked() sends a refusal to upLoadPicFail with the server's msg.
		send(handler, "news/comment", requestParams, R.id.upLoadPicSuc, R.id.upLoadPicFail,
				checked(json -> PARSER.getMsgStatus(json)));
	}

	/** userName 给评论点赞, 每人一次; status 不是 100 时发 fail */
	public static void getInfoCommentZan(Handler handler, String userName, String commentId,
			int suc, int fail) {
		// A repeated like answers with a non-100 status, which checked() turns into fail carrying
		// the server's msg.
		send(handler, "news/zan", form(params("userName", userName, "commentId", commentId)),
				suc, fail, checked(json -> PARSER.getMsgStatus(json)));
	}


	// ---- 估价, 工具 (valuation, tools) ----

	/** 估价: 车型, 上牌月份 (yyyy-MM), 里程 (万公里) 和地区; 失败时发 fail 和服务器的提示 */
	public static void getQueryCarInfo(Handler handler, String userName, int styleId,
			String regDate, String mileage, String provinceId, String cityId, int suc, int fail) {
		// fail serves as the net id too, so a network error also arrives there with the exception
		// text.
		byStatus(handler, "valuation/query", params("username", userName, "styleId",
				String.valueOf(styleId), "regDate", regDate, "mileage", mileage, "provinceId",
				provinceId, "cityId", cityId), suc, fail, fail,
				json -> PARSER.parserCarDetail(json), null);
	}

	/** 对一次估价的反馈: priceInfo "0" 下浮, "2" 上浮, myPrice 我的价格 (万) */
	public static void SubmitQueryCarPrice(Handler handler,
			SubmitQueryCarPrice p) {
		// The ids come from the parameter object, which uses its fail id for both refusals and
		// network errors.
		byStatus(handler, "valuation/feedback", params("uid", p.getUid(), "priceInfo",
				p.getPriceInfo(), "myPrice", p.getMyPrice(), "recordId", p.getQueryCarId()),
				p.getSuccessId(), p.getFailId(), p.getFailId(),
				json -> PARSER.getMsgStatus(json), null);
	}

	/** 一个城市的迁入排放标准 */
	public static void toolsQueryMoved(Handler handler, String cityId, int suc, int err) {
		// err receives refusals and network errors alike.
		byStatus(handler, "tools/moved", params("cityId", cityId), suc, err, err,
				json -> PARSER.parserQueryMovedResult(json), null);
	}

	// ---- 竞拍, 收藏 (auctions, collections) ----


	/**
	 * 我的竞拍, 原样发回服务器的字符串; listType "2" 竞拍中, "3" 竞拍成功;
	 * operation "0" 第一页, "2" id 之后的一页
	 */
	public static void getMyAuctioning(Handler handler,
			BaseActivity.RequestExceptionListener listener, String id,
			String userId, String provinceId, String cityId, String styleId, String modeId,
			String makeId, String carAge, String price, String mileage, String operation,
			String listType, int suc, int err) {
		// A successful status sends the raw reply text to suc, since no parser is given.
		sendOrShow(handler, listener, "auction/mine", params("id", id, "userId", userId,
				"provinceId", provinceId, "cityId", cityId, "styleId", styleId, "modeId", modeId,
				"makeId", makeId, "carAge", carAge, "price", price, "mileage", mileage,
				"operation", operation, "listType", listType), suc, err, null);
	}

	/** 对竞拍车出价 (万元) */
	public static void submitAuctionPrice(Handler handler, String price, String userId,
			String auctionId, int suc, int fail) {
		// The price and both ids are sent as strings.
		send(handler, "auction/bid", form(params("price", price, "userId", userId, "id",
				auctionId)), suc, fail, json -> PARSER.getMsgStatus(json));
	}

	/** 我收藏的车源, 按发布时间从新到旧; operation 0 第一页, 2 比 time 早发布的 */
	public static void GetCarSourceCollection(Handler handler,
			BaseActivity.RequestExceptionListener listener, String userName,
			String time, int operation, int suc, int err) {
		// The integer operation is sent as its decimal string.
		sendOrShow(handler, listener, "auction/collections", params("username", userName,
				"time", time, "operation", String.valueOf(operation)), suc, err,
				json -> PARSER.parserCarSourceListByUser(json));
	}

	// ---- 金融, 车源定制 (finance, subscriptions) ----

	/** 金融产品列表 (Gson 解析, 调用者检查 status) */
	public static void getFinanaceList(Handler handler, int suc, int fail) {
		// Gson maps the reply onto FinanceListResult without any status check.
		send(handler, "finance/list", form(params()), suc, fail,
				json -> new com.google.gson.Gson().fromJson(json,
						FinanceListResult.class));
	}

	/** 金融 "联系我们": 姓名, 电话和省市 */
	public static void financeContactUs(Handler handler,
			FinanceContactUsParams p) {
		// The ids come from the parameter object.
		send(handler, "finance/contactUs", form(params("userId", p.getUserId(), "bUserName",
				p.getbUserName(), "bMobile", p.getbMobile(), "bProvinceId", p.getbProvinceId(),
				"bCityId", p.getbCityId())), p.getSuccessId(), p.getFailId(),
				json -> PARSER.getMsgStatus(json));
	}

	/** 添加车源定制; 没有成功 (如已有 5 条) 时发 failId */
	public static void AddCustomRequest(Handler handler,
			AddCustomParams p) {
		// Each choice is sent both as display text and as its id, for example carMake and
		// carMakeId.
		byStatus(handler, "custom/add", params("userName", p.getUserName(),
				"carMake", p.getCarMake(), "carMakeId", p.getCarMakeId(),
				"carModel", p.getCarModel(), "carModelId", p.getCarModelId(),
				"carStyle", p.getCarStyle(), "carStyleId", p.getCarStyleId(),
				"carPrice", p.getCarPrice(), "carPriceId", p.getCarPriceId(),
				"carAge", p.getCarAge(), "carAgeId", p.getCarAgeId(),
				"carProvince", p.getCarProvince(), "carProvinceId", p.getCarProvinceId(),
				"carCity", p.getCarCity(), "carCityId", p.getCarCityId(),
				"carMileage", p.getCarMileage(), "carMileageId", p.getCarMileageId()),
				p.getSuccessId(), p.getFailId(), p.getFailId(), json -> PARSER.getMsgStatus(json),
				null);
	}

	/** 我的车源定制, 每条带匹配的车源数; 失败时发 failId 和提示 */
	public static void getMyCostomRequest(Handler handler,
			GetMyCustomParams p) {
		// A refusal and a network error both go to the fail id.
		byStatus(handler, "custom/list", params("userName", p.getUserName()), p.getSuccessId(),
				p.getFailId(), p.getFailId(), json -> PARSER.parserCarSourceCustomList(json), null);
	}

	/** 删除一条车源定制; 失败时发 failId 和提示 */
	public static void DelCustomRequest(Handler handler,
			DelCustomParams p) {
		// Sends the user and the id of the subscription to delete.
		byStatus(handler, "custom/del", params("userName", p.getUserName(), "id", p.getId()),
				p.getSuccessId(), p.getFailId(), p.getFailId(), json -> PARSER.getMsgStatus(json),
				null);
	}

	// ---- 发布车源 (car release) ----

	/** 发布车源 (oldCarSourceId "0") 或修改自己的车源; status 不是 100 时发 carReleaseFail 和服务器的提示 */
	public static void carRelease(Handler handler, CarRelease cr,
			String userName, String coordinate) {
		// The mark and picture lists are joined with commas, so ["a","b"] is sent as "a,b".
		// Without a dealer, dealerId is "0" and dealerName is empty. getCarColor must not be null.
		// The numeric ids are sent as decimal strings.
		byStatus(handler, "release/car", params("userName", userName, "coordinate", coordinate,
				"oldCarSourceId", cr.getOldCarSourceId(), "styleId", String.valueOf(cr.getStyleId()),
				"provinceId", String.valueOf(cr.getProvinceId()), "cityId",
				String.valueOf(cr.getCityId()), "regDate", cr.getDate(), "mileage", cr.getMileage(),
				"priceB2B", cr.getrCarPriceB2B(), "priceB2C", cr.getrCarPriceB2C(), "name",
				cr.getName(), "mobile", cr.getPhoneNum(), "colorId",
				cr.getCarColor().getCarColorId(), "color", cr.getCarColor().getColorName(),
				"description", cr.getCarDes(), "appraiseContent", cr.getAppraiseContent(),
				"carLicense", cr.getCarLicense(), "carMark",
				TextUtils.join(",", cr.getCarMark()), "carPics",
				TextUtils.join(",", cr.getCarPics()), "drivePic1", cr.getDcpId(),
				"drivePic2", cr.getDcpIdTwo(), "assessImgUrl1", cr.getAssessImgUrl1(),
				"assessImgUrl2", cr.getAssessImgUrl2(), "vin", cr.getVin(), "saleCode",
				cr.getSaleCode(), "transferCount", cr.getTransferCount(), "market",
				cr.getCarSourceMarket(), "company", cr.getCarSourceCompany(), "jzgUserName",
				cr.getJzgUserName(), "dealerId", cr.getDealer() == null ? "0"
						: String.valueOf(cr.getDealer().getId()), "dealerName",
				cr.getDealer() == null ? "" : cr.getDealer().getCarDealerName()),
				R.id.carReleaseSuc, R.id.carReleaseFail, R.id.carReleaseFail,
				json -> PARSER.getMsgStatus(json), null);
	}

	/** 车辆图片, index 为第几张 (从 1 开始); 成功时发 CarUploadPic, 其 carPicId 随车源提交 */
	public static void upLoadPic(Handler handler, String path, int index, String userName) {
		// Upload goes to release/pic with fields index and userName; the file itself is sent under
		// pic.
		upload(handler, "release/pic", path, params("index", String.valueOf(index), "userName",
				userName), R.id.upLoadPicSuc, R.id.upLoadPicFail);
	}

	/** 行驶证图片, position 1 或 2; 成功时发 CarUploadPic, 其 PicId 随车源提交 */
	public static void upLoadPicFor2Pic(Handler handler, String path, int position,
			String userName, int suc, int fail) {
		// Sends the position so the server knows which side of the licence this is.
		upload(handler, "release/drivePic", path, params("position", String.valueOf(position),
				"userName", userName), suc, fail);
	}

	/** 评估单图片; 成功时发 CarUploadPic, 其 picPath 随车源提交 */
	public static void upLoadPinggushiPic(Handler handler, String path, String userName, int suc,
			int fail) {
		// Sends only the user name with the file.
		upload(handler, "release/assessPic", path, params("userName", userName), suc, fail);
	}


	// ---- 论坛 (forum) ----

	/** 一个帖子的回复, 按楼层; type "0" 第一页, "2" 比 publishTime 晚的下一页; userName 的回复可删除 */
	public static void queryTopicContentList(Handler handler, RequestQueue queue,
			int topicsIssueId, String type, String publishTime, String userName) {
		// Results always go to topic_content_list, and errors to net_error.
		volley(queue, handler, "forum/replies", params("topicsIssueId",
				String.valueOf(topicsIssueId), "type", type, "publishTime", publishTime,
				"userName", userName), R.id.topic_content_list, R.id.net_error,
				json -> PARSER.parserTopicContentList(json));
	}

	/** 回复帖子 (parentId 为 0) 或回复一条回复 */
	public static void replyTopic(Handler handler, RequestQueue queue,
			Reply reply, int suc, int err) {
		// The numeric fields are sent as decimal strings.
		volley(queue, handler, "forum/reply", params("topicsIssueId",
				String.valueOf(reply.getTopicsIssueId()), "parentId",
				String.valueOf(reply.getParentId()), "floor", String.valueOf(reply.getFloor()),
				"userName", reply.getUserName(), "content", reply.getContent()), suc, err,
				json -> PARSER.parserReply(json));
	}

	/** 收藏帖子 */
	public static Collect collect(Collect collect)
			throws Exception {
		// Blocking; the topic id is sent as a decimal string.
		return PARSER.parserCollect(post("forum/collect", params("topicsIssueId",
				String.valueOf(collect.getTopicsIssueId()), "username", collect.getUsername())));
	}

	/** 删除一条回复 (topicsIssueId 为回复的编号), 回复标为已删除 */
	public static DelReply delReply(DelReply delReply)
			throws Exception {
		// Only the id is sent, under the key replyId.
		return PARSER.parserDelReply(post("forum/delReply", params("replyId",
				String.valueOf(delReply.getTopicsIssueId()))));
	}

	/** 在 moduleId 版块发帖, pics 为至多 9 张 Base64 图片 */
	public static NewTopic commitNewTopic(int moduleId, String userName,
			String title, String content, List<String> pics) throws Exception {
		// The map from params is mutable, so picture fields are added to it afterwards.
		Map<String, String> params = params("moduleId", String.valueOf(moduleId), "username",
				userName, "title", title, "content", content);
		// Pictures go under numbered keys from 1, so three pictures become pic1, pic2 and pic3.
		for (int i = 0; i < pics.size(); i++) {
			params.put("pic" + (i + 1), pics.get(i));
		}
		return PARSER.parserNewTopic(post("forum/newTopic", params));
	}

	/** 删除自己的帖子 */
	public static Topic delTopic(Topic topic,
			String userName) throws Exception {
		// Blocking; the topic id and user name identify the topic.
		return PARSER.parserDelTopic(post("forum/delTopic", params("topicsIssueId",
				String.valueOf(topic.getTopicsIssueId()), "username", userName)));
	}

	/** 我的帖子, 新的在前; operation 2 时取比 publishTime 早的 */
	public static TopicList queryMyTopic(String userName, String publishTime,
			int operation) throws Exception {
		// The operation is sent as a decimal string.
		return PARSER.parserMyTopicList(post("forum/myTopics", params("username", userName,
				"publishTime", publishTime, "operation", String.valueOf(operation))));
	}

	/** userName 的帖子, 新的在前; type "0" 第一页, "1" 比 time 新的, "2" 比 time 早的; 成功时发送 List&lt;Topic&gt; */
	public static void GetTopicsIssue(Handler handler, String userName, String type, String time,
			int suc, int err) {
		// Sends user, type and time as given.
		send(handler, "forum/userTopics", form(params("userName", userName, "type", type, "time",
				time)), suc, err, json -> PARSER.parserMyPostsList(json));
	}

	// ---- 车源页 (car-source tab) ----

	/** 筛选条件的请求参数 */
	private static Map<String, String> filterParams(FilterSetting filter) {
		// Shared by the list and save requests, so renaming a key here changes both. These keys
		// start with a capital letter, unlike the lower-case keys the auction list uses for the
		// same filters.
		return params("ProvinceId", filter.getProvinceId(), "CityAreaId", filter.getCityAreaId(),
				"CityId", filter.getCityId(), "MakeId", filter.getMakeId(), "ModeId",
				filter.getModeId(), "styleId", filter.getStyleId(), "CarAge", filter.getCarAge(),
				"Price", filter.getPrice(), "Mileage", filter.getMileage(), "MarketID",
				filter.getMarketID());
	}

	/**
	 * 车源列表, 新发布的在前: type "0" 第一页, "1" 比 time 新的, "2" 比 time 早的; id 为保存的筛选器;
	 * sourceType 1 互联网, 2 精真估. 结果发 resultWhat, 第一页或下一页没有车源时再发 hideFooterWhat
	 */
	public static void getXUtilsCarSourceList(final Handler handler, String time,
			final String type, String id, String userName, String sourceType, String keyWord,
			String selectId, FilterSetting filter, final int resultWhat,
			final int hideFooterWhat) {
		if (noNetwork(handler)) {
			return;
		}
		// The filter keys and the paging keys do not overlap, so putAll only adds to the map.
		Map<String, String> params = filterParams(filter);
		params.putAll(params("time", time, "type", type, "id", id, "username", userName,
				"sourceType", sourceType, "keyWord", keyWord, "selectId", selectId));
		HttpSingleton.getInstance().send(HttpRequest.HttpMethod.POST, BASE_URL + "carsource/list",
				form(params), new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// UIDataRefresh parses the reply and sends resultWhat or net_error itself.
						UIDataRefresh.queryCarListRefresh(handler, responseInfo.result,
								R.id.net_error, resultWhat, type);
						// The reply is parsed a second time to count cars. A refresh of newer cars
						// (type "1") never hides the footer; a first or next page with no cars
						// sends hideFooterWhat after the result.
						if (!"1".equals(type) && PARSER.parserCarSourceList(responseInfo.result)
								.getCars().isEmpty()) {
							handler.sendEmptyMessage(hideFooterWhat);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Failures always use R.id.net_error, whatever ids the caller passed.
						MessageUtils.sendMessage(handler, R.id.net_error, msg);
					}
				});
	}

	/** 车源名称的联想词 */
	public static void getAutoTextSearch(Handler handler, String keyWord, int suc, int err) {
		// The keyword is sent as given.
		send(handler, "carsource/suggest", form(params("keyWord", keyWord)), suc, err,
				json -> PARSER.parserAutoTextSearchResult(json));
	}

	/** 近几天各城市的新车源数; 没有新车源时发 err */
	public static void queryActivtedDialog(Handler handler, int suc, int err) {
		// err receives both a refusal and a network error.
		byStatus(handler, "carsource/newCount", params(), suc, err, err,
				json -> PARSER.parserActiviteDialog(json), null);
	}

	/** userName 保存的筛选器 */
	public static void queryFilterSetting(Handler handler, RequestQueue queue, String userName,
			int suc, int err) {
		// The filter list arrives under the caller's success id.
		volley(queue, handler, "filter/list", params("username", userName), suc, err,
				json -> PARSER.parserFilterList(json));
	}

	/** 把筛选条件以 filter.getAllName() 为名保存, 回复保存的筛选器 */
	public static void saveFilterSetting(Handler handler, String userName,
			FilterSetting filter, int suc, int err) {
		// Sends the same filter fields as the list request, plus user and name.
		Map<String, String> params = filterParams(filter);
		params.putAll(params("username", userName, "AllName", filter.getAllName()));
		send(handler, "filter/save", form(params), suc, err,
				json -> PARSER.parserFilterSetting(json));
	}

	/** 删除一个筛选器, 回复剩下的 */
	public static void delFilterSetting(Handler handler, String userName, String id, int suc,
			int err) {
		// The reply carries the remaining filters, parsed by parserDelFilter.
		send(handler, "filter/delete", form(params("username", userName, "id", id)), suc, err,
				json -> PARSER.parserDelFilter(json));
	}

	/** 竞拍车源, 按 auction/list (竞拍的接口) 的参数: id 上一页最后一辆, operation "0" 第一页 / "2" 下一页 */
	public static void getAuctionCarSourceList(Handler handler, String lastAuctionId,
			String operation, String keyWord, FilterSetting filter, int suc,
			int fail) {
		// The city sent here is the filter's CityAreaId under the key cityId, while filterParams
		// sends CityAreaId and CityId as separate fields.
		send(handler, "auction/list", form(params("id", lastAuctionId, "operation", operation,
				"keyWord", keyWord, "userId", filter.getUserId(), "provinceId",
				filter.getProvinceId(), "cityId", filter.getCityAreaId(), "makeId",
				filter.getMakeId(), "modeId", filter.getModeId(), "styleId", filter.getStyleId(),
				"carAge", filter.getCarAge(), "price", filter.getPrice(), "mileage",
				filter.getMileage())), suc, fail, json -> new com.google.gson.Gson().fromJson(json,
				AuctionListResult.class));
	}
}
