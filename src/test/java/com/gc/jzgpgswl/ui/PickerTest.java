/*
 * Checks three picker screens from the result side. Each is launched with the extras its caller
 * sends, rows are chosen by their text, and the result intent must carry the extras under the key
 * names and types that caller reads. The region picker returns a province and city with int ids.
 * The car index picker returns make, model and style names and ids, all as strings. The market
 * picker, given a whole province, lists only that province's markets.
 */
package com.gc.jzgpgswl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerTest extends ServerTest {

	@Test
	public void regionReturnsProvinceAndCityAsReleaseBuyMsgReadsThem() throws Exception {
		// 同 ReleaseBuyMsgActivity 的调用
		Intent intent = new Intent(app, RegionActivity.class);
		// These two extras match the release-buy caller; the picker reads them to choose its mode.
		intent.putExtra("hideAllRegion", "hideAllRegion");
		intent.putExtra("isReleaseBuy", true);
		Activity activity = Robolectric.buildActivity(RegionActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.region_list);
		// Picking a city right after a province finishes the activity, with no further step.
		pick(list, "江苏");
		pick(list, "苏州");

		assertTrue(activity.isFinishing());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("江苏", data.getStringExtra("province"));
		assertEquals("苏州", data.getStringExtra("city"));
		// The ids travel as int extras; a missing one reads as the default 0 and fails.
		assertEquals(3, data.getIntExtra("mProvinceId", 0));
		assertEquals(4, data.getIntExtra("mCityId", 0));
	}

	@Test
	public void carIndexReturnsSixStringsAsAddCustomReadsThem() throws Exception {
		// 同 AddCustomActivity 的调用
		Intent intent = new Intent(app, CarReleaseIndexActivity.class);
		intent.putExtra("carfilter_modle", "carfilter_modle");
		Activity activity = Robolectric.buildActivity(CarReleaseIndexActivity.class, intent)
				.setup().get();
		ListView list = (ListView) activity.findViewById(R.id.car_index_list);
		pick(list, "大众");
		pick(list, "速腾");
		pick(list, "1.4T");

		// Only RESULT_OK tells the caller to read the extras.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent data = shadowOf(activity).getResultIntent();
		assertEquals("大众", data.getStringExtra("makeStr"));
		// Unlike the region picker, every id here is a String extra.
		assertEquals("1", data.getStringExtra("makeId"));
		assertEquals("速腾", data.getStringExtra("modelStr"));
		assertEquals("11", data.getStringExtra("modelId"));
		// The style extra carries the full style name, not only the row text that was picked.
		assertEquals("大众 速腾 2014款 1.4T 自动豪华型", data.getStringExtra("styleStr"));
		assertEquals("112", data.getStringExtra("styleId"));
	}

	@Test
	public void marketPickerForAWholeProvinceListsOnlyThatProvincesMarkets() throws Exception {
		// 同 CarReleaseActivity 的调用, 城市为 0 (全省)
		Intent intent = new Intent(app, SimpleListActivity.class).putExtra("provinceId", "2")
				.putExtra("cityId", "0").putExtra("curflag", SimpleListActivity.CAR_MARKET);
		Activity activity = Robolectric.buildActivity(SimpleListActivity.class, intent).setup()
				.get();
		ListView list = (ListView) activity.findViewById(R.id.simpleList);
		// The market list loads from the server, so the adapter appears only later.
		TestServer.waitFor(() -> list.getAdapter() != null);

		// Exactly one market means markets in other provinces were left out.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("上海二手车市场", list.getAdapter().getItem(0));
	}
}
