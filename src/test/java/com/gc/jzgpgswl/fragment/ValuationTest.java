/*
 * Robolectric tests of the valuation flow, its result-page feedback and the region query tool.
 * openValuationForm answers the car and region pickers the form starts. value then sets a
 * registration date and mileage, submits, and returns the CarDetail extra handed to the result
 * page. pick replays a picker by clicking rows by text and returns its result code and Intent to
 * the caller, so each pick must directly follow the click that started that picker.
 */
package com.gc.jzgpgswl.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.QueryCarDetailActivity;
import com.gc.jzgpgswl.ui.ToolsQueryByRegionActivity;
import com.gc.jzgpgswl.vo.CarDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ValuationTest extends ServerTest {

	@Test
	public void olderCarOfSameStyleValuesLower() throws Exception {
		HomeActivity home = openValuationForm();
		CarDetail newer = value(home, 2016, 5, "2");
		// updateDate takes a zero-based month, so 0 here means January and 5 above means June.
		CarDetail older = value(home, 2014, 0, "2");
		assertEquals("速腾", newer.getModelName());
		assertEquals(older.getStyleName(), newer.getStyleName());
		// price strips the unit so the two values compare as floats.
		assertTrue(price(older.getB2CPrice()) < price(newer.getB2CPrice()));
	}

	@Test
	public void feedbackOnResultIsAcceptedForItsRecord() throws Exception {
		CarDetail result = value(openValuationForm(), 2015, 0, "3");
		Thread.sleep(800);
		// The result page is built directly from the CarDetail that value captured, as the form's
		// Intent carried it.
		Activity detail = Robolectric.buildActivity(QueryCarDetailActivity.class,
				new Intent().putExtra("carDetail", result)).setup().get();
		// Choosing the high option shows the input. A price of 1 is then typed and confirmed.
		detail.findViewById(R.id.evaluate_price_high).performClick();
		((EditText) detail.findViewById(R.id.my_evaluate_price)).setText("1");
		detail.findViewById(R.id.my_evaluate_price_ok).performClick();
		TestServer.waitFor(() -> "反馈成功！".equals(ShadowToast.getTextOfLatestToast()));
		// After the success toast, the input layout must be hidden again.
		assertEquals(View.GONE, detail.findViewById(R.id.evaluate_price_Ok_Layout)
				.getVisibility());
	}

	@Test
	public void cityWithStandardShowsIt() throws Exception {
		HomeActivity home = openTab(R.id.tab_me);
		home.findViewById(R.id.me_item_tools_region).performClick();
		Activity tools = Robolectric.buildActivity(ToolsQueryByRegionActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		tools.findViewById(R.id.tools_query_region_text).performClick();
		// Province first, then city, on the region picker that the text click started.
		pick(tools, R.id.region_list, "江苏", "苏州");
		tools.findViewById(R.id.tools_query_Btn).performClick();
		TextView result = (TextView) tools.findViewById(R.id.tools_query_result);
		// The result view becomes visible only once the server has answered.
		TestServer.waitFor(() -> result.getVisibility() == View.VISIBLE);
		assertEquals("限迁标准:国IV", result.getText().toString());
	}

	/** 估价页: 车型选 大众 速腾 2014款 1.4T, 地区选 江苏 苏州 */
	private HomeActivity openValuationForm() throws Exception {
		HomeActivity home = openTab(R.id.tab_valuation);
		home.findViewById(R.id.queryCar_Msg_Layout).performClick();
		pick(home, R.id.car_index_list, "大众", "速腾", "1.4T");
		home.findViewById(R.id.queryCar_Region_Layout).performClick();
		pick(home, R.id.region_list, "江苏", "苏州");
		return home;
	}

	/** 填上牌月份和里程, 点估价, 返回结果页收到的估价 */
	private static CarDetail value(HomeActivity home, int year, int month, String mileage)
			throws Exception {
		home.findViewById(R.id.queryCar_Date_Layout).performClick();
		// The date row opens a DatePickerDialog. The cast takes the latest dialog, so no other
		// dialog may open in between.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(year, month, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work posted by the positive button run before the mileage is filled in.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) home.findViewById(R.id.queryCar_Mileage_Edit)).setText(mileage);
		// 估价按钮不接受 800 毫秒内的第二次点击; 上次点击的时间是静态的, 前面的测试也算
		Thread.sleep(800);
		home.findViewById(R.id.querCar_Btn).performClick();
		// Waits by peeking, so getNextStartedActivity can then consume the Intent and a later call
		// sees a fresh one.
		TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		return (CarDetail) shadowOf(home).getNextStartedActivity()
				.getSerializableExtra("carDetail");
	}

	/** 打开 from 刚启动的选择页, 依次点这些行, 把它的结果交回 from */
	private static void pick(Activity from, int listId, String... rows) throws Exception {
		// Consumes the Intent the last click started. If that click started nothing, this is null
		// and building fails.
		Intent request = shadowOf(from).getNextStartedActivity();
		Activity picker = build(request);
		ListView list = (ListView) picker.findViewById(listId);
		for (String row : rows) {
			pick(list, row);
		}
		// Whatever code and Intent the picker set after the row clicks go back to from under the
		// original request.
		shadowOf(from).receiveResult(request, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** "12.34万元" 的数 */
	private static float price(String text) {
		// For example, "12.34万元" becomes 12.34f. Text with any other suffix throws
		// NumberFormatException.
		return Float.parseFloat(text.replace("万元", ""));
	}

	@Test
	public void feedbackInputShowsOnlyAfterAChoice() throws Exception {
		CarDetail result = value(openValuationForm(), 2015, 0, "3");
		Activity detail = Robolectric.buildActivity(QueryCarDetailActivity.class,
				new Intent().putExtra("carDetail", result)).setup().get();
		View input = detail.findViewById(R.id.evaluate_price_Ok_Layout);
		// Before any choice the input is GONE. Choosing the low option must show it at once, with
		// no server round trip.
		assertEquals(View.GONE, input.getVisibility());
		detail.findViewById(R.id.evaluate_price_low).performClick();
		assertEquals(View.VISIBLE, input.getVisibility());
	}
}
