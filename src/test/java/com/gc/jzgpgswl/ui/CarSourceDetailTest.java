/*
 * Opens the car source detail screen for car 2001, either directly with a CarDetailParm intent or
 * from my home page list. The checks cover the name, the price, the collect toggle and the sold
 * marking. open saves the viewer as the current user before it builds the activity, so the collect
 * state belongs to that viewer. It returns only once the full name has loaded.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.vo.CarDetailParm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarSourceDetailTest extends ServerTest {

	/** Opens car source 2001 (owned by 13800000001) as the viewer; extra is isEditCarDetail or null */
	private CarSourceDetailActivity open(String viewer, String activityType, Boolean isEdit)
			throws Exception {
		saveUser(viewer);
		CarDetailParm parm = new CarDetailParm();
		// Car 2001 with carType 2 and the given activityType, the same as the buy list sends.
		parm.setCarid(2001);
		parm.setCarType(2);
		parm.setActivityType(activityType);
		Intent intent = new Intent(app, CarSourceDetailActivity.class);
		intent.putExtra("carDetailParm", parm);
		// The extra is added only when isEdit is given, so null leaves it absent rather than
		// false.
		if (isEdit != null) {
			intent.putExtra("isEditCarDetail", isEdit.booleanValue());
		}
		final CarSourceDetailActivity activity = Robolectric
				.buildActivity(CarSourceDetailActivity.class, intent).setup().get();
		TestServer.waitFor(() -> text(activity, R.id.full_name).length() > 0);
		return activity;
	}

	@Test
	public void fromBuyListShowsNameAndPriceAndCollectTogglesBack() throws Exception {
		// BuyListActivity: carType 2, activityType "carSource", NEW_TASK, no isEditCarDetail
		final CarSourceDetailActivity activity = open("13800000002", "carSource", null);
		assertEquals("大众 速腾 2013款 1.6L 自动舒适型", text(activity, R.id.full_name));
		assertEquals("9.80万", text(activity, R.id.sale_price));
		assertEquals("收藏", text(activity, R.id.collect_btn));

		activity.findViewById(R.id.collect_btn).performClick();
		// The button text changes only after the server answers, so each toggle is polled.
		TestServer.waitFor(() -> "取消收藏".equals(text(activity, R.id.collect_btn)));
		activity.findViewById(R.id.collect_btn).performClick();
		TestServer.waitFor(() -> "收藏".equals(text(activity, R.id.collect_btn)));
		// A freshly opened screen for the same viewer shows 收藏 again, so the un-collect was stored
		// on the server.
		assertEquals("收藏", text(open("13800000002", "carSource", null), R.id.collect_btn));
	}

	@Test
	public void soldCarReadsSoldOnMyHomePageAtOnceAndAfterReload() throws Exception {
		autoLogin("13800000001");
		home = openTab(R.id.tab_me);
		home.findViewById(R.id.me_item_homepage).performClick();
		MyHomePageActivity page = next(MyHomePageActivity.class);
		ListView list = (ListView) page.findViewById(R.id.xListView);
		pick(list, "大众 速腾 2013款 1.6L 自动舒适型");
		Intent request = started(CarSourceDetailActivity.class);
		// The detail screen is built from the intent the list click started, so its result can be
		// handed back for that same request.
		CarSourceDetailActivity detail = (CarSourceDetailActivity) build(request);
		TestServer.waitFor(() -> text(detail, R.id.full_name).length() > 0);
		detail.findViewById(R.id.sold_btn).performClick();
		// Marking the car sold ends with result code 1000; the test waits for it, then passes that
		// code and intent to the home page by hand.
		TestServer.waitFor(() -> shadowOf(detail).getResultCode() == 1000);
		shadowOf(page).receiveResult(request, 1000, shadowOf(detail).getResultIntent());
		// The page that is already open must mark the row 已售出 from that result alone.
		TestServer.waitFor(() -> shadowOf(list).findIndexOfItemContainingText("已售出") >= 0);

		// A newly opened home page loads its list again and must also show the car as sold.
		home.findViewById(R.id.me_item_homepage).performClick();
		ListView again = (ListView) next(MyHomePageActivity.class).findViewById(R.id.xListView);
		TestServer.waitFor(() -> shadowOf(again).findIndexOfItemContainingText("已售出") >= 0);
	}
}
