/*
 * Exercises the profile, password, push, cache-size and logout flows reached from the "me" tab of
 * HomeActivity. Helpers log in again, click an entry and take the activity that the click started.
 * Screens started for a result are built from the recorded intent, and their result is handed back
 * to the parent with receiveResult. Steps that depend on a server reply wait through
 * TestServer.waitFor on a visible change before going on.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.gc.MainActivity;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends ServerTest {

	private static final String MOBILE = "13800000001";

	/** 保存的账号在启动页自动登录, 然后打开首页的"我" */
	private HomeActivity logIn() throws Exception {
		// Dropping the cached login model makes each call log in through the saved account.
		// Changes saved by an earlier step are then read back, not taken from memory.
		app.setmLoginResultModels(null);
		shadowOf(app).clearNextStartedActivities();
		return login(MOBILE);
	}

	/** 点"我"的一个入口, 打开它启动的页面 */
	private <T extends Activity> T open(HomeActivity home, int entry, Class<T> screen)
			throws Exception {
		// Clearing the recorded starts first means the start this click records is the only one
		// left for next to return.
		shadowOf(app).clearNextStartedActivities();
		home.findViewById(entry).performClick();
		return next(screen);
	}

	/** 打开 from 为结果启动的页面, 在其中操作后把结果交回 from */
	private <T extends Activity> void result(Activity from, Class<T> screen, int editId,
			String text, int saveId) {
		// getNextStartedActivityForResult consumes the record, so each result call must follow
		// exactly one click on from.
		Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
		T child = Robolectric.buildActivity(screen, intent).setup().get();
		((EditText) child.findViewById(editId)).setText(text);
		child.findViewById(saveId).performClick();
		// Robolectric does not route a child's result to its parent by itself. Passing the same
		// intent lets from match it to its original request.
		shadowOf(from).receiveResult(intent, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/**
	 * The confirm field always gets the same value as the new password, so the old password is the
	 * only input that varies between tests.
	 */
	private void changePassword(MyChangePasswordActivity change, String old, String pass) {
		((EditText) change.findViewById(R.id.edt_raw_password)).setText(old);
		((EditText) change.findViewById(R.id.edt_new_password)).setText(pass);
		((EditText) change.findViewById(R.id.edt_affirm_password)).setText(pass);
		change.findViewById(R.id.bt_password_save).performClick();
	}

	@Test
	public void changedNameAndCompanyShowAfterLoggingInAgain() throws Exception {
		PersonSetActivty person = open(logIn(), R.id.me_item_person, PersonSetActivty.class);
		person.findViewById(R.id.my_rel_name).performClick();
		result(person, MyChangeNickActivity.class, R.id.alias, "王小明", R.id.bt_save);
		person.findViewById(R.id.company_name).performClick();
		result(person, MyChangeCompanyActvity.class, R.id.et_change_company, "小明二手车行",
				R.id.save_btn);
		// 标题栏的"保存"
		((ViewGroup) person.findViewById(R.id.return_btn).getParent()).getChildAt(2).performClick();
		// The screen finishes only after saving, so the test waits for that before logging in
		// again to read the stored values.
		TestServer.waitFor(() -> person.isFinishing());

		HomeActivity home = logIn();
		// The header joins the nickname and the mobile with two spaces.
		assertEquals("王小明  " + MOBILE, text(home, R.id.me_name));
		PersonSetActivty again = open(home, R.id.me_item_person, PersonSetActivty.class);
		assertEquals("王小明", text(again, R.id.tv_real_name));
		assertEquals("小明二手车行", text(again, R.id.tv_company_name));
	}

	@Test
	public void newRegionWithoutNewMarketIsNotSaved() throws Exception {
		PersonSetActivty person = open(logIn(), R.id.me_item_person, PersonSetActivty.class);
		// 北京的用户改到上海, 不选市场, 重填公司
		person.findViewById(R.id.my_region).performClick();
		// The region picker is not run. Its reply, with ids 2 and 2, is delivered straight to the
		// profile screen.
		shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putExtra("province", "上海").putExtra("city", "上海")
						.putExtra("mProvinceId", 2).putExtra("mCityId", 2));
		person.findViewById(R.id.company_name).performClick();
		result(person, MyChangeCompanyActvity.class, R.id.et_change_company, "伟业二手车",
				R.id.save_btn);
		((ViewGroup) person.findViewById(R.id.return_btn).getParent()).getChildAt(2).performClick();

		// A new region with no market chosen leaves the details incomplete, so saving shows this
		// toast and the screen stays open.
		assertEquals("商家资料不完整", ShadowToast.getTextOfLatestToast());
		assertFalse(person.isFinishing());
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception {
		MyChangePasswordActivity change = open(logIn(), R.id.me_item_password,
				MyChangePasswordActivity.class);
		changePassword(change, "000000", "abcdef");
		// The refusal text is searched anywhere in the window's view tree rather than read as a
		// toast.
		TestServer.waitFor(() -> find(change.getWindow().getDecorView(), "原密码错误") != null);
		assertFalse(change.isFinishing());
	}

	@Test
	public void newPasswordLogsIn() throws Exception {
		MyChangePasswordActivity change = open(logIn(), R.id.me_item_password,
				MyChangePasswordActivity.class);
		changePassword(change, "123456", "abcdef");
		TestServer.waitFor(() -> change.isFinishing());

		// 登录页用保存的账号和新密码登录
		app.setmLoginResultModels(null);
		// commit writes synchronously, so the saved account is in the prefs before MainActivity
		// starts and reads it.
		prefs().edit().putString("name", MOBILE).putString("password", "abcdef").commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// A login model appears only if the start-up login with the new password succeeded.
		TestServer.waitFor(() -> app.getmLoginResultModels() != null);
		assertEquals(MOBILE, app.getmLoginResultModels().getMobile());
	}

	@Test
	public void pushOffThenOnIsReflectedBySwitch() throws Exception {
		HomeActivity home = openTab(R.id.tab_me);
		MySettingItemActivity settings = open(home, R.id.me_item_settings,
				MySettingItemActivity.class);
		assertTrue(settings.findViewById(R.id.img_settings_push_icon).isSelected());
		// Each click toggles push. Reopening settings reads the state afresh rather than from the
		// view the click just changed.
		settings.findViewById(R.id.rel_settings_push_status).performClick();
		settings = open(home, R.id.me_item_settings, MySettingItemActivity.class);
		assertFalse(settings.findViewById(R.id.img_settings_push_icon).isSelected());
		settings.findViewById(R.id.rel_settings_push_status).performClick();
		settings = open(home, R.id.me_item_settings, MySettingItemActivity.class);
		assertTrue(settings.findViewById(R.id.img_settings_push_icon).isSelected());
	}

	@Test
	public void logOutLeavesMePageAsGuest() throws Exception {
		HomeActivity home = logIn();
		open(home, R.id.me_item_settings, MySettingItemActivity.class).findViewById(R.id.kill_app)
				.performClick();
		// The logout entry also finishes the home screen. It clears the session, the "user_info"
		// prefs and the push alias.
		assertTrue(home.isFinishing());
		assertNull(app.getmLoginResultModels());
		assertTrue(app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().isEmpty());
		assertEquals("", JPushInterface.alias);

		HomeActivity guest = openTab(R.id.tab_me);
		assertEquals("未登录", text(guest, R.id.me_name));
		// As a guest, the personal-info entry starts MainActivity instead of the profile screen.
		guest.findViewById(R.id.me_item_person).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void seededUsersProfileShowsCompanyAndGender() throws Exception {
		PersonSetActivty person = open(login("13800000002"), R.id.me_item_person,
				PersonSetActivty.class);
		assertEquals("娜娜车行", text(person, R.id.tv_company_name));
		// tv_me_region holds the gender on this screen, as this check shows.
		assertEquals("女", text(person, R.id.tv_me_region));
	}

	@Test
	public void cacheSizeIsShownInMegabytes() throws Exception {
		// 6 * 1024 * 1024 = 6291456 bytes is shown with one decimal as 6.0MB.
		assertEquals("6.0MB", cacheSizeWith(6 * 1024 * 1024));
		// 几 KB 显示最小的 0.1MB
		assertEquals("0.1MB", cacheSizeWith(3 * 1024));
	}

	/** 应用文件目录里放一个 bytes 大小的文件, 从"我"打开设置, 等它算出缓存大小 */
	private String cacheSizeWith(int bytes) throws Exception {
		// Mode "rw" reuses the same file on each call, and setLength shrinks as well as grows it.
		// The second call therefore leaves 3 KB, not 6 MB plus 3 KB.
		RandomAccessFile file = new RandomAccessFile(new File(app.getFilesDir(), "cache.bin"), "rw");
		file.setLength(bytes);
		file.close();
		MySettingItemActivity settings = open(openTab(R.id.tab_me), R.id.me_item_settings,
				MySettingItemActivity.class);
		TestServer.waitFor(() -> {
			// Each check advances the main looper by 500 ms, so delayed or posted work that fills
			// the size text gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return text(settings, R.id.tv_settings_clear_cache_size).length() > 0;
		});
		return text(settings, R.id.tv_settings_clear_cache_size);
	}
}
