/*
 * Drives the forum screens with Robolectric against the test server. The tests cover posting a
 * topic, replying, deleting one's own reply, refusing an untitled topic, the nine-picture limit,
 * paging of a user's posts, and a user's home page with the server stopped or after system
 * recreation. The items and titles helpers read Topic rows from any list by unwrapping its
 * adapters. postsTab opens a home page on its posts tab and waits for rows, and openTopic builds
 * on it to open a named topic. clickInRow renders a single reply row and clicks a view inside it,
 * which is how reply and delete are triggered.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.Topic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 论坛: 发帖, 回复, 删除回复; topics.json 的张伟 (13800000001) 帖子 "收一台2012款速腾" 有两层回复, 第 2 层是张伟的 */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends ServerTest {

	private static final String ZHANG = "13800000001";

	private static final String LI = "13800000002";

	private static final String SUTENG = "收一台2012款速腾";

	/** 列表里的帖子或回复 (去掉列表头和包装) */
	private static List<Topic> items(ListView list) {
		List<Topic> items = new ArrayList<Topic>();
		ListAdapter adapter = list.getAdapter();
		// Header and footer views wrap the real adapter, possibly more than once, so it is
		// unwrapped until the Topic adapter remains.
		while (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		// A list with no adapter yet gives an empty list, which lets the waitFor checks poll
		// before loading finishes.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			items.add((Topic) adapter.getItem(i));
		}
		return items;
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (Topic topic : items(list)) {
			titles.add(topic.getTopic());
		}
		return titles;
	}

	/** mobile 的个人主页, 点"帖子", 等帖子列表载入 */
	private ListView postsTab(Intent intent) throws Exception {
		MyHomePageActivity page = Robolectric.buildActivity(MyHomePageActivity.class, intent)
				.setup().get();
		page.findViewById(R.id.myPostsBtn).performClick();
		// Running the main looper lets the fragment switch triggered by the click complete before
		// the container's children are read.
		shadowOf(Looper.getMainLooper()).idle();
		// 第二个加入容器的是帖子的 fragment
		View posts = ((ViewGroup) page.findViewById(R.id.my_caontainer)).getChildAt(1);
		// Only the posts page should be visible after the click.
		assertEquals(View.VISIBLE, posts.getVisibility());
		ListView list = posts.findViewById(R.id.xListView);
		// Returns only once at least one post has loaded, so callers can read titles at once.
		TestServer.waitFor(() -> !items(list).isEmpty());
		return list;
	}

	/** 从 owner 主页的帖子页打开帖子 title, 等回复载入 */
	private TopicContentListActivity openTopic(String owner, String title) throws Exception {
		ListView posts = postsTab(new Intent(app, MyHomePageActivity.class).putExtra("userName", owner));
		// Adds 1 for the list header; a title that isn't listed gives position 0, which is the
		// header row.
		int position = titles(posts).indexOf(title) + 1;
		posts.performItemClick(null, position, position);
		TopicContentListActivity topic = next(TopicContentListActivity.class);
		ListView replies = topic.findViewById(R.id.topic_content_list);
		// Row 0 is the topic itself, so more than one row means replies have loaded.
		TestServer.waitFor(() -> items(replies).size() > 1);
		return topic;
	}

	private static ListView replies(TopicContentListActivity topic) {
		return topic.findViewById(R.id.topic_content_list);
	}

	/** 点列表第 index 行 (0 为帖子本身) 里的 viewId */
	private static void clickInRow(TopicContentListActivity topic, int index, int viewId) {
		ListView list = replies(topic);
		// Row views are built by the adapter, so index + 1 skips the header, and the view's own
		// click listener runs without the row being on screen.
		list.getAdapter().getView(index + 1, null, list).findViewById(viewId).performClick();
	}

	@Test
	public void newTopicShowsInMyPostsAndOnMyHomePage() throws Exception {
		login(ZHANG);
		home.findViewById(R.id.me_item_posts).performClick();
		MyPostActivity myPosts = next(MyPostActivity.class);
		ListView myList = myPosts.findViewById(R.id.my_topic_list);
		// Waits for the seeded list before posting, so the later check sees a reload and not the
		// first load.
		TestServer.waitFor(() -> titles(myList).contains(SUTENG));

		myPosts.findViewById(R.id.new_topic_btn).performClick();
		NewTopicActivity form = next(NewTopicActivity.class);
		((EditText) form.findViewById(R.id.topic_title)).setText("求购一台途观");
		((EditText) form.findViewById(R.id.topic_content)).setText("2013 款以后, 白色.");
		form.findViewById(R.id.topic_commit_btn).performClick();
		// The form finishes only after the server accepts the topic.
		TestServer.waitFor(form::isFinishing);
		// Hands the form's result back to the posts page, which makes it reload; the newest topic
		// must then come first.
		shadowOf(myPosts).receiveResult(new Intent(myPosts, NewTopicActivity.class),
				shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		TestServer.waitFor(() -> titles(myList).contains("求购一台途观"));
		assertEquals("求购一台途观", titles(myList).get(0));

		home.findViewById(R.id.me_item_homepage).performClick();
		// Takes the intent the homepage item started and opens it through postsTab, so the home
		// page lists the new topic first too.
		assertEquals("求购一台途观", titles(postsTab(shadowOf(app).getNextStartedActivity())).get(0));
	}

	@Test
	public void replyShowsOnNextFloor() throws Exception {
		login(LI);
		TopicContentListActivity topic = openTopic(ZHANG, SUTENG);
		// Row 0 is the topic, so this clicks the reply control on the topic itself.
		clickInRow(topic, 0, R.id.huifu_layout1);
		Dialog sheet = ShadowDialog.getLatestDialog();
		((EditText) sheet.findViewById(R.id.reply_content)).setText("周末可以来看车");
		sheet.findViewById(R.id.reply).performClick();
		TestServer.waitFor(() -> app.getString(R.string.reply_suc)
				.equals(ShadowToast.getTextOfLatestToast()));

		// 上拉加载更多, 取到新的回复
		topic.onLoadMore();
		// Four rows are the topic, the two seeded floors and the new reply, which must be floor 3.
		TestServer.waitFor(() -> items(replies(topic)).size() == 4);
		Topic reply = items(replies(topic)).get(3);
		assertEquals(3, reply.getFloor());
		assertEquals("周末可以来看车", reply.getReplyContent());
	}

	@Test
	public void deletingMyReplyMarksItDeleted() throws Exception {
		login(ZHANG);
		TopicContentListActivity topic = openTopic(ZHANG, SUTENG);
		// Row 2 is floor 2, the reply owned by ZHANG, who is logged in.
		assertEquals("价格多少? 可以发图看看吗.", items(replies(topic)).get(2).getReplyContent());

		clickInRow(topic, 2, R.id.del_layout);
		// The row stays, so the size is still 3; only its content becomes the deleted placeholder,
		// and its floor number must stay 2.
		TestServer.waitFor(() -> items(replies(topic)).size() == 3
				&& "该内容已经被删除".equals(items(replies(topic)).get(2).getReplyContent()));
		assertEquals(2, items(replies(topic)).get(2).getFloor());
	}

	@Test
	public void topicWithoutTitleIsRefusedByTheForm() throws Exception {
		login(ZHANG);
		home.findViewById(R.id.me_item_posts).performClick();
		MyPostActivity myPosts = next(MyPostActivity.class);
		myPosts.findViewById(R.id.new_topic_btn).performClick();
		NewTopicActivity form = next(NewTopicActivity.class);
		((EditText) form.findViewById(R.id.topic_content)).setText("没有标题的帖子");
		form.findViewById(R.id.topic_commit_btn).performClick();
		// The loading dialog shown on submit must close even though the topic is refused.
		Dialog loading = ShadowDialog.getLatestDialog();
		TestServer.waitFor(() -> !loading.isShowing());

		assertFalse(form.isFinishing());
		ListView posts = postsTab(new Intent(app, MyHomePageActivity.class).putExtra("userName", ZHANG));
		// ZHANG still has just the two seeded topics, so nothing was created.
		assertEquals(2, titles(posts).size());
	}

	@Test
	public void ninthPictureDoesNotOpenTheAlbum() throws Exception {
		login(ZHANG);
		home.findViewById(R.id.me_item_posts).performClick();
		next(MyPostActivity.class).findViewById(R.id.new_topic_btn).performClick();
		NewTopicActivity form = next(NewTopicActivity.class);
		GridView grid = form.findViewById(R.id.new_topic_pic);
		// 每次点最后的加号, 从相册选一张
		for (int i = 0; i < 9; i++) {
			// After i pictures the add cell sits at position i; each click starts the album
			// picker, whose started intent is taken and answered with a fresh JPEG file.
			grid.performItemClick(null, i, i);
			Intent album = shadowOf(app).getNextStartedActivity();
			shadowOf(form).receiveResult(album, Activity.RESULT_OK,
					new Intent().setData(Uri.fromFile(jpeg("topic" + i + ".jpg"))));
		}
		// Nine cells after nine pictures means no add cell is appended once the limit is reached.
		assertEquals(9, grid.getAdapter().getCount());

		// Position 8 now holds a picture, so clicking it must not start the album picker.
		grid.performItemClick(null, 8, 8);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void fullPageOfPostsOffersMoreAndAFailedLoadEndsItsSpinner() throws Exception {
		autoLogin(LI);
		// 张伟的两个帖子之外再发九个: 一页十个
		for (int i = 0; i < 9; i++) {
			// Nine direct posts plus two seeded give eleven topics: one full page of ten and one
			// more.
			TestServer.get("forum/newTopic?moduleId=1&username=" + ZHANG + "&title=topic" + i);
		}
		XListView list = (XListView) postsTab(new Intent(app, MyHomePageActivity.class)
				.putExtra("userName", ZHANG));
		assertEquals(10, items(list).size());
		assertNotEquals(0, find(list.getmFooterView(), "查看更多").getLayoutParams().height);
		// Clicking the footer loads the second page, which adds the eleventh topic.
		list.getmFooterView().performClick();
		TestServer.waitFor(() -> items(list).size() == 11);

		server.stop();
		list.getmFooterView().performClick();
		// With the server stopped the load fails; the test passes once the footer shows its
		// load-more label again instead of a spinner.
		TestServer.waitFor(() -> find(list.getmFooterView(), "查看更多") != null);
	}

	@Test
	public void homePageOpenedWithoutServerClosesItsLoadingDialogs() throws Exception {
		autoLogin(LI);
		server.stop();
		Robolectric.buildActivity(MyHomePageActivity.class,
				new Intent(app, MyHomePageActivity.class).putExtra("userName", ZHANG)).setup();
		// Every dialog the page showed must end up closed even though its requests fail.
		TestServer.waitFor(() -> ShadowDialog.getShownDialogs().stream()
				.noneMatch(Dialog::isShowing));
	}

	@Test
	public void homePageRecreatedBySystemListsTheSameUsersPosts() throws Exception {
		autoLogin(ZHANG);
		ActivityController<MyHomePageActivity> page = Robolectric.buildActivity(
				MyHomePageActivity.class,
				new Intent(app, MyHomePageActivity.class).putExtra("userName", LI)).setup();
		// Recreation restores the earlier fragments and the activity adds new ones, so the
		// container holds restored pages first, then new pages.
		page.recreate();
		// 系统恢复的车源页和帖子页在前, 新建的在后; 恢复的也是李娜的
		ViewGroup pages = (ViewGroup) page.get().findViewById(R.id.my_caontainer);
		ListView restoredCars = pages.getChildAt(0).findViewById(R.id.xListView);
		ListView restoredPosts = pages.getChildAt(1).findViewById(R.id.xListView);
		ListView cars = pages.getChildAt(2).findViewById(R.id.xListView);
		TestServer.waitFor(() -> restoredCars.getAdapter() != null && cars.getAdapter() != null
				&& !items(restoredPosts).isEmpty());
		// The restored cars list must load the same rows as a newly created one for the same user.
		assertEquals(cars.getAdapter().getCount(), restoredCars.getAdapter().getCount());
		// The restored posts page must still show LI's single seeded topic, not the logged-in
		// user's.
		assertEquals(Arrays.asList("上海二手车市场本周行情"), titles(restoredPosts));
	}
}
