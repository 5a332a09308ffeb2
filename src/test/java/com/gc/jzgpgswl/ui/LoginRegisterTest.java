/*
 * Walks through the login screen's three flows against the test server: registering a new mobile
 * and filling in its details, resetting a password, and logging in, together with the refusals
 * each one gives. Screens that a click starts are built from the recorded intents, and picker
 * results are handed back with receiveResult. The verification code is read from the screen's
 * mCode field by reflection once the server has answered, instead of from an SMS. refusedCode and
 * refusedRepeat each open a new login screen, so one test can run them more than once.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.MainActivity;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends ServerTest {

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** 等下一个由 action 打开的界面 (相册, 裁剪) */
	private Intent next(String action) throws Exception {
		// Polls with peek so the intent stays queued while it waits, then takes it and checks its
		// action.
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		return intent;
	}

	/** 点获取验证码, 等服务器的验证码 (短信), 填进去再点下一步 */
	private static void codeThenNext(Activity screen) throws Exception {
		screen.findViewById(R.id.get_registerNum_btn).performClick();
		// mCode stays null until the server's code arrives, so its value shows that the request
		// has finished.
		TestServer.waitFor(() -> ReflectionHelpers.getField(screen, "mCode") != null);
		type(screen, R.id.register_num, ReflectionHelpers.getField(screen, "mCode"));
		screen.findViewById(R.id.next_step_btn).performClick();
	}

	private MainActivity loginScreen(String mobile, String password) {
		// Each call builds a new login screen with both fields filled in.
		MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
		type(login, R.id.login_mobile, mobile);
		type(login, R.id.login_password, password);
		return login;
	}

	@Test
	public void newMobileRegistersFillsDetailsThenLogsInToHome() throws Exception {
		MainActivity login = loginScreen("", "");
		login.findViewById(R.id.register_btn).performClick();
		RegisterActivity register = next(RegisterActivity.class);
		type(register, R.id.phoneNum, "13900000009");
		type(register, R.id.new_pass, "abc123");
		type(register, R.id.repeat_pass, "abc123");
		codeThenNext(register);

		RegisterInfoActivity info = next(RegisterInfoActivity.class);
		// 头像: 相册选一张, 裁剪后返回
		info.onClick(R.id.photo);
		// The picker request and then the crop request are answered in the order the screen starts
		// them; each next waits for its own action.
		shadowOf(info).receiveResult(next(Intent.ACTION_PICK), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/1")));
		shadowOf(info).receiveResult(next("com.android.camera.action.CROP"), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
		// The man option is chosen through onClick directly.
		info.onClick(R.id.man);
		// 地区: RegionActivity 回复的省市
		info.findViewById(R.id.choose_region_btn).performClick();
		// The extras copy the province and city reply from RegionActivity, with both ids 1.
		shadowOf(info).receiveResult(started(RegionActivity.class), Activity.RESULT_OK, new Intent()
				.putExtra("province", "北京").putExtra("city", "北京")
				.putExtra("mProvinceId", 1).putExtra("mCityId", 1));
		// 市场: 列表的第一个 (第 0 行是 XListView 的头)
		info.findViewById(R.id.choose_market_btn).performClick();
		Intent marketRequest = started(MarketListActivity.class);
		MarketListActivity markets = Robolectric.buildActivity(MarketListActivity.class,
				marketRequest).setup().get();
		ListView list = (ListView) markets.findViewById(R.id.compamy_XList);
		// Waits for more than two adapter entries so that a data row exists at position 1.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Position 1 is the first market after the header row.
		list.performItemClick(null, 1, 0);
		shadowOf(info).receiveResult(marketRequest, Activity.RESULT_OK,
				shadowOf(markets).getResultIntent());
		// 公司: 输入名称后保存
		info.findViewById(R.id.user_layout).performClick();
		Intent companyRequest = started(MyChangeCompanyActvity.class);
		MyChangeCompanyActvity company = Robolectric.buildActivity(MyChangeCompanyActvity.class,
				companyRequest).setup().get();
		type(company, R.id.et_change_company, "强盛二手车行");
		company.findViewById(R.id.save_btn).performClick();
		shadowOf(info).receiveResult(companyRequest, Activity.RESULT_OK,
				shadowOf(company).getResultIntent());
		type(info, R.id.name, "王强");
		type(info, R.id.opNonName, "C009");
		info.findViewById(R.id.complete_btn).performClick();

		// 补充资料后回到登录页, 它用保存的手机号和密码登录
		next(MainActivity.class);
		// After the details are complete, the login screen signs in with the saved mobile and
		// password and starts home.
		Intent home = started(HomeActivity.class);
		LoginResultModels user = ((AppContext) app).getmLoginResultModels();
		// The market name comes from the first market picked above, and the corporation from the
		// company screen.
		assertEquals("旧机动车交易市场", user.getMarketName());
		assertEquals("强盛二手车行", user.getCorporation());
		assertTrue(app.getSharedPreferences("user_info", Context.MODE_PRIVATE)
				.getBoolean("status", false));
		HomeActivity homeScreen = openTab(home, R.id.tab_me);
		// The me tab shows the name, two spaces, then the mobile.
		assertEquals("王强  13900000009",
				((TextView) homeScreen.findViewById(R.id.me_name)).getText().toString());
	}

	@Test
	public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
		MainActivity login = loginScreen("13800000001", "wrong1");
		login.findViewById(R.id.login_btn).performClick();
		// The server answers asynchronously, so the test waits for a toast.
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(((AppContext) app).getmLoginResultModels());
		// A refused login starts no other screen.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void emptyPasswordIsRefusedWithoutRequest() {
		MainActivity login = loginScreen("13800000001", "");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// 请求时才显示加载对话框
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void afterResetNewPasswordLogsIn() throws Exception {
		MainActivity login = loginScreen("", "");
		login.findViewById(R.id.forget_pwd_btn).performClick();
		ForgetPwdActivity forget = next(ForgetPwdActivity.class);
		type(forget, R.id.phoneNum, "13800000002");
		type(forget, R.id.new_pass, "newpass1");
		type(forget, R.id.repeat_pass, "newpass1");
		codeThenNext(forget);
		// The reset form finishes after the server accepts it; the same login screen is then used
		// with the new password.
		TestServer.waitFor(forget::isFinishing);

		type(login, R.id.login_mobile, "13800000002");
		type(login, R.id.login_password, "newpass1");
		login.findViewById(R.id.login_btn).performClick();
		started(HomeActivity.class);
		// 1002 is the UId for this second account, so the login used the reset password.
		assertEquals("1002", ((AppContext) app).getmLoginResultModels().getUId());
	}

	/** 从登录页的入口 entry 打开 screen, 以 mobile 点获取验证码, 返回服务器的提示; 没有验证码 */
	private <T extends Activity> String refusedCode(int entry, Class<T> screen, String mobile)
			throws Exception {
		// Opens the entry from a new login screen; the form is built from the intent that click
		// started.
		loginScreen("", "").findViewById(entry).performClick();
		T form = next(screen);
		type(form, R.id.phoneNum, mobile);
		type(form, R.id.new_pass, "abc123");
		form.findViewById(R.id.get_registerNum_btn).performClick();
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		// A refusal leaves no code behind.
		assertNull(ReflectionHelpers.getField(form, "mCode"));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void registeringTakenMobileShowsServerMessage() throws Exception {
		assertEquals("该手机号已注册",
				refusedCode(R.id.register_btn, RegisterActivity.class, "13800000001"));
	}

	@Test
	public void resetOfUnknownMobileShowsServerMessage() throws Exception {
		assertEquals("该手机号未注册",
				refusedCode(R.id.forget_pwd_btn, ForgetPwdActivity.class, "13900000008"));
	}

	/** 从登录页的入口 entry 打开 screen, 两次密码不同, 填好验证码点下一步; 返回提示 */
	private <T extends Activity> String refusedRepeat(int entry, Class<T> screen, String mobile)
			throws Exception {
		loginScreen("", "").findViewById(entry).performClick();
		T form = next(screen);
		type(form, R.id.phoneNum, mobile);
		type(form, R.id.new_pass, "abc123");
		type(form, R.id.repeat_pass, "abc124");
		// Clears earlier toasts so a toast from a previous call in the same test cannot match.
		ShadowToast.reset();
		codeThenNext(form);
		// 不注册也不重设密码: 没有下一个界面
		assertNull(shadowOf(app).getNextStartedActivity());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void differentRepeatPasswordIsRefusedOnRegisterAndReset() throws Exception {
		assertEquals("两次输入的密码不一致",
				refusedRepeat(R.id.register_btn, RegisterActivity.class, "13900000009"));
		assertEquals("两次输入的密码不一致",
				refusedRepeat(R.id.forget_pwd_btn, ForgetPwdActivity.class, "13800000001"));
	}
}
