/*
 * Checks HomeActivity's tabs and its me screen entries. Each bottom tab must show its own fragment
 * in home_container, and a recreated activity must show only its first tab. Every me entry must
 * start its own activity, or the login screen while no user is set. clickOpens clicks a view, runs
 * the main looper, and returns the class name of the activity that was started.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.gc.MainActivity;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.fragment.BBSFragment;
import com.gc.jzgpgswl.fragment.CarSourceFragment;
import com.gc.jzgpgswl.fragment.FinanceFragment;
import com.gc.jzgpgswl.fragment.QueryCarFragment;
import com.gc.jzgpgswl.fragment.buy.AskToBuyFragment;
import com.gc.jzgpgswl.ui.credit.MyCreditLevelActivity;
import com.gc.jzgpgswl.ui.custom.MyCustomActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends ServerTest {

	private String clickOpens(HomeActivity home, int id) {
		home.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// If the click starts nothing this throws NullPointerException, which fails the test.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * The 60-second timeout fails the test rather than letting it hang.
	 */
	@Test(timeout = 60000)
	public void recreatedHomeShowsOneScreen() throws Exception {
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class)
				.setup();
		// Switches to the me tab first, so the recreate starts from a tab other than the first.
		controller.get().findViewById(R.id.tab_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// 重建 (如旋转屏幕) 后容器里只有新的第一个标签页
		HomeActivity home = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup container = (ViewGroup) home.findViewById(R.id.home_container);
		// A single child means the new first page was not added on top of fragments left from
		// before the recreate.
		assertEquals(1, container.getChildCount());
		Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
		// After the recreate, the fragment shown is a visible CarSourceFragment, the first tab.
		assertTrue(shown instanceof CarSourceFragment && shown.isVisible());
	}

	@Test
	public void everyTabShowsItsScreenAndEveryMeEntryOpensItsScreen() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] tabs = { R.id.tab_carsource, R.id.tab_news, R.id.tab_valuation, R.id.tab_buy,
				R.id.tab_finance, R.id.tab_me };
		Class<?>[] screens = { CarSourceFragment.class, BBSFragment.class, QueryCarFragment.class,
				AskToBuyFragment.class, FinanceFragment.class, HomeActivity.MeFragment.class };
		// 第一个标签开始就显示; 其余的每点一个, 它的页面加入容器并显示
		for (int i = 0; i < tabs.length; i++) {
			// The first tab is shown at start, so it is checked without a click.
			if (i > 0) {
				home.findViewById(tabs[i]).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
			Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
			// isInstance is false for null, so a tab that shows no fragment fails too.
			assertTrue(screens[i].isInstance(shown) && shown.isVisible());
		}
		// 未登录时需要登录的入口打开登录页
		assertEquals(MainActivity.class.getName(), clickOpens(home, R.id.me_item_posts));

		LoginResultModels user = new LoginResultModels();
		// Sets a logged-in user directly on the application from a JSON result string, without
		// asking the server.
		user.setResult("{\"status\":100,\"msg\":\"\",\"UId\":\"1001\",\"Mobile\":\"13800000001\"}");
		app.setmLoginResultModels(user);
		int[] entries = { R.id.me_item_homepage, R.id.me_item_release, R.id.me_item_friend,
				R.id.me_item_posts, R.id.me_item_person, R.id.me_item_password,
				R.id.me_item_credit, R.id.me_item_auction, R.id.me_item_collection,
				R.id.me_item_custom, R.id.me_item_settings, R.id.me_item_tools_region,
				R.id.me_item_tools_pfbz };
		Class<?>[] opened = { MyHomePageActivity.class, CarReleaseActivity.class,
				MyFriendActivity.class, MyPostActivity.class, PersonSetActivty.class,
				MyChangePasswordActivity.class, MyCreditLevelActivity.class,
				MyAuctionActivity.class, MyCollectionActivity.class, MyCustomActivity.class,
				MySettingItemActivity.class, ToolsQueryByRegionActivity.class,
				ToolsQueryByPfbzActivity.class };
		// entries and opened are matched by index, so they must keep the same length and order.
		for (int i = 0; i < entries.length; i++) {
			assertEquals(opened[i].getName(), clickOpens(home, entries[i]));
		}
	}
}
