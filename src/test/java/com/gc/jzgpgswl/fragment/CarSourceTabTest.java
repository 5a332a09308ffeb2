/*
 * Robolectric tests of the car-source tab on the home screen: brand filter, keyword search, saved
 * filters, guest publishing, pull-to-refresh and the more-filters popup. Each test opens
 * HomeActivity and waits for the first page of three cars before acting. Popups are found through
 * the application's latest popup window, and screens that would return results have them passed
 * back by hand.
 */
package com.gc.jzgpgswl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.ui.CarSourceSearchActivity;
import com.gc.jzgpgswl.ui.FilterSettingActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.view.dialog.ShowIsLoginDialog;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.Filter;
import com.gc.jzgpgswl.vo.QueryCar;
import com.gc.jzgpgswl.vo.SimpleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarSourceTabTest extends ServerTest {

	@Test
	public void brandFilterShowsOnlyThatBrand() throws Exception {
		// Waits for the first page of three cars before changing the filter.
		HomeActivity home = openHome();
		chooseBrand(home, "大众");
		// The server has two cars of this brand.
		TestServer.waitFor(() -> cars(home).size() == 2);
		for (String name : cars(home)) {
			assertTrue(name, name.startsWith("大众"));
		}
	}

	@Test
	public void keywordSearchNarrowsTheList() throws Exception {
		HomeActivity home = openHome();
		home.findViewById(R.id.search_btn).performClick();
		// Taken now, so it can later be paired with the search screen's result.
		Intent intent = shadowOf(home).getNextStartedActivity();
		CarSourceSearchActivity search = Robolectric.buildActivity(CarSourceSearchActivity.class,
				intent).setup().get();
		((EditText) search.findViewById(R.id.searchEditText)).setText("速腾");
		ListView suggestions = (ListView) search.findViewById(R.id.search_ResultList);
		// Suggestions arrive from the server, so this waits for the first one.
		TestServer.waitFor(() -> suggestions.getCount() > 0);
		assertEquals("大众 速腾", suggestions.getItemAtPosition(0));
		// Finishes the search screen with its result code and intent, which are read below.
		search.findViewById(R.id.search_Text).performClick();
		// Robolectric does not pass results between activities built separately, so the search
		// result is handed to the home screen here.
		shadowOf(home).receiveResult(intent, shadowOf(search).getResultCode(),
				shadowOf(search).getResultIntent());
		TestServer.waitFor(() -> cars(home).size() == 2);
		assertTrue(cars(home).toString(), cars(home).stream().allMatch(n -> n.contains("速腾")));
		// The home search field now shows the keyword.
		assertEquals("速腾", ((TextView) home.findViewById(R.id.search_text)).getText().toString());
	}

	@Test
	public void savedFilterAppearsInMenuAndApplies() throws Exception {
		// Saving a filter needs a signed-in account.
		autoLogin("13800000001");
		HomeActivity home = openHome();
		// 还没有筛选器: 直接打开筛选设置
		home.findViewById(R.id.filterBtn).performClick();
		// Takes the settings intent that the click just started.
		FilterSettingActivity settings = settings(home);
		chooseBrand(settings, "本田");
		((EditText) settings.findViewById(R.id.filter_setting_name)).setText("只看本田");
		settings.findViewById(R.id.filter_setting_save).performClick();
		ListView saved = (ListView) settings.findViewById(R.id.filter_setting_list);
		// The saved list shows the new filter once the server confirms the save.
		TestServer.waitFor(() -> saved.getCount() == 1);

		home.findViewById(R.id.filterBtn).performClick();
		// With a filter saved, the same button now opens a popup menu instead of the settings
		// screen.
		TestServer.waitFor(() -> popup(R.id.filterList) != null);
		ListView menu = (ListView) popup(R.id.filterList);
		// The menu has one row ahead of the saved filter, so the saved filter sits at position 1.
		assertEquals(2, menu.getCount());
		assertEquals("只看本田", ((Filter) menu.getItemAtPosition(1)).getAllName());
		menu.performItemClick(null, 1, 1);
		// Only the single car of that brand remains.
		TestServer.waitFor(() -> cars(home).equals(Arrays.asList("本田 雅阁 2014款 2.0L 舒适版")));
	}

	@Test
	public void deletedFilterIsGone() throws Exception {
		autoLogin("13800000002");
		// Saves a filter straight on the server, without the UI, so the menu already has one
		// entry; the name is URL-encoded because it is not ASCII.
		TestServer.get("filter/save?username=13800000002&CityAreaId=2&AllName="
				+ URLEncoder.encode("上海车", "UTF-8"));
		HomeActivity home = openHome();
		home.findViewById(R.id.filterBtn).performClick();
		// The popup's settings button opens the filter settings screen.
		TestServer.waitFor(() -> popup(R.id.filBtn) != null);
		popup(R.id.filBtn).performClick();
		FilterSettingActivity settings = settings(home);
		ListView saved = (ListView) settings.findViewById(R.id.filter_setting_list);
		TestServer.waitFor(() -> saved.getCount() == 1);
		// getView builds a fresh row for position 0, and clicking its delete image removes that
		// filter.
		saved.getAdapter().getView(0, null, saved).findViewById(R.id.item_filter_img)
				.performClick();
		TestServer.waitFor(() -> saved.getCount() == 0);

		// 菜单里也没有了: 又直接打开筛选设置
		home.findViewById(R.id.filterBtn).performClick();
		// With no filters left, the button starts the settings screen again.
		TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(FilterSettingActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guestPublishShowsLoginDialog() throws Exception {
		HomeActivity home = openHome();
		home.findViewById(R.id.release_btn).performClick();
		// No account was saved, so the user is a guest; the dialog is shown at once, with no wait.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ShowIsLoginDialog && dialog.isShowing());
	}

	@Test
	public void pullToRefreshOnInternetCarsAnswersAndFoldsTheHeader() throws Exception {
		HomeActivity home = openHome();
		// Switches to internet car sources, whose first page has one car.
		home.findViewById(R.id.hlwCarSourceBtn).performClick();
		TestServer.waitFor(() -> cars(home).size() == 1);
		XListView list = (XListView) home.findViewById(R.id.car_list);
		pullDown(list);
		// The header shows the refreshing text right after the pull is released.
		assertTrue(find(list, "正在刷新...") != null);
		// 服务器回复后头部收起, 列表还是互联网车源
		TestServer.waitFor(() -> find(list, "下拉刷新") != null);
		assertEquals(1, cars(home).size());
	}

	@Test
	public void moreFilterListsTheCarSources() throws Exception {
		HomeActivity home = openHome();
		home.findViewById(R.id.tv_car_source_list_title_btn5).performClick();
		TestServer.waitFor(() -> popup(R.id.rl_pop_car_source_carfrom_click) != null);
		Thread.sleep(1100); // 筛选栏不接受一秒内的第二次点击
		popup(R.id.rl_pop_car_source_carfrom_click).performClick();
		// No wait here: the child list is shown by the click above.
		ListView child = (ListView) popup(R.id.lv_pop_self_car_source_child);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < child.getCount(); i++) {
			// Builds each row fresh and reads the text of its first child.
			rows.add(((TextView) ((ViewGroup) child.getAdapter().getView(i, null, child))
					.getChildAt(0)).getText().toString());
		}
		assertEquals(Arrays.asList("所有", "经纪公司", "品牌经销商"), rows);
	}

	/** 从列表顶部往下拉 300 像素后松开 */
	private static void pullDown(XListView list) {
		// Moves from y 10 to 310 at x 50, a 300-pixel pull; the last move and the release sit at
		// the same y.
		float[] ys = { 10, 110, 210, 310, 310 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE,
				MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// Arguments are down time, event time, action, x, y and meta state; recycle returns
			// the event to the pool after dispatch.
			MotionEvent ev = MotionEvent.obtain(0, 0, actions[i], 50, ys[i], 0);
			list.dispatchTouchEvent(ev);
			ev.recycle();
		}
	}

	/** 首页, 第一个标签是车源; 等精真估车源的第一页 */
	private HomeActivity openHome() throws Exception {
		// Built with a default intent; the first tab already shows car sources.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestServer.waitFor(() -> cars(home).size() == 3);
		return home;
	}

	/** 列表里车源的名称 */
	private static List<String> cars(Activity screen) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.car_list)).getAdapter();
		// The adapter is null before the first answer, which gives an empty list; rows that are
		// not QueryCar are skipped.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof QueryCar) {
				names.add(((QueryCar) adapter.getItem(i)).getFullName());
			}
		}
		return names;
	}

	/**
	 * Looks only in the most recent popup; returns null when no popup exists or the id is not in
	 * it.
	 */
	private View popup(int id) {
		return shadowOf(app).getLatestPopupWindow() == null ? null
				: shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
	}

	/** 首页打开的筛选设置 */
	private static FilterSettingActivity settings(HomeActivity home) {
		// Takes whichever activity started next, with no check that it really is the settings
		// screen.
		Intent intent = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(FilterSettingActivity.class, intent).setup().get();
	}

	/** 在筛选栏的品牌弹窗里选品牌, 车系不限 */
	private void chooseBrand(Activity screen, String make) throws Exception {
		View brandButton = screen.findViewById(R.id.tv_car_source_list_title_btn1);
		brandButton.performClick();
		TestServer.waitFor(() -> popup(R.id.list_self_brand) != null);
		ListView brands = (ListView) popup(R.id.list_self_brand);
		for (int i = 0; i < brands.getCount(); i++) {
			// Brand rows end with two spaces and then the brand name; if none matches nothing is
			// clicked, and the wait for series below times out.
			if (((SimpleList) brands.getItemAtPosition(i)).getText().endsWith("  " + make)) {
				brands.performItemClick(null, i, i);
				break;
			}
		}
		ListView series = (ListView) popup(R.id.list_self_series);
		// Series rows load after a brand is chosen; row 0 is clicked.
		TestServer.waitFor(() -> series.getCount() > 0);
		series.performItemClick(null, 0, 0);
	}
}
