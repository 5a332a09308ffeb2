/*
 * Exercises the news comment features with Robolectric against the test server, using the base
 * class helpers to save a user, launch screens and step to the next started activity. One helper
 * reaches the article through the home page's news tab. Another opens the comments page with the
 * same article id extra that the article page passes. The tests cover four behaviours: a posted
 * comment and the count the article shows, one like per user, refusal of an empty comment, and the
 * load-more footer on a full page of comments.
 */
package com.gc.jzgpgswl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.InfoCommentsActivity;
import com.gc.jzgpgswl.ui.news.NewsInforActivity;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.InfoComment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 资讯: news.json 的第一条非置顶资讯 (Id 3) 有张伟 (13800000001) 和李娜 (13800000002) 的两条评论, 张伟赞过李娜的那条 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends ServerTest {

	private static final String ZHANG = "13800000001";

	private static final String LI = "13800000002";

	/** 以 mobile 静默登录, 在首页的资讯标签里打开第一条资讯 */
	private NewsInforActivity openArticle(String mobile) throws Exception {
		saveUser(mobile);
		HomeActivity home = openTab(launch(), R.id.tab_news);
		ListView list = (ListView) home.findViewById(R.id.info_xListView);
		// Waits for more than three rows, so the row at position 2 exists. ListView positions
		// include header rows, so position 2 is the article that the class comment describes.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
		list.performItemClick(null, 2, 2);
		return next(NewsInforActivity.class);
	}

	/** 评论列表, 按 NewsInforActivity 打开的方式, 等列表载入 */
	private ListAdapter comments(String mobile) throws Exception {
		saveUser(mobile);
		InfoCommentsActivity page = Robolectric.buildActivity(InfoCommentsActivity.class,
				new Intent(app, InfoCommentsActivity.class).putExtra("newsInfoId", "3")).setup().get();
		ListView list = (ListView) page.findViewById(R.id.info_xListView);
		TestServer.waitFor(() -> list.getAdapter() != null);
		// Unwraps the header adapter so that index 0 is the first comment, not the pull-to-refresh
		// header.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void postedCommentIsListedFirstAndRaisesCount() throws Exception {
		NewsInforActivity article = openArticle(ZHANG);
		// The count starts at the two seeded comments and must read 3 only after the comments page
		// hands its result back.
		assertEquals("2", ((TextView) article.findViewById(R.id.tv_news_info_share_num)).getText());
		article.findViewById(R.id.et_news_info_text).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		((EditText) editor.findViewById(R.id.et_news_info_text)).setText("价格很公道");
		editor.findViewById(R.id.btn_dialog_to_share).performClick();
		// Posting succeeds only when the article starts the comments page, so the test waits for
		// that start rather than for a toast.
		TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

		// The intent is peeked, not taken, so next() can still consume it; the same intent is
		// passed to receiveResult below so the result matches the request.
		Intent open = shadowOf(app).peekNextStartedActivity();
		InfoCommentsActivity comments = next(InfoCommentsActivity.class);
		ListView list = (ListView) comments.findViewById(R.id.info_xListView);
		TestServer.waitFor(() -> list.getAdapter() != null);
		// This adapter is still wrapped, so position 0 is the header and position 1 is the newest
		// comment, which must be the one just posted.
		InfoComment first = (InfoComment) list.getAdapter().getItem(1);
		assertEquals("价格很公道", first.getContent());
		assertEquals("张伟", first.getUserTrueName());

		// The return button sets the result code and intent that are fed back to the article;
		// without that hand-back the count would stay at 2.
		comments.findViewById(R.id.return_btn).performClick();
		shadowOf(article).receiveResult(open, shadowOf(comments).getResultCode(),
				shadowOf(comments).getResultIntent());
		assertEquals("3", ((TextView) article.findViewById(R.id.tv_news_info_share_num)).getText());
	}

	@Test
	public void likeIsMarkedAndCountsOncePerUser() throws Exception {
		ListAdapter adapter = comments(ZHANG);
		// Index 1 of the unwrapped adapter is the second seeded comment, which ZHANG has already
		// liked.
		assertEquals(1, ((InfoComment) adapter.getItem(1)).getIsGood());
		// A one-element array lets the observer lambda change the counter.
		int[] changes = {0};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		// Renders row 0 on its own and clicks its like control, which is the first comment and not
		// yet liked by ZHANG.
		adapter.getView(0, null, null).findViewById(R.id.comment_item_zan).performClick();
		// 点击时先标记, 服务器确认后再刷新一次
		TestServer.waitFor(() -> changes[0] == 2);

		// Reloads the page from the server, so the mark must come from stored data rather than the
		// earlier local change.
		ListAdapter again = comments(ZHANG);
		assertEquals(1, ((InfoComment) again.getItem(0)).getIsGood());
		// A liked row's control stops accepting clicks, so a second like can't be sent from the
		// list.
		assertFalse(again.getView(0, null, null).findViewById(R.id.comment_item_zan).isClickable());
		// The same comment loaded for LI is still unliked, so the like belongs to each user.
		assertEquals(0, ((InfoComment) comments(LI).getItem(0)).getIsGood());
		// 同一用户再赞一次, 服务器不再计数
		int[] reply = {0};
		// The handler runs on the main looper and records msg.what; returning true marks the
		// message as handled.
		HttpService.getInfoCommentZan(new Handler(Looper.getMainLooper(), msg -> {
			reply[0] = msg.what;
			return true;
		}), ZHANG, "2", R.id.AddGoodCommentSuc, R.id.AddGoodCommentFail);
		// Resource ids are never 0, so reply[0] stays 0 until either the success or the failure
		// message arrives.
		TestServer.waitFor(() -> reply[0] != 0);
		assertEquals(R.id.AddGoodCommentFail, reply[0]);
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		// No user is saved here, and the check under test needs none.
		InfoCommentsActivity page = Robolectric.buildActivity(InfoCommentsActivity.class,
				new Intent(app, InfoCommentsActivity.class).putExtra("newsInfoId", "3")).setup().get();
		page.findViewById(R.id.info_comment_text).performClick();
		Dialog editor = ShadowDialog.getLatestDialog();
		// Submits with the dialog's text left empty; the toast and the dialog that stays open show
		// the post was refused.
		editor.findViewById(R.id.btn_dialog_to_share).performClick();

		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(editor.isShowing());
	}

	@Test
	public void fullPageOfCommentsKeepsTheLoadMoreFooter() throws Exception {
		// 第 3 条资讯的两条评论之外再评论八条: 一页十条
		for (int i = 0; i < 8; i++) {
			// Eight direct posts plus the two seeded comments make exactly one full page of ten.
			TestServer.get("news/comment?infoId=3&refId=0&content=c" + i + "&userName=" + LI);
		}
		saveUser(ZHANG);
		InfoCommentsActivity page = Robolectric.buildActivity(InfoCommentsActivity.class,
				new Intent(app, InfoCommentsActivity.class).putExtra("newsInfoId", "3")).setup().get();
		XListView list = (XListView) page.findViewById(R.id.info_xListView);
		TestServer.waitFor(() -> list.getAdapter() != null);
		// A footer height other than 0 means the footer was left visible, offering another page.
		assertNotEquals(0, find(list.getmFooterView(), "查看更多").getLayoutParams().height);
	}
}
