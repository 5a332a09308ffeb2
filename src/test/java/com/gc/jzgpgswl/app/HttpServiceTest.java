/*
 * Tests the three ways HttpService makes a call: a blocking call that returns the parsed object, a
 * Volley request and an xUtils request. Both async styles report through a Handler message whose
 * what is the result id and whose obj is the parsed result. Also covers a non-success status
 * reaching the caller, and the no-network path.
 */
package com.gc.jzgpgswl.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.vo.CityList;
import com.gc.jzgpgswl.vo.Market;
import com.gc.jzgpgswl.vo.ProvinceList;
import com.gc.jzgpgswl.vo.RegisterNum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest extends ServerTest {

	/** 收到的消息 (what, obj) */
	private final List<Message> got = new ArrayList<Message>();

	/**
	 * Bound to the main looper, so it runs only while next waits through TestServer.waitFor.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			got.add(Message.obtain(msg));
		}
	};

	/**
	 * Takes messages in arrival order and fails after thirty seconds if none arrives.
	 */
	private Message next() throws Exception {
		TestServer.waitFor(() -> !got.isEmpty());
		return got.remove(0);
	}

	@Test
	public void eachCallStyleParsesSuccessIntoItsObject() throws Exception {
		// 阻塞
		RegisterNum code = HttpService.getRegisterNum("13900000009", "abc123");
		// Status 100 is the success value these tests expect.
		assertEquals(100, code.getStatus());
		assertEquals(6, code.getCode().length());

		// Volley
		HttpService.getProvinceList(handler, AppContext.getRequestQueue());
		Message msg = next();
		assertEquals(R.id.provinceList, msg.what);
		ProvinceList provinces = (ProvinceList) msg.obj;
		assertEquals(100, provinces.getStatus());
		assertEquals("北京", provinces.getProvinces().get(0).getName());

		// xUtils
		HttpService.getMarketList(handler, "13800000001", "2", R.id.getMarketListSuc,
				R.id.net_error);
		msg = next();
		assertEquals(R.id.getMarketListSuc, msg.what);
		// This call's obj is a bare List of Market, not a BaseObject wrapper.
		@SuppressWarnings("unchecked")
		List<Market> markets = (List<Market>) msg.obj;
		assertEquals(1, markets.size());
		assertEquals(3, markets.get(0).getMId());
	}

	@Test
	public void otherStatusReachesCallerWithItsMsg() throws Exception {
		// Province 99 is one the server does not know, so the reply is a normal message whose
		// object carries status 101 and the server's text.
		HttpService.getCityList(handler, AppContext.getRequestQueue(), 99, false);
		Message msg = next();
		assertEquals(R.id.cityList, msg.what);
		assertEquals(101, ((CityList) msg.obj).getStatus());
		assertEquals("没有这个省份", ((CityList) msg.obj).getMsg());
	}

	@Test
	public void noNetworkSendsCloseDialog() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection, so the request is not sent and only the
		// close_dialog message comes back.
		shadowOf(cm).setActiveNetworkInfo(null);
		HttpService.getMakeList(handler, AppContext.getRequestQueue(), R.id.makelist);
		assertEquals(R.id.close_dialog, next().what);
	}
}
