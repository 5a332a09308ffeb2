package com.gc.jzgpgswl.app;

import android.os.Handler;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.json.JsonObjectImpl;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络接口: 阻塞方法在工作线程中返回解析后的对象; 其余方法把结果用 Handler 发回主线程.
 * 没有网络时发送 R.id.close_dialog; 请求失败时发送出错 id 和出错信息.
 */
public class HttpService {

	private static final String BASE_URL = "http://api.pricing.example/APP/";

	private static final JsonObjectImpl PARSER = new JsonObjectImpl();

	/** 把服务器返回的字符串解析为对象 */
	interface Parser {
		Object parse(String json) throws Exception;
	}

	private HttpService() {
	}

	static Map<String, String> params(String... keyValues) {
		Map<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
		}
		return params;
	}

	private static boolean noNetwork(Handler handler) {
		if (!AppContext.isNetworkConnected()) {
			handler.sendEmptyMessage(R.id.close_dialog);
			return true;
		}
		return false;
	}

	/** 阻塞地 POST 表单, 返回服务器的字符串 */
	static String post(String path, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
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
		try {
			MessageUtils.sendMessage(handler, successId,
					parser == null ? json : parser.parse(json));
		} catch (Exception e) {
			MessageUtils.sendMessage(handler, errorId, e.toString());
		}
	}

	/** 通过 Volley 队列 POST 表单 */
	static void volley(RequestQueue queue, final Handler handler, String path,
			final Map<String, String> params, final int successId, final int errorId,
			final Parser parser) {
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
						MessageUtils.sendMessage(handler, errorId, String.valueOf(error));
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		request.setShouldCache(false);
		queue.add(request);
	}

	/** 通过 xUtils 的 HttpUtils POST 表单或文件 */
	static void send(final Handler handler, String path, RequestParams params,
			final int successId, final int errorId, final Parser parser) {
		if (noNetwork(handler)) {
			return;
		}
		HttpSingleton.getInstance().send(HttpRequest.HttpMethod.POST, BASE_URL + path, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						deliver(handler, responseInfo.result, successId, errorId, parser);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						MessageUtils.sendMessage(handler, errorId, msg);
					}
				});
	}

	static RequestParams form(Map<String, String> params) {
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, String> e : params.entrySet()) {
			requestParams.addBodyParameter(e.getKey(), e.getValue());
		}
		return requestParams;
	}

	// ---- 地区, 品牌, 市场 (lookups) ----

	/** 省份列表 */
	public static void getProvinceList(Handler handler, RequestQueue queue) {
		volley(queue, handler, "area/provinces", params(), R.id.provinceList,
				R.id.net_error_back, json -> PARSER.parserProvinceList(json));
	}

	/** 一个省的城市; hideAll 为 false 时第一行是 "全省" (id 0) */
	public static void getCityList(Handler handler, RequestQueue queue, int provinceId,
			boolean hideAll) {
		volley(queue, handler, "area/cities", params("provinceId", String.valueOf(provinceId),
				"hideAll", hideAll ? "1" : "0"), R.id.cityList, R.id.net_error_back,
				json -> PARSER.parserCityList(json));
	}

	/** 同 getCityList, 城市名后带车源数, 如 "南京(2)" */
	public static void getCityListNum(Handler handler, RequestQueue queue, int provinceId,
			boolean hideAll) {
		volley(queue, handler, "area/citiesNum", params("provinceId",
				String.valueOf(provinceId), "hideAll", hideAll ? "1" : "0"), R.id.cityList,
				R.id.net_error_back, json -> PARSER.parserCityList(json));
	}

	/** 全部品牌, 按首字母分组 */
	public static void getMakeList(Handler handler, RequestQueue queue, int what) {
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
		volley(queue, handler, "car/models", params("makeId", makeId), what,
				R.id.net_error_back, json -> PARSER.parserModelList(json));
	}

	/** 一个车系的车型, 按年款分组 */
	public static void getStyleList(Handler handler, RequestQueue queue, int what,
			int modelId) {
		volley(queue, handler, "car/styles", params("modelId", String.valueOf(modelId)), what,
				R.id.net_error_back, json -> PARSER.parserStyleList(json));
	}

	/** 车龄, 价格, 里程的选项 */
	public static void queryCarAgeAndPriceAndMileage(Handler handler, RequestQueue queue,
			int suc, int err) {
		volley(queue, handler, "car/options", params(), suc, err,
				json -> PARSER.parserCarAgeAndPriceAndMileage(json));
	}

	/** 一个城市的市场 (cityId 为空时不按城市筛选); 成功时发送 List&lt;Market&gt; */
	public static void getMarketList(Handler handler, String userName, String cityId, int suc,
			int err) {
		send(handler, "area/markets", form(params("userName", userName, "cityId", cityId)), suc,
				err, json -> PARSER.parserMarketList(json));
	}

	/** 一个省或一个城市的市场 */
	public static void getMarketListNew(Handler handler, String userId, String provinceCode,
			String cityCode, int suc, int err) {
		send(handler, "area/markets", form(params("userName", userId, "provinceId",
				provinceCode, "cityId", cityCode)), suc, err,
				json -> PARSER.parserMarketList(json));
	}

	/** 一个城市的单位; 成功时发送 ArrayList&lt;NanNingCompany&gt; */
	public static void getNanNingCompanyList(Handler handler, RequestQueue queue,
			String userName, String cityId) {
		volley(queue, handler, "area/companies", params("userName", userName, "cityId", cityId),
				R.id.nanningCompanyList, R.id.net_error, json -> PARSER.parserNanNingComList(json));
	}

	// ---- 登录, 注册, 用户 (login, register, user) ----

	/** 手机号和密码登录; 成功 id (R.id.login_btn) 收到服务器的原始字符串 */
	public static void login(Handler handler, RequestQueue queue, String name, String pass) {
		volley(queue, handler, "user/login", params("mobile", name, "password", pass),
				R.id.login_btn, R.id.net_error, null);
	}

	/** 注册验证码 */
	public static com.gc.jzgpgswl.vo.RegisterNum getRegisterNum(String phone, String pwd)
			throws Exception {
		return getRegisterNum(phone, pwd, 0);
	}

	/** 验证码: type 0 注册, 1 找回密码; 服务器把验证码放在回复里 */
	public static com.gc.jzgpgswl.vo.RegisterNum getRegisterNum(String phone, String pwd,
			int type) throws Exception {
		return PARSER.parserRegisterNum(post("user/code", params("mobile", phone, "password",
				pwd, "type", String.valueOf(type))));
	}

	/** 注册账号 */
	public static com.gc.jzgpgswl.vo.RegisterUser getRegisterUser(String phone, String pwd)
			throws Exception {
		return PARSER.parserRegisterUser(post("user/register", params("mobile", phone,
				"password", pwd)));
	}

	/** 找回密码: 设置新密码 */
	public static com.gc.jzgpgswl.vo.User forgetPwd(String phone, String newPwd)
			throws Exception {
		return PARSER.parserForgetPwd(post("user/forgetPwd", params("mobile", phone,
				"password", newPwd)));
	}

	/** 补充注册信息 (车商资料) */
	public static com.gc.jzgpgswl.vo.RegisterInfo getRegisterInfoResult(
			com.gc.jzgpgswl.vo.RegisterInfo info) throws Exception {
		return PARSER.parserRegisterInfo(post("user/registerInfo", params("username",
				info.getUsername(), "head", info.getHead(), "corporation", info.getCorporation(),
				"name", info.getName(), "opNo", info.getOpNo(), "sex", info.getSex(),
				"provinceId", info.getProvinceId(), "cityId", info.getCityId(), "region",
				info.getRegion(), "marketId", info.getMarketId())));
	}

	/** 修改公司名称 */
	public static com.gc.jzgpgswl.vo.User updateCompany(String userName, String company)
			throws Exception {
		return PARSER.parserUpdateCompany(post("user/updateCompany", params("username",
				userName, "company", company)));
	}

	// ---- 求购 (ask to buy) ----

	/** 求购列表: cType "0" 市场, "1" 我正在发布的, "2" 我已过期的 */
	public static void askToBuyQueryCarList(Handler handler,
			com.gc.jzgpgswl.fragment.buy.AskToBuyFragment.ToRequestAskToBuyCarListParams p,
			int requestId, int errId) {
		send(handler, "buy/list", form(params("username", p.getUsername(), "operation",
				p.getOperation(), "publishTime", p.getPublishTime(), "cType", p.getcType(),
				"publishArea", p.getPublishArea(), "provinceId", p.getProvinceId(), "cityId",
				p.getCityId(), "makeId", p.getMakeId(), "modelId", p.getModelId(), "BuyInfoId",
				p.getBuyInfoId())), requestId, errId,
				json -> PARSER.getToRequestAskToBuyCarListResult(json));
	}

	/** 刷新一条求购 (排到最前) */
	public static void toRefreshAskToBuyCarDetails(Handler handler,
			com.gc.jzgpgswl.fragment.buy.AskToBuyFragment.ToRefreshAndUpDownBuyCarParams p,
			int reqId, int errId) {
		send(handler, "buy/refresh", form(params("did", p.getDid())), reqId, errId,
				json -> PARSER.getToRefreshAndUpDownBuyCarResult(json));
	}

	/** 上架 "1", 下架 "2", 删除 "-1" */
	public static void toUpDownAskToBuyCar(Handler handler,
			com.gc.jzgpgswl.fragment.buy.AskToBuyFragment.ToRefreshAndUpDownBuyCarParams p,
			int reqId, int errId) {
		send(handler, "buy/status", form(params("username", p.getUsername(), "did", p.getDid(),
				"status", p.getStatus())), reqId, errId,
				json -> PARSER.getToRefreshAndUpDownBuyCarResult(json));
	}

	/** 我收藏的求购 */
	public static void toGetMyStoreAskToBuyCar(Handler handler,
			com.gc.jzgpgswl.fragment.buy.MyStoreBuyCarFragment.ToGetStoreAskToBuyCarListParams p,
			int reqId, int errId) {
		send(handler, "buy/store", form(params("username", p.getUsername(), "operation",
				p.getOperation(), "publishTime", p.getPublishTime())), reqId, errId,
				json -> PARSER.getMyStoreBuyCarListResult(json));
	}

	/** 取消收藏一条求购 */
	public static void toDelMyStoreAskToBuyCar(Handler handler,
			com.gc.jzgpgswl.fragment.buy.MyStoreBuyCarFragment.ToGetStoreAskToBuyCarListParams p,
			int reqId, int errId) {
		send(handler, "buy/delStore", form(params("username", p.getUsername(), "operation",
				p.getOperation(), "did", p.getDid())), reqId, errId,
				json -> PARSER.getToRefreshAndUpDownBuyCarResult(json));
	}

	/** 发布范围的选项 */
	public static void toGetCarSourceList(Handler handler, String ifDealer, String userId,
			int suc, int fail) {
		send(handler, "buy/publishArea", form(params("ifDealer", ifDealer, "userid", userId)),
				suc, fail, json -> PARSER.getCarSourceList(json));
	}

	/** op=addEdit 发布或编辑, op=detail 详情; 回复原始字符串 */
	public static void requestReleaseBuyMsg(android.content.Context context, Handler handler,
			Map<String, String> params, int suc, int fail) {
		send(handler, "buy/demand", form(params), suc, fail, null);
	}

	/** op=getDemandCarList 符合求购的车源; 回复原始字符串 */
	public static void requestBuyListThread(android.content.Context context, Handler handler,
			Map<String, String> params, int suc, int fail) {
		send(handler, "buy/demand", form(params), suc, fail, null);
	}

	/** 上传一张求购图片, index 为第几张 (从 1 开始); 回复原始字符串 */
	public static void uploadPhoto(android.app.Activity context, Handler handler,
			java.util.List<java.io.File> files, int index) {
		RequestParams requestParams = form(params("index", String.valueOf(index)));
		for (java.io.File file : files) {
			requestParams.addBodyParameter("file", file);
		}
		send(handler, "buy/upload", requestParams, R.id.upLoadPicSuc, R.id.upLoadPicFail, null);
	}

	// ---- 车源 (car source) ----

	/** 车源详情, 收藏按钮的状态按 userName 给出 */
	public static void getCarSourceDetail(Handler handler, String userName, int carSourceId,
			int suc, int err) {
		send(handler, "carsource/detail", form(params("username", userName, "carsourceid",
				String.valueOf(carSourceId))), suc, err, json -> PARSER.parserCarSourceDetail(json));
	}

	/** 收藏车源; 已收藏时同一接口取消收藏 */
	public static void AddCarCollection(Handler handler, String userName, String carSourceId,
			int suc, int err) {
		send(handler, "carsource/collect", form(params("username", userName, "carsourceid",
				carSourceId)), suc, err, json -> PARSER.parserCarCollection(json));
	}

	/** 修改自己车源的卖价 (万) */
	public static void updateCarSourceSellPrice(Handler handler, String userName,
			String carSourceId, String price, int suc, int err) {
		send(handler, "carsource/sellPrice", form(params("username", userName, "carsourceid",
				carSourceId, "price", price)), suc, err,
				json -> PARSER.parserUpdateCarSourceSellPrice(json));
	}

	/** 自己的车源标记已售 (成交), 车源状态变为 2 */
	public static void addTrade(Handler handler, String userName, String carSourceId, int suc,
			int err) {
		send(handler, "carsource/addTrade", form(params("username", userName, "carsourceid",
				carSourceId)), suc, err, json -> PARSER.parserAddTrade(json));
	}

	// ---- 个人资料, 设置 (profile, settings) ----

	/** 上传头像 (Base64), 回复头像地址 */
	public static com.gc.jzgpgswl.vo.RefreshHeadImg updateHeadImg(String userName, String img)
			throws Exception {
		return PARSER.parserRefreshHeadImg(post("profile/updateHeadImg",
				params("username", userName, "head", img)));
	}

	/** 修改经营市场 */
	public static void updateMarket(Handler handler, String userName, String marketId,
			int suc, int err) {
		send(handler, "profile/updateMarket", form(params("username", userName, "marketId",
				marketId)), suc, err, json -> PARSER.getMsgStatus(json));
	}

	/** 修改真实姓名: 成功发 suc, 失败发 fail 和服务器的提示 */
	public static void updateTrueName(final Handler handler, final String userName,
			final String trueName, final int suc, final int fail) {
		if (noNetwork(handler)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					com.gc.jzgpgswl.vo.User user = PARSER.parserUpdateAlias(post(
							"profile/updateTrueName", params("username", userName, "truename",
									trueName)));
					if (user.getStatus() == 100) {
						MessageUtils.sendMessage(handler, suc, user);
					} else {
						MessageUtils.sendMessage(handler, fail, user.getMsg());
					}
				} catch (Exception e) {
					MessageUtils.sendMessage(handler, R.id.net_error, e.toString());
				}
			}
		}).start();
	}

	/** 修改密码, 旧密码由服务器核对 */
	public static com.gc.jzgpgswl.vo.ModifyPass modifyPass(String userName, String password,
			String newPassword) throws Exception {
		return PARSER.parserModifyPass(post("profile/modifyPass", params("username", userName,
				"password", password, "newpassword", newPassword)));
	}

	// ---- 主页, 好友, 聊天 (home page, friends, chat) ----

	/** 回复 status 为 100 时发 suc 和解析的对象, 否则发 fail 和 failParser 解析的对象 (为 null 时发服务器的提示); 请求失败发 net */
	private static void byStatus(final Handler handler, final String path,
			final Map<String, String> params, final int suc, final int fail, final int net,
			final Parser parser, final Parser failParser) {
		if (noNetwork(handler)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String json = post(path, params);
					org.json.JSONObject object = new org.json.JSONObject(json);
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

	/** 用户信息, Relation 为 myName 与 userName 的关系 (-1 无, 0 我关注的, 1 关注我的, 2 互相关注) */
	public static void getUserInfo(Handler handler, String userName, String myName, int suc,
			int fail, int net) {
		byStatus(handler, "social/userInfo", params("userName", userName, "myName", myName), suc,
				fail, net, json -> PARSER.parserUserInfo(json), json -> PARSER.parserUserInfo(json));
	}

	/** 我的关注, 粉丝和互相关注的好友, 按首字母分组 */
	public static void getAttentionList(Handler handler, String mobile, int suc, int fail,
			int net) {
		byStatus(handler, "social/attentionList", params("mobile", mobile), suc, fail, net,
				json -> PARSER.parserAttentionList(json), null);
	}

	/** myMobile 关注 userName */
	public static void AddAttention(Handler handler, String myMobile, String userName, int suc,
			int err) {
		send(handler, "social/addAttention", form(params("myMobile", myMobile, "userName",
				userName)), suc, err, json -> PARSER.getMsgStatus(json));
	}

	/** myMobile 取消关注 userName */
	public static void DelAttention(Handler handler, String userName, String myMobile, int suc,
			int err) {
		send(handler, "social/delAttention", form(params("myMobile", myMobile, "userName",
				userName)), suc, err, json -> PARSER.getMsgStatus(json));
	}

	/** 按真实名称或手机号找用户; operation "0" 第一页, "2" 下一页 (比 time 早注册的) */
	public static void getAllSearchFriend(Handler handler, String keyWord, String operation,
			String time, int suc, int fail, int net) {
		byStatus(handler, "social/searchFriend", params("keyWord", keyWord, "operation",
				operation, "time", time), suc, fail, net,
				json -> new java.util.ArrayList<com.gc.jzgpgswl.vo.NewFriend>(
						PARSER.parserAllFriend(json).getAllFriend()), null);
	}

	/** 上传主页背景图 (Base64), 回复图片地址 */
	public static void updateBackGround(Handler handler, String userName, String backGround,
			int suc, int err) {
		send(handler, "social/updateBackGround", form(params("userName", userName,
				"background", backGround)), suc, err, json -> PARSER.parserRefreshHeadImg(json));
	}

	/** userName 发布的车源; type "0" 第一页, "1" 比 time 新的, "2" 比 time 旧的 */
	public static void GetCarSourceListByUser(Handler handler, String userName, String myName,
			String type, String time, int suc, int fail) {
		send(handler, "social/carSourceList", form(params("userName", userName, "myName", myName,
				"type", type, "time", time)), suc, fail,
				json -> PARSER.parserCarSourceListByUser(json));
	}

	/** 单聊双方的头像, 对方的昵称和手机号 (sendId, receiveId 为聊天账号, 即用户编号) */
	public static void getUserHeadPics(Handler handler, String sendId, String receiveId, int suc,
			int fail) {
		send(handler, "social/chatHeads", form(params("sendId", sendId, "receiveId", receiveId)),
				suc, fail, json -> PARSER.parserUserHeadPic(json));
	}

	/** 群聊成员的头像和昵称, uids 以逗号分隔 */
	public static void getUserHeadPicList(Handler handler, String uids, int suc, int fail) {
		send(handler, "social/chatHeadList", form(params("uids", uids)), suc, fail,
				json -> PARSER.parserUserHeadPicList(json));
	}
}
