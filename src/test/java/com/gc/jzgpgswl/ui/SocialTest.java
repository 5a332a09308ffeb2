/*
 * Covers following, the friend and fan lists, one-to-one and group chat, sharing into a chat, and
 * both friend searches, using the seeded users ZHANG and LI. Each test logs in with the inherited
 * login helper, opens screens by clicking and taking the next started activity, and waits for
 * loaded text before acting. What one user sends is checked by logging in as the other user and
 * reading lastMessage in the reopened chat. Data must therefore persist across logins in the same
 * test.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.huanxin.chat.activity.ChatActivity;
import com.gc.jzgpgswl.huanxin.chat.activity.GroupsActivity;
import com.gc.jzgpgswl.uitls.ShareMsgUtilTool;
import com.gc.jzgpgswl.view.dialog.ShowMessageDialog;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** 主页的关注, 好友列表, 聊天和分享给好友; users.json 的张伟 (13800000001, 1001) 和李娜 (13800000002, 1002), 李娜已关注张伟 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest extends ServerTest {

	private static final String ZHANG = "13800000001";

	private static final String LI = "13800000002";

	/** 从主页打开 mobile 的个人主页, 等资料载入 */
	private MyHomePageActivity homePage(String mobile, String name) throws Exception {
		// The profile page is built directly, with the mobile in the "userName" extra, rather than
		// reached by clicks.
		MyHomePageActivity page = Robolectric.buildActivity(MyHomePageActivity.class,
				new Intent(app, MyHomePageActivity.class).putExtra("userName", mobile)).setup().get();
		// Matching the exact name, not just any text, makes sure the requested user's profile has
		// loaded before the test acts.
		TestServer.waitFor(() -> name.equals(text(page, R.id.my_personalName)));
		return page;
	}

	/** 点关注按钮 (按钮不接受 800 毫秒内的第二次点击), 等按钮变为 label */
	private void clickFollow(MyHomePageActivity page, String label) throws Exception {
		// The sleep runs before every click, so back-to-back clickFollow calls and earlier clicks
		// on the page fall outside the guard window.
		Thread.sleep(800);
		page.findViewById(R.id.my_addFriend).performClick();
		// The button label is the visible result: following shows 取消关注, and unfollowing shows 关注.
		TestServer.waitFor(() -> label.equals(text(page, R.id.my_addFriend)));
	}

	/** 我的好友 (从"我"的页面打开), 等列表载入 */
	private MyFriendActivity myFriends() throws Exception {
		// home is the inherited screen reached by login, so this helper needs a prior login call.
		home.findViewById(R.id.me_item_friend).performClick();
		return nextFriends();
	}

	private MyFriendActivity nextFriends() throws Exception {
		MyFriendActivity friends = next(MyFriendActivity.class);
		// The follows count reads like "0位" once loaded, so the 位 suffix marks the lists as
		// filled.
		TestServer.waitFor(() -> text(friends, R.id.concerns_text).endsWith("位"));
		return friends;
	}

	/** 分享模式的我的好友 → 我的粉丝, 点第一位粉丝, 等聊天页面打开 */
	private ChatActivity toFirstFan() throws Exception {
		// A share flow has already started MyFriendActivity, so this takes that start with
		// nextFriends rather than clicking with myFriends.
		nextFriends().findViewById(R.id.my_fansLayout).performClick();
		AttentionListActivity fans = next(AttentionListActivity.class);
		ExpandableListView list = (ExpandableListView) fans.findViewById(R.id.friend_AttentionList);
		TestServer.waitFor(() -> list.getExpandableListAdapter() != null);
		// Flat position 0 is the first letter group's header, so position 1 is the first fan under
		// it.
		list.performItemClick(null, 1, 0);
		return next(ChatActivity.class);
	}

	@Test
	public void followedDealerShowsInMyFollows() throws Exception {
		login(ZHANG);
		clickFollow(homePage(LI, "李娜"), "取消关注");

		myFriends().findViewById(R.id.my_concernsLayout).performClick();
		AttentionListActivity follows = next(AttentionListActivity.class);
		ExpandableListView list = (ExpandableListView) follows.findViewById(R.id.friend_AttentionList);
		TestServer.waitFor(() -> list.getExpandableListAdapter() != null);
		// Follows are grouped by initial letter. Group 0, "L", holds the followed user as its
		// first child.
		Friend friend = (Friend) list.getExpandableListAdapter().getChild(0, 0);
		assertEquals("李娜", friend.getAlias());
		assertEquals("L", list.getExpandableListAdapter().getGroup(0));
	}

	@Test
	public void unfollowRemovesDealerFromMyFollows() throws Exception {
		login(LI);
		clickFollow(homePage(ZHANG, "张伟"), "关注");

		// LI's only seeded follow is ZHANG, so after unfollowing the count reads 0位.
		assertEquals("0位", text(myFriends(), R.id.concerns_text));
	}

	@Test
	public void textSentInChatShowsInOtherUsersConversation() throws Exception {
		login(ZHANG);
		// my_concern on another user's profile opens a chat with that user.
		homePage(LI, "李娜").findViewById(R.id.my_concern).performClick();
		ChatActivity chat = next(ChatActivity.class);
		((EditText) chat.findViewById(R.id.chat_input)).setText("速腾还在吗");
		chat.findViewById(R.id.chat_send).performClick();

		login(LI);
		// Opening the chat from the other side shows the same conversation, with the text sent as
		// ZHANG last.
		homePage(ZHANG, "张伟").findViewById(R.id.my_concern).performClick();
		assertEquals("速腾还在吗", lastMessage(next(ChatActivity.class)));
	}

	@Test
	public void newsSharedToFriendLandsInTheirChat() throws Exception {
		login(ZHANG);
		// toShareNews is given home as its context. The friend list it starts is what toFirstFan
		// then takes.
		ShareMsgUtilTool.getInstance(home).toShareNews("http://m.news-share.example/info?infoId=7",
				"二手车新政", "内容");
		ChatActivity chat = toFirstFan();
		// The first fan of ZHANG is LI, whose seeded user id is "1002", so the chat opens with
		// that user.
		assertEquals("1002", chat.getIntent().getStringExtra("userId"));
		assertEquals("资讯: 二手车新政 http://m.news-share.example/info?infoId=7", lastMessage(chat));
		// After sharing, a ShowMessageDialog is expected as the latest dialog.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShowMessageDialog);
	}

	@Test
	public void searchingUnknownNameShowsNothing() throws Exception {
		login(ZHANG);
		myFriends().findViewById(R.id.addFriend_btn).performClick();
		AddFriendActivity search = next(AddFriendActivity.class);
		((EditText) search.findViewById(R.id.searchEditText)).setText("查无此人");
		search.findViewById(R.id.search_Text).performClick();

		TestServer.waitFor(() -> "没有搜索到该用户！".equals(ShadowToast.getTextOfLatestToast()));
		// A search with no match leaves the list without any adapter, not with an empty one.
		assertNull(((ListView) search.findViewById(R.id.xListView)).getAdapter());
	}

	/** 我的好友 → 我的群组 (一个群), 点群 "车商交流群" 进入群聊 */
	private ChatActivity groupChat() throws Exception {
		MyFriendActivity friends = myFriends();
		// Waiting for "1个" makes sure the group count has loaded before the group row is opened.
		TestServer.waitFor(() -> "1个".equals(text(friends, R.id.groups_text)));
		friends.findViewById(R.id.my_groupsLayout).performClick();
		GroupsActivity groups = next(GroupsActivity.class);
		// The row text includes the member count, so adding a member to the seeded group changes
		// the label pick must match.
		pick((ListView) groups.findViewById(R.id.groups_list), "车商交流群 (2人)");
		return next(ChatActivity.class);
	}

	@Test
	public void seededGroupIsListedAndKeepsItsMessages() throws Exception {
		login(ZHANG);
		ChatActivity chat = groupChat();
		((EditText) chat.findViewById(R.id.chat_input)).setText("周末有车展");
		chat.findViewById(R.id.chat_send).performClick();

		login(LI);
		assertEquals("周末有车展", lastMessage(groupChat()));
	}

	/** 张伟的粉丝李娜; 车是张伟自己的, 聊天要与点的好友开 */
	@Test
	public void carSharedFromDetailLandsInTappedFansChat() throws Exception {
		login(ZHANG);
		// The user's own profile lists that user's own cars, so the car and the chat partner come
		// from different screens.
		home.findViewById(R.id.me_item_homepage).performClick();
		pick((ListView) next(MyHomePageActivity.class).findViewById(R.id.xListView),
				"大众 速腾 2013款 1.6L 自动舒适型");
		CarSourceDetailActivity detail = next(CarSourceDetailActivity.class);
		// full_name fills in only once the detail has loaded, so sharing earlier would send a
		// message without the car's name.
		TestServer.waitFor(() -> text(detail, R.id.full_name).length() > 0);
		detail.findViewById(R.id.share_btn).performClick();
		ChatActivity chat = toFirstFan();
		assertEquals("1002", chat.getIntent().getStringExtra("userId"));
		// The shared text is prefixed 车源 and includes the price, formatted with two decimals and
		// 万.
		assertEquals("车源: 大众 速腾 2013款 1.6L 自动舒适型 9.80万", lastMessage(chat));
	}

	@Test
	public void homePageShareSaysWhoShared() throws Exception {
		login(ZHANG);
		homePage(LI, "李娜").findViewById(R.id.share_btn).performClick();
		// The message names the sharer, the logged-in ZHANG, and links to the profile owner by
		// mobile.
		assertEquals("张伟分享了一位车商的主页: 来自示例车源分享 "
				+ "http://m.carshare.example/fenxiang/CarSourceListShare.aspx?username=13800000002",
				lastMessage(toFirstFan()));
	}

	/** 李娜关注了张伟: 搜到张伟后再搜没有的名字, 列表不再有行 */
	@Test
	public void friendSearchWithNoMatchLeavesNoRows() throws Exception {
		login(LI);
		myFriends().findViewById(R.id.search_Edit).performClick();
		FriendSearchActivity search = next(FriendSearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.search_ResultList);
		((EditText) search.findViewById(R.id.searchEditText)).setText("张伟");
		search.findViewById(R.id.search_Text).performClick();
		// Idling one second lets the list lay out its rows, so find can reach the drawn row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // 列表画出来
		assertNotNull(find(list, "张伟"));

		((EditText) search.findViewById(R.id.searchEditText)).setText("查无此人");
		search.findViewById(R.id.search_Text).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// getChildCount counts laid-out rows, so 0 shows the earlier match's rows were removed,
		// not just its data.
		assertEquals(0, list.getChildCount());
	}

	/** 还没搜索就上拉加载更多: 不崩, 底栏回到"查看更多" */
	@Test
	public void loadMoreBeforeSearchStopsSpinner() throws Exception {
		login(ZHANG);
		myFriends().findViewById(R.id.addFriend_btn).performClick();
		XListView list = (XListView) next(AddFriendActivity.class).findViewById(R.id.xListView);
		// 手指从 400 上拉到 0 再松开
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 0, 0));
		// With nothing searched yet, the footer must go back to its idle text instead of staying
		// in the loading state.
		assertNotNull(find(list.getmFooterView(), "查看更多"));
	}

	/** 刚注册 (资料待补充) 的用户看李娜的主页, 显示李娜而不是自己 */
	@Test
	public void incompleteUserSeesOtherUsersNameOnTheirHomePage() throws Exception {
		// Registering through a direct request, without the UI, leaves the new account with no
		// profile details.
		TestServer.get("user/register?mobile=13900000009&password=abc123");
		autoLogin("13900000009");
		MyHomePageActivity page = Robolectric.buildActivity(MyHomePageActivity.class,
				new Intent(app, MyHomePageActivity.class).putExtra("userName", LI)).setup().get();
		// Waiting for any name, not LI's, lets a wrong name such as the user's own fail the check
		// below rather than time out.
		TestServer.waitFor(() -> !text(page, R.id.my_personalName).isEmpty());
		assertEquals("李娜", text(page, R.id.my_personalName));
	}
}
