/*
 * Tests the credit screens: the details form with region, market and licence photo, the level that
 * completing it unlocks, and the breach list. setUp puts a login model with only user id "1001"
 * into the app, so each test acts as that user without logging in. Screens are built from the
 * intents the previous screen started, and child results are delivered with receiveResult. loaded
 * and waitFor hold each step until the reply is in.
 */
package com.gc.jzgpgswl.ui.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.ui.HomeActivity;
import com.gc.jzgpgswl.ui.RegionActivity;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CreditTest extends ServerTest {

	@Before
	public void setUp() throws Exception {
		// Only the uid is set. The credit screens take the current user from this model.
		LoginResultModels user = new LoginResultModels();
		user.setUId("1001");
		app.setmLoginResultModels(user);
	}

	@Test
	public void licencePictureIsListedKeptAndDeleted() throws Exception {
		CompeteMsgActivity screen = open(new Intent(app, CompeteMsgActivity.class));
		// 营业执照的加号, 再选"拍照"; 相机把照片写到 EXTRA_OUTPUT
		tap(cell(screen, 0).findViewById(R.id.img_item_show_pic));
		// The option rows are reached by position under the dialog's content frame, so index 1
		// depends on the sheet's layout order.
		ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		// Android turns the camera's file uri into a media store uri when the app targets below
		// R; Robolectric has no media store, so here the camera gets the file uri itself
		ApplicationInfo info = screen.getApplicationInfo();
		int target = info.targetSdkVersion;
		// The target SDK is raised only around the click and restored at once, so code that runs
		// later in the test still sees the real value.
		info.targetSdkVersion = 30;
		sheet.getChildAt(1).performClick();
		info.targetSdkVersion = target;
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		// The file path inside the EXTRA_OUTPUT uri is where the screen will look for the photo.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// ImageIO writes a 40x30 JPEG to that path as the camera's output.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg",
				new File(photo.getPath()));
		// The result carries no data intent. The screen has only the file at EXTRA_OUTPUT to work
		// from.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		TestServer.waitFor(() -> licence(screen).size() == 1);

		CompeteMsgActivity again = open(screen.getIntent());
		assertEquals(1, licence(again).size());
		assertTrue(licence(again).get(0).startsWith("http://"));

		// On a filled cell, cell 0 shows a delete button in place of the plus sign.
		tap(cell(again, 0).findViewById(R.id.img_item_del));
		TestServer.waitFor(() -> licence(again).isEmpty());
		// A third open shows that the deletion was stored, not just removed from the view.
		assertTrue(licence(open(screen.getIntent())).isEmpty());
	}

	@Test
	public void completingTheDetailsRaisesTheLevel() throws Exception {
		MyCreditLevelActivity level = openLevel();
		assertEquals("普通用户", levelText(level));

		level.findViewById(R.id.linear_my_credit_one).performClick();
		// The credit item starts the details screen with a plain start, so its intent is taken
		// with getNextStartedActivity.
		CompeteMsgActivity screen = open(shadowOf(level).getNextStartedActivity());
		// 地区: RegionActivity 的回复
		tap(screen.findViewById(R.id.linear_my_credit_one));
		ShadowActivity.IntentForResult region = shadowOf(screen).getNextStartedActivityForResult();
		// The region row must start RegionActivity for a result. The reply below copies the extras
		// that activity returns.
		assertEquals(RegionActivity.class.getName(), region.intent.getComponent().getClassName());
		shadowOf(screen).receiveResult(region.intent, Activity.RESULT_OK, new Intent()
				.putExtra("province", "北京").putExtra("city", "北京")
				.putExtra("mProvinceId", 1).putExtra("mCityId", 1));
		// 市场: 在市场选择页点第一个
		tap(screen.findViewById(R.id.linear_my_credit_two));
		ShadowActivity.IntentForResult market = shadowOf(screen).getNextStartedActivityForResult();
		MarketChooseActivity choose = Robolectric.buildActivity(MarketChooseActivity.class,
				market.intent).setup().get();
		ListView list = (ListView) choose.findViewById(R.id.list_market_list_choose);
		// The market list fills only after its reply arrives, so it is waited on before an item is
		// picked.
		TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
		// performItemClick needs a row view, and getView with a null convertView builds a fresh
		// one for position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(screen).receiveResult(market.intent, shadowOf(choose).getResultCode(),
				shadowOf(choose).getResultIntent());
		assertEquals("旧机动车交易市场", text(screen, R.id.tv_my_credit_two_value));

		// The title bar's right-hand text submits the details, and loaded waits for the submit's
		// dialog to close.
		screen.findViewById(R.id.tv_include_title_right_more).performClick();
		loaded();
		// With region and market set, the level reached through the "me" tab rises from the
		// starting 普通用户.
		assertEquals("银牌用户", levelText(openLevel()));
	}

	/** 从"我"的页面进入我的信用 */
	private MyCreditLevelActivity openLevel() throws Exception {
		HomeActivity home = openTab(R.id.tab_me);
		home.findViewById(R.id.me_item_credit).performClick();
		MyCreditLevelActivity level = Robolectric.buildActivity(MyCreditLevelActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The level text stays empty until the reply arrives, so a non-empty text means the screen
		// has loaded.
		TestServer.waitFor(() -> levelText(level).length() > 0);
		return level;
	}

	private static String levelText(MyCreditLevelActivity level) {
		return text(level, R.id.tv_my_credit_level_show);
	}

	/** 打开信息补全, 等到详情回来 */
	private static CompeteMsgActivity open(Intent intent) throws Exception {
		CompeteMsgActivity screen = Robolectric.buildActivity(CompeteMsgActivity.class, intent)
				.setup().get();
		loaded();
		return screen;
	}

	/** 等到加载框关掉 */
	private static void loaded() throws Exception {
		// This relies on the screen having shown its loading dialog. The condition becomes true
		// once that latest dialog is dismissed.
		TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private static List<String> licence(CompeteMsgActivity screen) {
		// getHasLoadPicPathList gives the pictures the licence grid holds, whether just uploaded
		// or loaded with the details.
		return ((CreditPicLinearLayout) screen.findViewById(R.id.selfpic_compte_msg_three))
				.getHasLoadPicPathList();
	}

	private static View cell(CompeteMsgActivity screen, int position) {
		GridView grid = (GridView) screen.findViewById(R.id.selfpic_compte_msg_three)
				.findViewById(R.id.grid_car_release_pic);
		// Cell 0 is the first licence slot: a plus sign when empty, the picture with a delete
		// button when filled.
		return grid.getAdapter().getView(position, null, grid);
	}

	/** ClickControlTool 不理会一秒内的第二次点击 */
	private static void tap(View view) throws Exception {
		// The full second is slept before every tap, so even taps on different views fall outside
		// the guard window.
		Thread.sleep(1000);
		view.performClick();
	}

	@Test
	public void breachListShowsTheDealersRecordsOrAHint() throws Exception {
		MyCreditLevelActivity level = openLevel();
		level.findViewById(R.id.linear_my_credit_two).performClick();
		Intent intent = shadowOf(level).getNextStartedActivity();
		ListView list = (ListView) breaches(intent).findViewById(R.id.list_breach_list);
		// User 1001 has two seeded records. Each row reads as date and time, two spaces, then the
		// reason.
		assertEquals(2, list.getCount());
		assertEquals("2015-06-12 10:30  成交后未按约定时间过户", list.getItemAtPosition(0));

		// 李娜 (1002) 没有违约记录
		app.getmLoginResultModels().setUId("1002");
		BreachListActivity none = breaches(intent);
		assertEquals(0, ((ListView) none.findViewById(R.id.list_breach_list)).getCount());
		// With no records, the list is empty and the empty hint is shown.
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_breach_list_empty).getVisibility());
	}

	/** 打开违约列表, 等到列表回来 */
	private static BreachListActivity breaches(Intent intent) throws Exception {
		BreachListActivity screen = Robolectric.buildActivity(BreachListActivity.class, intent)
				.setup().get();
		// The adapter is set once the reply arrives, even when the list is empty, so its presence
		// marks the load as done.
		TestServer.waitFor(() -> ((ListView) screen.findViewById(R.id.list_breach_list))
				.getAdapter() != null);
		return screen;
	}
}
