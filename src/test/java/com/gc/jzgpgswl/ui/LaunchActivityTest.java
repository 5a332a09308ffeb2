/*
 * Runs the launch flow with and without a saved user and checks what it leaves in AppContext and
 * in the saved preferences. launch returns the intent the splash starts next, and openTab opens it
 * as the home screen.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends ServerTest {

	@Test
	public void withoutSavedUserSplashOpensHomeAsGuest() throws Exception {
		Intent next = launch();
		// With no saved user, no login result is set.
		assertNull(((AppContext) app).getmLoginResultModels());
		HomeActivity home = openTab(next, R.id.tab_me);
		TextView name = (TextView) home.findViewById(R.id.me_name);
		// The me tab of a guest shows 未登录.
		assertEquals("未登录", name.getText().toString());
	}

	@Test
	public void savedKnownUserLogsInSilently() throws Exception {
		saveUser("13800000001");
		launch();
		assertEquals("1001", ((AppContext) app).getmLoginResultModels().getUId());
		// A silent login saves status true and the user's id.
		assertTrue(prefs().getBoolean("status", false));
		assertEquals("1001", prefs().getString("id", ""));
	}

	@Test
	public void unknownUserOrNoAnswerClearsSavedUser() throws Exception {
		saveUser("13999999999");
		launch();
		assertFalse(prefs().getBoolean("status", true));
		// A user the server does not know is cleared: status false and the saved name emptied.
		assertEquals("", prefs().getString("name", null));

		// With the server stopped, even a known saved user is dropped and no login result is set.
		server.stop();
		saveUser("13800000001");
		launch();
		assertNull(((AppContext) app).getmLoginResultModels());
		assertFalse(prefs().getBoolean("status", true));
		// Starts a new server and stores it in the inherited field, replacing the stopped one.
		server = TestServer.start();
	}
}
