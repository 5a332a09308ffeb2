/*
 * JUnit base class for Robolectric tests that drive the real screens against the server. Before
 * each test a new server is started and the application is cast to AppContext; after each test the
 * server is stopped. Helpers chain together: launch runs LaunchActivity until it starts
 * HomeActivity, login saves the account first so the launch signs in silently, and autoLogin skips
 * the screens by fetching the server's login reply directly. Every wait goes through
 * TestServer.waitFor, which keeps the main looper running so callbacks and network answers are
 * delivered.
 */
package com.gc.jzgpgswl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.easemob.chat.EMMessage;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.huanxin.chat.activity.ChatActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.LaunchActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.uitls.AlbumHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Base of the tests that run the app against the replacement API server: starts the server before
 * each test and stops it after, and holds the steps on the app's screens that the tests share.
 */
public abstract class ServerTest {

	protected ApiServer server;

	/**
	 * The Robolectric application as AppContext; its shadow records started activities and popups,
	 * and it also supplies preferences and the cache directory.
	 */
	protected AppContext app;

	/** 首页, login(mobile) 打开的 */
	protected HomeActivity home;

	/**
	 * Runs before every test, so server and app are set before any helper uses them.
	 */
	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		app = (AppContext) RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** 等下一个被打开的界面, 并确认它是哪个界面 */
	protected Intent started(Class<?> screen) throws Exception {
		// peek leaves the intent queued while polling; the get on the next line then takes it. If
		// another screen was started first, the assert below fails.
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Matches by class name only, so extras and flags are not checked.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** 下一个被打开的界面, 确认是 type 后建起它 */
	protected <T extends Activity> T next(Class<T> type) throws Exception {
		// Builds the activity with the same intent that started it, so its extras reach the new
		// screen; setup drives it through create, start and resume.
		return Robolectric.buildActivity(type, started(type)).setup().get();
	}

	/** 建起 intent 所指的界面 */
	@SuppressWarnings("unchecked")
	protected static Activity build(Intent intent) throws Exception {
		// Loads the screen class named by the intent's component; throws ClassNotFoundException if
		// that class does not exist.
		Class<? extends Activity> screen = (Class<? extends Activity>) Class
				.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** 首页 (intent 为 null 时直接打开), 点标签 tab */
	protected static HomeActivity openTab(Intent intent, int tab) {
		// A null intent makes Robolectric build a default one.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		home.findViewById(tab).performClick();
		// Lets work posted by the tab click run before the caller inspects the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	protected static HomeActivity openTab(int tab) {
		return openTab(null, tab);
	}

	/** 保存账号的 user_info */
	protected SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE.
		return app.getSharedPreferences("user_info", 0);
	}

	/** 保存 mobile 为登录着的账号, 如登录后那样 */
	protected void saveUser(String mobile) {
		// commit writes synchronously, so LaunchActivity already sees the name and status flag
		// when it starts.
		prefs().edit().putString("name", mobile).putBoolean("status", true).commit();
	}

	/** 打开启动页, 等它打开首页; 返回首页的 Intent */
	protected Intent launch() throws Exception {
		// LaunchActivity opens the home screen only later, so each poll below moves the main
		// looper clock forward 500 ms to let delayed posts fire.
		Robolectric.buildActivity(LaunchActivity.class).setup();
		TestServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shadowOf(app).peekNextStartedActivity() != null;
		});
		return started(HomeActivity.class);
	}

	/** 启动页以 mobile 静默登录, 打开首页的"我" */
	protected HomeActivity login(String mobile) throws Exception {
		// Must run before launch: the launch screen reads these preferences to decide whether to
		// sign in.
		saveUser(mobile);
		home = openTab(launch(), R.id.tab_me);
		return home;
	}

	/** 以这个手机号登录 (服务器的 user/autoLogin 回复), 与 LaunchActivity 自动登录后一样 */
	protected void autoLogin(String mobile) throws Exception {
		// Fetches the raw reply over HTTP without the app's network code and passes the body to
		// setResult.
		LoginResultModels user = new LoginResultModels();
		user.setResult(TestServer.get("user/autoLogin?mobile=" + mobile));
		// Installs the model in AppContext, then writes the preferences; after this the app sees a
		// signed-in user without visiting any screen.
		app.setmLoginResultModels(user);
		saveUser(mobile);
		// Stores the user id from the parsed reply under the id key.
		prefs().edit().putString("id", user.getUId()).commit();
	}

	protected static String text(Activity activity, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if the
		// id is absent.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** view 里显示 text 的那个 TextView, 没有时为 null */
	protected static View find(View view, String text) {
		// The whole displayed text must match; substrings do not count.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// Depth-first in child order, so the first matching view in layout order wins.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** 聊天页面的最后一条消息 */
	protected static String lastMessage(ChatActivity chat) {
		// The list must hold at least one message; with none, getItem(-1) is called.
		Adapter adapter = ((ListView) chat.findViewById(R.id.chat_list)).getAdapter();
		EMMessage message = (EMMessage) adapter.getItem(adapter.getCount() - 1);
		return message.getBody().getMessage();
	}

	/** 等到列表里有这一行, 然后点它 */
	protected static void pick(ListView list, String text) throws Exception {
		// The list fills after an answer arrives, so this waits for a row containing the text
		// before clicking it.
		TestServer.waitFor(() -> shadowOf(list).findIndexOfItemContainingText(text) >= 0);
		shadowOf(list).clickFirstItemContainingText(text);
	}

	/** 缓存目录里的一张小 JPEG 图片 */
	protected File jpeg(String name) throws Exception {
		// Written to the app's cache directory and overwritten if a file with that name exists.
		File file = new File(app.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		// Makes a blank 64 by 48 bitmap and writes it as JPEG at quality 90, enough to count as a
		// real picture.
		Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG,
				90, out);
		out.close();
		return file;
	}

	/** 点 form 的图片格子的加号, 从相册选这些图片, 等它们加进格子 */
	protected void fromAlbum(Activity form, GridView grid, File... pictures) throws Exception {
		// 上传前图片缩小后写到 SD 卡
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Position 0 of the grid is the plus cell that opens the picture source dialog.
		grid.performItemClick(null, 0, 0);
		// Returns null, and so throws here, if the latest dialog has no option with this text.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取")
				.performClick();
		// The album request is taken off the queue so it can be answered with a result below.
		Intent album = shadowOf(app).getNextStartedActivity();
		for (File picture : pictures) {
			// The form reads the chosen paths from this static list, so they are added before the
			// result is delivered.
			AlbumHelper.allUploadImgPaths.add(picture.getPath());
		}
		// Replies to the album intent with RESULT_OK and no data; the paths travel through
		// AlbumHelper instead.
		shadowOf(form).receiveResult(album, Activity.RESULT_OK, null);
		// The grid keeps its plus cell, so two pictures give a count of three.
		TestServer.waitFor(() -> grid.getAdapter().getCount() == pictures.length + 1);
	}
}
