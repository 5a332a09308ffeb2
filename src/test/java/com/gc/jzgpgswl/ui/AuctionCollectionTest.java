/*
 * Robolectric tests of auction bidding, the my-auctions lists and car collection. auctionDetail
 * fetches the server's auction list as JSON, parses it with Gson and builds AuctionDetailActivity
 * from the matching item. bid waits out the submit button's 800 ms guard, types a price and
 * submits. myAuctions opens the auction screen from the inherited home field, picks a tab and
 * polls until the wanted row appears in whichever list is visible.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.vo.AuctionItemModel;
import com.gc.jzgpgswl.vo.AuctionListResult;
import com.gc.jzgpgswl.vo.CarDetailParm;
import com.gc.jzgpgswl.vo.MyAuction;
import com.gc.jzgpgswl.vo.QueryCar;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuctionCollectionTest extends ServerTest {

	private static final String ZHANG = "13800000001"; // UId 1001

	/** 车源页竞拍列表的一项 (服务器的 auction/list), 如车源页那样打开它的详情 */
	private AuctionDetailActivity auctionDetail(String id) throws Exception {
		// Reads the list for user 1001, the ZHANG account, so the item matches what that user
		// would see.
		AuctionListResult list = new Gson().fromJson(TestServer.get("auction/list?userId=1001"),
				AuctionListResult.class);
		for (AuctionItemModel model : list.getTaskCarList()) {
			// Here the id is a String compared with equals. An id that is not found ends in an
			// AssertionError.
			if (model.getId().equals(id)) {
				return Robolectric.buildActivity(AuctionDetailActivity.class,
						new Intent(app, AuctionDetailActivity.class)
								.putExtra("get_auction_item_model", model)).setup().get();
			}
		}
		throw new AssertionError("no auction " + id);
	}

	private static void bid(AuctionDetailActivity detail, String price) throws Exception {
		Thread.sleep(800); // 提交按钮不接受 800 毫秒内的第二次点击
		((TextView) detail.findViewById(R.id.auction_detail_priceEdit)).setText(price);
		detail.findViewById(R.id.auction_detail_submit).performClick();
	}

	/** "我"页面的我的竞拍, tab 为 button_auctioning 或 button_auction_suc; 等列表的 id 一项载入 */
	private MyAuctionActivity myAuctions(int tab, int id) throws Exception {
		home.findViewById(R.id.me_item_auction).performClick();
		MyAuctionActivity auctions = next(MyAuctionActivity.class);
		auctions.findViewById(tab).performClick();
		// row returns null until the visible list holds the id, so it serves as the loading probe.
		TestServer.waitFor(() -> row(auctions, id) != null);
		return auctions;
	}

	private static MyAuction.TaskCarListEntity row(MyAuctionActivity auctions, int id) {
		ListView list = visibleList(auctions);
		// getCount and getItemAtPosition include header and footer positions. The instanceof check
		// skips those items.
		for (int i = 0; list != null && i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof MyAuction.TaskCarListEntity
					&& ((MyAuction.TaskCarListEntity) item).getId() == id) {
				return (MyAuction.TaskCarListEntity) item;
			}
		}
		return null;
	}

	/** 内容区里显示着的那个列表 */
	private static ListView visibleList(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(R.id.content_neirong);
		for (int i = 0; i < content.getChildCount(); i++) {
			// Each child of content_neirong holds a my_swipe_list. Only the shown one belongs to
			// the selected tab, and null means none is shown yet.
			View list = content.getChildAt(i).findViewById(R.id.my_swipe_list);
			if (list != null && list.isShown()) {
				return (ListView) list;
			}
		}
		return null;
	}

	@Test
	public void bidAboveThePriceShowsInMyBiddingList() throws Exception {
		login(ZHANG);
		AuctionDetailActivity detail = auctionDetail("3001"); // 起拍 8.50 万, 无人出价
		bid(detail, "9.50");
		// Success shows up in the my-price label.
		TestServer.waitFor(() -> "我的出价:9.50万元".equals(text(detail, R.id.auction_detail_myPrice)));
		detail.findViewById(R.id.return_btn).performClick();
		// Leaving after a successful bid returns TO_SUBMIT_MYPRICE and the price, so the caller
		// can update its row.
		assertEquals(AuctionDetailActivity.TO_SUBMIT_MYPRICE, shadowOf(detail).getResultCode());
		assertEquals("9.50", shadowOf(detail).getResultIntent().getStringExtra("after_submit_myPrice"));

		assertEquals("9.50", row(myAuctions(R.id.button_auctioning, 3001), 3001).getMyPrice());
	}

	@Test
	public void bidUnderTheCurrentPriceIsRefusedWithTheServersMsg() throws Exception {
		login(ZHANG);
		AuctionDetailActivity detail = auctionDetail("3002"); // 起拍 12.00 万, 李娜出价 13.00 万
		bid(detail, "12.50");
		// The server refuses the bid and its message is shown unchanged. The submit layout must
		// stay visible.
		TestServer.waitFor(() -> "出价须高于当前最高价13.00万元".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.auction_detail_submitLayout).getVisibility());
		detail.findViewById(R.id.return_btn).performClick();
		// No result Intent is set when no bid succeeded.
		assertNull(shadowOf(detail).getResultIntent());
	}

	@Test
	public void bidUnderTheStartPriceIsNotReturnedOnBack() throws Exception {
		login(ZHANG);
		AuctionDetailActivity detail = auctionDetail("3001"); // 起拍 8.50 万
		bid(detail, "8.00");
		// Asserted without waiting, so a price under the start price must be refused on the client
		// before any request is sent.
		assertEquals("竞拍价格不能小于最低竞拍底价！", ShadowToast.getTextOfLatestToast());
		detail.onBackPressed();
		assertNull(shadowOf(detail).getResultIntent());
	}

	@Test
	public void endedAuctionWithMyHighestBidShowsAsWon() throws Exception {
		login(ZHANG);
		// 3003 一小时前结束, 张伟 11.80 万最高; 3004 也已结束, 但李娜出价更高
		MyAuctionActivity auctions = myAuctions(R.id.button_auction_suc, 3003);
		assertEquals("11.80", row(auctions, 3003).getMyPrice());
		assertNull(row(auctions, 3004));
	}

	@Test
	public void collectedCarShowsInMyCollectionsAndLeavesAfterUncollecting() throws Exception {
		login("13800000002");
		// 车源详情 (如求购列表那样打开) 里点收藏
		CarDetailParm parm = new CarDetailParm();
		parm.setCarid(2001);
		parm.setCarType(2);
		parm.setActivityType("carSource");
		// Opens the car source detail directly with a CarDetailParm for car 2001.
		CarSourceDetailActivity car = Robolectric.buildActivity(CarSourceDetailActivity.class,
				new Intent(app, CarSourceDetailActivity.class).putExtra("carDetailParm", parm))
				.setup().get();
		// The collect button shows the not-collected label only once the page has loaded.
		TestServer.waitFor(() -> "收藏".equals(text(car, R.id.collect_btn)));
		car.findViewById(R.id.collect_btn).performClick();
		TestServer.waitFor(() -> "取消收藏".equals(text(car, R.id.collect_btn)));

		home.findViewById(R.id.me_item_collection).performClick();
		MyCollectionActivity collections = next(MyCollectionActivity.class);
		ListView list = (ListView) collections.findViewById(R.id.my_swipe_list);
		// Position 0 is not the car, so more than one entry is needed before position 1 is read.
		TestServer.waitFor(() -> list.getCount() > 1);
		assertEquals(2001, ((QueryCar) list.getItemAtPosition(1)).getCarsourceid());

		// 左滑出的"删除"取消收藏
		TestServer.waitFor(() -> list.getChildCount() > 1);
		// getChildAt counts from the first visible position, so subtracting it finds the on-screen
		// view of item 1. Its second child holds the delete button.
		ViewGroup row = (ViewGroup) list.getChildAt(1 - list.getFirstVisiblePosition());
		((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
		TextView hint = (TextView) collections.findViewById(R.id.noListHint);
		TestServer.waitFor(() -> hint.getVisibility() == View.VISIBLE);
		// Only header and footer rows remain, meaning no collected car is left.
		assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
