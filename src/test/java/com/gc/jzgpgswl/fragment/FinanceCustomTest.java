/*
 * Robolectric tests that drive the finance tab and the subscription screens against the local test
 * server. Each test clicks views, takes the Intent the activity tried to start and builds the next
 * activity from it by hand, since Robolectric never launches it. Server answers are awaited by
 * polling TestServer.waitFor on rendered rows, which texts reads by inflating every row of the
 * adapter behind the header wrapper. The subscription test must feed the add screen's result back
 * to MyCustomActivity before it checks that list.
 */
package com.gc.jzgpgswl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.ui.FinanceContactUsActivity;
import com.gc.jzgpgswl.ui.FinanceDetailActivity;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.custom.AddCustomActivity;
import com.gc.jzgpgswl.ui.custom.MyCustomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FinanceCustomTest extends ServerTest {

	/**
	 * Expects exactly three seeded finance products. The first name and the second description are
	 * checked by position, so the seed order matters.
	 */
	@Test
	public void financeListShowsSeededProductsAndOpensDetail() throws Exception {
		HomeActivity home = openTab(R.id.tab_finance);
		ListView list = (ListView) home.findViewById(R.id.finance_xListView);
		// The list fills only after the server responds, so reading it at once would find zero
		// rows.
		TestServer.waitFor(() -> texts(list, R.id.item_finance_name).size() == 3);
		assertEquals("车商库存融资", texts(list, R.id.item_finance_name).get(0));
		assertEquals("首付三成起, 期限 12 至 36 个月, 当天审批",
				texts(list, R.id.item_finance_content).get(1));

		// 第一行是 XListView 的表头
		list.performItemClick(null, 2, 2);
		// getNextStartedActivity removes the Intent from the shadow's queue, so it can be read
		// only once. setup() runs create, start and resume, so the detail view is filled before it
		// is read.
		Intent next = shadowOf(home).getNextStartedActivity();
		FinanceDetailActivity detail = Robolectric.buildActivity(FinanceDetailActivity.class,
				next).setup().get();
		assertEquals("二手车消费贷款", text(detail.findViewById(R.id.finance_detail_title)));
	}

	/**
	 * Only the name is filled in. The form must refuse locally with a toast and stay open.
	 */
	@Test
	public void contactRequestWithEmptyMobileIsRefused() throws Exception {
		HomeActivity home = openTab(R.id.tab_finance);
		home.findViewById(R.id.finance_contact_us).performClick();
		FinanceContactUsActivity form = Robolectric.buildActivity(FinanceContactUsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) form.findViewById(R.id.finance_contact_name)).setText("王先生");
		form.findViewById(R.id.finance_contact_submit).performClick();
		// Idling the main looper runs work the click posted, so the toast is recorded before it is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void newSubscriptionShowsWithCountAndOpensFilteredCarList() throws Exception {
		// The account starts with no subscriptions, which the test confirms by waiting for the
		// empty-data view before adding one.
		autoLogin("13800000002");
		HomeActivity home = openTab(R.id.tab_me);
		home.findViewById(R.id.me_item_custom).performClick();
		MyCustomActivity mine = Robolectric.buildActivity(MyCustomActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> mine.findViewById(R.id.custom_NoData).isShown());

		// 添加: 车型选到大众速腾
		mine.findViewById(R.id.addCarsource_custom).performClick();
		Intent addIntent = shadowOf(mine).getNextStartedActivity();
		AddCustomActivity add = Robolectric.buildActivity(AddCustomActivity.class, addIntent)
				.setup().get();
		add.findViewById(R.id.custom_car_style).performClick();
		// The picker the style click started is never driven. Instead, AddCustomActivity gets a
		// RESULT_OK Intent carrying make and model names and ids, with an empty style name and
		// style id 0.
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("makeStr", "大众").putExtra("makeId", "1")
						.putExtra("modelStr", "速腾").putExtra("modelId", "11")
						.putExtra("styleStr", "").putExtra("styleId", "0"));
		add.findViewById(R.id.custom_add_Btn).performClick();
		ListView added = (ListView) add.findViewById(R.id.custom_ListView);
		// Waits until the add screen's server-backed list shows one saved entry, so the
		// subscription exists before MyCustomActivity reloads.
		TestServer.waitFor(() -> texts(added, R.id.item_custom_info).size() == 1);
		add.findViewById(R.id.return_btn).performClick();
		// Simulates the return by delivering the add screen's result code to MyCustomActivity
		// under the original Intent, with no data Intent.
		shadowOf(mine).receiveResult(addIntent, shadowOf(add).getResultCode(), null);

		ListView list = (ListView) mine.findViewById(R.id.carSource_custom_ListView);
		TestServer.waitFor(() -> texts(list, R.id.item_custom_title).size() == 1);
		assertEquals("大众 速腾", texts(list, R.id.item_custom_title).get(0));
		// The count of 2 agrees with the two matching car sources the filtered home list must show
		// below.
		assertEquals("2", texts(list, R.id.item_custom_number).get(0));

		// 点这条订阅: 首页的车源列表只有速腾
		list.performItemClick(null, 0, 0);
		// Clicking the subscription starts a HomeActivity. Building it from that Intent is what
		// carries the filter.
		HomeActivity filtered = Robolectric.buildActivity(HomeActivity.class,
				shadowOf(mine).getNextStartedActivity()).setup().get();
		ListView cars = (ListView) filtered.findViewById(R.id.car_list);
		// Every name must start with the make and model, which shows the filter reached the car
		// list.
		TestServer.waitFor(() -> texts(cars, R.id.item_car_source_name).size() == 2);
		for (String name : texts(cars, R.id.item_car_source_name)) {
			assertTrue(name, name.startsWith("大众 速腾"));
		}
	}

	/**
	 * The cast is unchecked, so a null view or a view that is not a TextView throws and fails the
	 * test.
	 */
	private static String text(android.view.View view) {
		return ((TextView) view).getText().toString();
	}

	/** 列表每一行中 id 为 textId 的文字 (不含表头和表尾) */
	private static List<String> texts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		// Unwrapping skips header and footer rows, so indexes match data positions. A null adapter
		// gives an empty list, which lets waitFor poll before the list is set up.
		ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()
				: list.getAdapter();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			// Each row is inflated afresh with no convertView, so the result reflects the
			// adapter's data rather than the screen. A row lacking textId throws.
			texts.add(text(rows.getView(i, null, list).findViewById(textId)));
		}
		return texts;
	}
}
