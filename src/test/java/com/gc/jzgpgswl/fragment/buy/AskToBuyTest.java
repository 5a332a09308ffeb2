/*
 * Robolectric tests of the ask-to-buy section: publishing, taking down, viewing as another user,
 * the guest login prompt, the empty-title check, storing, and sharing into a followed contact's
 * chat. The helpers chain activities by reading the Intent each click started and building the
 * next screen from it. publish fills the release form, answers its car and place pickers with
 * made-up RESULT_OK Intents and waits for the form to finish. titles and row inflate every adapter
 * row to find requests by title, and page reads list pages out of MyRequestBuyMsgActivity's
 * ViewPager. Some tests switch accounts partway through, so the account signed in at each click
 * decides what the server returns.
 */
package com.gc.jzgpgswl.fragment.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.MainActivity;
import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.huanxin.chat.activity.ChatActivity;
import com.gc.jzgpgswl.ui.AttentionListActivity;
import com.gc.jzgpgswl.ui.BuyDetailsActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.MyCollectionActivity;
import com.gc.jzgpgswl.ui.MyFriendActivity;
import com.gc.jzgpgswl.ui.ReleaseBuyMsgActivity;
import com.gc.jzgpgswl.ui.mybuy.MyRequestBuyMsgActivity;
import com.gc.jzgpgswl.view.dialog.ShowIsLoginDialog;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AskToBuyTest extends ServerTest {

	@Test
	public void publishedRequestShowsInListAndMyRequests() throws Exception {
		autoLogin("13800000001");
		HomeActivity home = openTab(R.id.tab_buy);
		publish(home, "求购速腾 两年内", null);
		ListView list = (ListView) home.findViewById(R.id.xlist_ask_to_buy_list);
		// The home list reloads after publishing, so the test polls until the new title appears.
		TestServer.waitFor(() -> titles(list).contains("求购速腾 两年内"));

		MyRequestBuyMsgActivity mine = (MyRequestBuyMsgActivity) openMenu(home,
				R.id.tv_self_pop_text2);
		ListView sending = page(mine, 0);
		TestServer.waitFor(() -> titles(sending).contains("求购速腾 两年内"));
		// The label's count must be exactly one, so this account has no other request being
		// published.
		assertEquals("正在发布(1)", text(mine, R.id.tv_my_ask_to_buy_msg_one));
	}

	@Test
	public void takingDownMovesRequestToExpired() throws Exception {
		// Uses the second account, which owns the seeded request taken down below.
		autoLogin("13800000002");
		MyRequestBuyMsgActivity mine = (MyRequestBuyMsgActivity) openMenu(openTab(R.id.tab_buy),
				R.id.tv_self_pop_text2);
		ListView sending = page(mine, 0);
		// 等两页都载入 (过期页在正在发布页之后请求, 载入时显示加载框)
		TestServer.waitFor(() -> titles(sending).contains("收一台丰田卡罗拉")
				&& !ShadowDialog.getLatestDialog().isShowing());

		// Clicks the take-down button on a freshly inflated row. The adapter's click handler does
		// the work, not the on-screen row.
		row(sending, "收一台丰田卡罗拉").findViewById(R.id.btn_item_ask_to_buy_bottom_up)
				.performClick();
		TestServer.waitFor(() -> !titles(sending).contains("收一台丰田卡罗拉"));
		// Switches to the expired tab so that page is shown before it is read.
		mine.findViewById(R.id.tv_my_ask_to_buy_msg_two).performClick();
		ListView expired = page(mine, 1);
		TestServer.waitFor(() -> titles(expired).contains("收一台丰田卡罗拉"));
		assertEquals("过期信息(1)", text(mine, R.id.tv_my_ask_to_buy_msg_two));
	}

	@Test
	public void detailShowsWhatWasPublished() throws Exception {
		autoLogin("13800000001");
		HomeActivity home = openTab(R.id.tab_buy);
		publish(home, "求购速腾 带图", jpeg("album.jpg"));
		ListView list = (ListView) home.findViewById(R.id.xlist_ask_to_buy_list);
		TestServer.waitFor(() -> titles(list).contains("求购速腾 带图"));

		// 另一位用户打开详情
		autoLogin("13800000002");
		// Accounts are switched before this click, so the detail is requested as the second
		// account and the view counter reads 1.
		row(list, "求购速腾 带图").findViewById(R.id.linear_item_ask_to_buy_car_content)
				.performClick();
		// The row's click is recorded on the application shadow, not on home, so the Intent is
		// read from there.
		BuyDetailsActivity details = Robolectric.buildActivity(BuyDetailsActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		LinearLayout pictures = (LinearLayout) details.findViewById(R.id.linear_buy_details_pics);
		// One child in the picture strip shows the album image travelled with the request.
		TestServer.waitFor(() -> pictures.getChildCount() == 1);
		assertEquals("车型: 大众 速腾", text(details, R.id.tv_buy_details_model));
		assertEquals("地区: 北京", text(details, R.id.tv_buy_details_region));
		assertEquals("联系人: 张伟  13800000001", text(details, R.id.tv_buy_details_contact));
		// publish sets no take-down date, so the detail must report manual take-down.
		assertEquals("下架时间: 手动下架", text(details, R.id.tv_buy_details_due_date));
		assertTrue(text(details, R.id.tv_buy_details_views).startsWith("浏览 1 次"));
	}

	@Test
	public void guestGetsLoginDialog() throws Exception {
		// No account is signed in here.
		HomeActivity home = openTab(R.id.tab_buy);
		home.findViewById(R.id.img_ask_to_buy_right_add).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// For a guest, the add button must show ShowIsLoginDialog instead of the menu.
		assertTrue(dialog instanceof ShowIsLoginDialog && dialog.isShowing());

		dialog.findViewById(R.id.btn_show_is_login_ok).performClick();
		// Confirming must start MainActivity, which is checked by the component's class name.
		assertEquals(MainActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyTitleIsRefused() throws Exception {
		autoLogin("13800000001");
		ReleaseBuyMsgActivity form = (ReleaseBuyMsgActivity) openMenu(openTab(R.id.tab_buy),
				R.id.tv_self_pop_text1);
		// Submits with every field empty. The refusal text is searched for in the whole window, so
		// it is found whatever widget shows it, and the form must stay open.
		form.findViewById(R.id.release_buy_msg_button).performClick();
		TestServer.waitFor(() -> find(form.getWindow().getDecorView(), "标题不能为空") != null);
		assertFalse(form.isFinishing());
	}

	@Test
	public void storedRequestShowsInMyCollectionAndLeavesWhenUnstored() throws Exception {
		// buys.json: 张伟已收藏李娜的两条求购
		autoLogin("13800000001");
		// storedTitles clicks the collection item through this inherited field, so the field must
		// be set first.
		home = openTab(R.id.tab_me);
		BuyDetailsActivity details = details("求购大众速腾 三年内");
		// Because of the seeded store, the button starts with the cancel label.
		assertEquals("取消收藏", text(details, R.id.btn_buy_details_store));
		// Each click toggles the state. Waiting for the plain store label means the request is now
		// unstored and must be missing from the collection; the second toggle brings it back.
		store(details, "收藏");
		assertFalse(storedTitles().contains("求购大众速腾 三年内"));
		store(details, "取消收藏");
		assertTrue(storedTitles().contains("求购大众速腾 三年内"));
	}

	@Test
	public void requestSharedToFollowedDealerLandsInTheirChat() throws Exception {
		// follows.json: 李娜关注了张伟 (1001)
		login("13800000002");
		details("收一台丰田卡罗拉").findViewById(R.id.btn_buy_details_share).performClick();
		MyFriendActivity friends = next(MyFriendActivity.class);
		// Waits for the follow count text to load, which it does once it ends with its unit
		// character.
		TestServer.waitFor(() -> text(friends, R.id.concerns_text).endsWith("位"));
		friends.findViewById(R.id.my_concernsLayout).performClick();
		ExpandableListView list = (ExpandableListView) next(AttentionListActivity.class)
				.findViewById(R.id.friend_AttentionList);
		TestServer.waitFor(() -> list.getExpandableListAdapter() != null);
		// Flat position 1 is the row after the first group row. The chat it opens must be with
		// user 1001.
		list.performItemClick(null, 1, 0);

		ChatActivity chat = next(ChatActivity.class);
		assertEquals("1001", chat.getIntent().getStringExtra("userId"));
		// The chat's last message must be the share text built from the request title and a share
		// link for request id 2.
		assertEquals("求购: 收一台丰田卡罗拉 http://m.carshare.example/fenxiang/BuyCarShare.aspx?did=2",
				lastMessage(chat));
	}

	/** 求购页列表里这一条的详情, 等它载入 */
	private BuyDetailsActivity details(String title) throws Exception {
		// Opens the buy tab on each call, so the list reflects the account signed in at that
		// moment.
		ListView list = (ListView) openTab(R.id.tab_buy).findViewById(R.id.xlist_ask_to_buy_list);
		TestServer.waitFor(() -> titles(list).contains(title));
		row(list, title).findViewById(R.id.linear_item_ask_to_buy_car_content).performClick();
		BuyDetailsActivity details = (BuyDetailsActivity) build(
				shadowOf(app).getNextStartedActivity());
		View store = details.findViewById(R.id.btn_buy_details_store);
		// The store button shows only after the detail has loaded, so its visibility marks the
		// page as ready.
		TestServer.waitFor(() -> store.getVisibility() == View.VISIBLE);
		return details;
	}

	/** 点收藏按钮, 等它变为 label */
	private static void store(BuyDetailsActivity details, String label) throws Exception {
		details.findViewById(R.id.btn_buy_details_store).performClick();
		// Polls the label because the toggle completes only after the server answers.
		TestServer.waitFor(() -> label.equals(text(details, R.id.btn_buy_details_store)));
	}

	/** "我" → 我的收藏 → 求购 的标题 (等另一条已收藏的求购载入) */
	private List<String> storedTitles() throws Exception {
		// Uses the home field, which the caller must have set.
		home.findViewById(R.id.me_item_collection).performClick();
		MyCollectionActivity collections = next(MyCollectionActivity.class);
		collections.findViewById(R.id.myPostsBtn).performClick();
		// 第二个加进容器的是 MyStoreBuyCarFragment
		ListView stored = (ListView) ((ViewGroup) collections.findViewById(R.id.my_caontainer))
				.getChildAt(1).findViewById(R.id.my_swipe_list);
		// Waiting for the other seeded title proves the list has finished loading, so a title
		// missing afterwards is really absent.
		TestServer.waitFor(() -> titles(stored).contains("收一台丰田卡罗拉"));
		return titles(stored);
	}

	/** 点求购页的 "+" 菜单的一项, 返回它打开的页面 */
	private Activity openMenu(HomeActivity home, int item) throws Exception {
		// The "+" menu is a popup window tracked on the application shadow. The page that the item
		// starts is peeked, so publish can still consume its Intent.
		home.findViewById(R.id.img_ask_to_buy_right_add).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return build(shadowOf(home).peekNextStartedActivity());
	}

	/** 填表发布; 车型和地区是选择页返回的, 图片是相册选中的 */
	private void publish(HomeActivity home, String title, File picture) throws Exception {
		ReleaseBuyMsgActivity form = (ReleaseBuyMsgActivity) openMenu(home,
				R.id.tv_self_pop_text1);
		// Consumes the Intent openMenu peeked at and keeps it, so the form's result can be
		// returned to home.
		Intent formIntent = shadowOf(home).getNextStartedActivity();
		((EditText) form.findViewById(R.id.release_buy_msg_title_edit)).setText(title);
		form.findViewById(R.id.release_buy_msg_car_type_layout).performClick();
		// The car picker is not driven. Its result is a made-up Intent with make and model ids, an
		// empty style name and style id 0.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("makeStr", "大众").putExtra("makeId", "1")
						.putExtra("modelStr", "速腾").putExtra("modelId", "11")
						.putExtra("styleStr", "").putExtra("styleId", "0"));
		form.findViewById(R.id.release_buy_msg_place_layout).performClick();
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("province", "北京").putExtra("city", "北京")
						.putExtra("mProvinceId", 1).putExtra("mCityId", 1));
		if (picture != null) {
			fromAlbum(form, (GridView) form.findViewById(R.id.release_buy_msg_carPhotos), picture);
		}
		form.findViewById(R.id.release_buy_msg_button).performClick();
		// The form finishes only after a successful submit. home then gets a RESULT_CANCELED
		// result for the form's Intent, completing the round trip.
		TestServer.waitFor(form::isFinishing);
		shadowOf(home).receiveResult(formIntent, Activity.RESULT_CANCELED, null);
	}

	/** 我的求购的第 n 页 (0 正在发布, 1 已过期) */
	private static ListView page(MyRequestBuyMsgActivity mine, int n) throws Exception {
		ViewPager pager = (ViewPager) mine.findViewById(R.id.viewp_my_ask_to_buy_msg_content);
		// Pages are added over time, so the test waits until the pager has more than n children
		// and treats child order as page order.
		TestServer.waitFor(() -> pager.getChildCount() > n);
		return (ListView) pager.getChildAt(n);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		// Rows without a title view, such as header or footer rows, are skipped and do not count.
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView title = (TextView) adapter.getView(i, null, list)
					.findViewById(R.id.tv_item_ask_to_buy_center_title);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	private static View row(ListView list, String title) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// A non-null result from find means the row contains the title text.
			if (find(row, title) != null) {
				return row;
			}
		}
		// An AssertionError names the missing title at once, instead of a later
		// NullPointerException.
		throw new AssertionError("no row " + title);
	}
}
