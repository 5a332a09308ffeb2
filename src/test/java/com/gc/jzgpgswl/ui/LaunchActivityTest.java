package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import apiserver.ApiServer;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	private ApiServer server;

	private Application app;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	private Intent launch() throws Exception {
		Robolectric.buildActivity(LaunchActivity.class).setup();
		TestServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return shadowOf(app).peekNextStartedActivity() != null;
		});
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void withoutSavedUserSplashOpensHomeAsGuest() throws Exception {
		Intent next = launch();
		assertNull(((AppContext) app).getmLoginResultModels());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		home.findViewById(R.id.tab_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TextView name = (TextView) home.findViewById(R.id.me_name);
		assertEquals("未登录", name.getText().toString());
	}

	@Test
	public void savedKnownUserLogsInSilently() throws Exception {
		prefs().edit().putString("name", "13800000001").putBoolean("status", true).commit();
		launch();
		assertEquals("1001", ((AppContext) app).getmLoginResultModels().getUId());
		assertTrue(prefs().getBoolean("status", false));
		assertEquals("1001", prefs().getString("id", ""));
	}

	@Test
	public void unknownUserOrNoAnswerClearsSavedUser() throws Exception {
		prefs().edit().putString("name", "13999999999").putBoolean("status", true).commit();
		launch();
		assertFalse(prefs().getBoolean("status", true));
		assertEquals("", prefs().getString("name", null));

		server.stop();
		prefs().edit().putString("name", "13800000001").putBoolean("status", true).commit();
		launch();
		assertNull(((AppContext) app).getmLoginResultModels());
		assertFalse(prefs().getBoolean("status", true));
		server = TestServer.start();
	}
}
