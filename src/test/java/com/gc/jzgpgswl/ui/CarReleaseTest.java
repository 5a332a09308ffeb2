/*
 * Drives the car release form against the test server as ZHANG and reads the results back through
 * my home page and the car detail screen. publish fills in style, registration date, colour,
 * mileage, both prices, one condition mark and six uploaded pictures, then saves. setUp opens the
 * me tab into the inherited home field, and openForm and myHomePage both start from it. The paging
 * test skips the form and creates cars with release/car requests that share one uploaded picture
 * id. Screens load from the server asynchronously, so most checks poll with TestServer.waitFor.
 */
package com.gc.jzgpgswl.ui;

import static com.gc.jzgpgswl.TestServer.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.ServerTest;
import com.gc.jzgpgswl.TestServer;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.vo.CarUploadPic;
import com.gc.jzgpgswl.vo.QueryCar;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarReleaseTest extends ServerTest {

	/**
	 * The account every test logs in as; the server starts with two of its cars, which the refusal
	 * test and the paging test both count on.
	 */
	private static final String ZHANG = "13800000001";

	/**
	 * Full style name that the three picks in publish produce; openMyCar finds the new car's row
	 * by this text, and the edit test expects the form to show it again.
	 */
	private static final String STYLE = "大众 速腾 2014款 1.4T 自动豪华型";

	@Before
	public void setUp() throws Exception {
		// Logs in before openTab so the me tab is built for a logged-in user; the helpers below
		// then reuse home to open screens.
		autoLogin(ZHANG);
		home = openTab(R.id.tab_me);
	}

	@Test
	public void publishedCarShowsInMyCarSourcesAndDetail() throws Exception {
		publish();
		CarSourceDetailActivity detail = openMyCar(myHomePage());
		// The sale price shows the retail field rCarPriceB2C (13.2 in publish) in 万, while the
		// combined line holds both 12.5 and 13.2.
		assertEquals("13.2万", text(detail, R.id.sale_price));
		assertEquals("批发价：12.5万    零售价：13.2万", text(detail, R.id.price_b2b_b2c));
		assertEquals("行驶里程：3.5万公里", text(detail, R.id.mileage));
		assertEquals(6, ((GridView) detail.findViewById(R.id.car_pics)).getAdapter().getCount());
	}

	@Test
	public void editingPriceChangesDetail() throws Exception {
		publish();
		MyHomePageActivity page = myHomePage();
		openMyCar(page).findViewById(R.id.edit_btn).performClick();
		CarReleaseActivity form = next(CarReleaseActivity.class);
		// 表单带出原来的内容和图片
		GridView pictures = (GridView) form.findViewById(R.id.grid_car_release_pic);
		// The edit form loads the saved pictures asynchronously; the test waits for seven cells
		// for the six pictures before it changes the price.
		TestServer.waitFor(() -> pictures.getAdapter().getCount() == 7);
		assertEquals(STYLE, text(form, R.id.carStyleContent));
		((EditText) form.findViewById(R.id.rCarPriceB2C)).setText("12.9");
		save(form);

		// 主页的车源列表刷新, 详情是新价格
		ListView list = (ListView) page.findViewById(R.id.xListView);
		// The home page is still open from before the edit, so this poll shows the list refreshed
		// without reopening it.
		TestServer.waitFor(() -> shadowOf(list).findIndexOfItemContainingText("12.9万") >= 0);
		assertEquals("12.9万", text(openMyCar(page), R.id.sale_price));
	}

	@Test
	public void formWithoutStyleIsRefusedAndSendsNothing() throws Exception {
		CarReleaseActivity form = openForm();
		addPictures(form);
		// Same 800 ms pause as save, because the release button refuses clicks that come too soon.
		Thread.sleep(800);
		form.findViewById(R.id.carReleaseBtn).performClick();
		// Runs the pending main looper tasks so the refusal toast exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// The server still lists exactly the account's two starting cars, so the refused form sent
		// no release.
		assertEquals(2, new JSONObject(get("social/carSourceList?userName=" + ZHANG))
				.getJSONArray("carsource").length());
	}

	@Test
	public void tappedPictureOpensGalleryOnItAmongTheCarsPictures() throws Exception {
		publish();
		CarSourceDetailActivity detail = openMyCar(myHomePage());
		((GridView) detail.findViewById(R.id.car_pics)).performItemClick(null, 2, 2);

		GalleryActivity gallery = next(GalleryActivity.class);
		// Position 2 is zero based, so the gallery counter reads 3/6 and the pager sits on item 2
		// among the six pictures.
		assertEquals("3/6", text(gallery, R.id.tv_gallery_show_num_per));
		assertEquals(2, ((ViewPager) gallery.findViewById(R.id.viewer)).getCurrentItem());
	}

	@Test
	public void priceWithAThirdDecimalKeepsTheTextBeforeIt() throws Exception {
		CarReleaseActivity form = openForm();
		EditText price = (EditText) form.findViewById(R.id.rCarPriceContent);
		// 逐字输入, 如键盘那样
		for (char c : "12.345".toCharArray()) {
			price.append(String.valueOf(c));
		}
		assertEquals("12.34", price.getText().toString());
		assertEquals("价格最多4位整数, 2位小数", ShadowToast.getTextOfLatestToast());
	}

	/** 从"我"的发布车源进入, 选车型, 上牌时间, 颜色, 填里程和价格, 选一个车况标签, 传六张图片 */
	private void publish() throws Exception {
		CarReleaseActivity form = openForm();
		form.findViewById(R.id.carStyleLayout).performClick();
		// Under Robolectric the click only records the intent, so the style picker is built from
		// it by hand and its result code is later handed back to the form.
		Intent styleRequest = shadowOf(app).getNextStartedActivity();
		Activity styles = Robolectric.buildActivity(CarReleaseIndexActivity.class, styleRequest)
				.setup().get();
		ListView list = (ListView) styles.findViewById(R.id.car_index_list);
		// Three picks, one for each level of the list, choose the model whose full name is STYLE.
		pick(list, "大众");
		pick(list, "速腾");
		pick(list, "1.4T");
		// Only the picker's result code is passed back, with null data.
		shadowOf(form).receiveResult(styleRequest, shadowOf(styles).getResultCode(), null);

		// Opens the date dialog and confirms it with the date it already shows.
		form.findViewById(R.id.dateLayout).performClick();
		((DatePickerDialog) ShadowDialog.getLatestDialog())
				.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		form.findViewById(R.id.carColorLayout).performClick();
		Intent colorRequest = shadowOf(app).getNextStartedActivity();
		Activity colors = Robolectric.buildActivity(CarColorActivity.class, colorRequest).setup()
				.get();
		pick((ListView) colors.findViewById(R.id.carColorList), "白色");
		shadowOf(form).receiveResult(colorRequest, shadowOf(colors).getResultCode(), null);

		((EditText) form.findViewById(R.id.mileageContent)).setText("3.5");
		((EditText) form.findViewById(R.id.rCarPriceContent)).setText("12.5");
		((EditText) form.findViewById(R.id.rCarPriceB2C)).setText("13.2");
		// The first condition mark is clicked with a row view that the adapter itself builds.
		GridView marks = (GridView) form.findViewById(R.id.carSourceMarks);
		marks.performItemClick(marks.getAdapter().getView(0, null, marks), 0, 0);
		addPictures(form);
		save(form);
	}

	private CarReleaseActivity openForm() throws Exception {
		home.findViewById(R.id.me_item_release).performClick();
		return next(CarReleaseActivity.class);
	}

	/** 从相册选六张图片, 等它们传完 */
	private void addPictures(CarReleaseActivity form) throws Exception {
		// Six distinct JPEG files, car0.jpg to car5.jpg, give the detail grid its six pictures.
		File[] pictures = new File[6];
		for (int i = 0; i < pictures.length; i++) {
			pictures[i] = jpeg("car" + i + ".jpg");
		}
		fromAlbum(form, (GridView) form.findViewById(R.id.grid_car_release_pic), pictures);
	}

	/** 点发布 (按钮不接受 800 毫秒内的第二次点击), 等表单关闭 */
	private static void save(CarReleaseActivity form) throws Exception {
		// Without this pause the click could fall inside the button's 800 ms guard and be ignored.
		Thread.sleep(800);
		form.findViewById(R.id.carReleaseBtn).performClick();
		// The tests treat the form finishing as the signal that the save went through.
		TestServer.waitFor(form::isFinishing);
	}

	private MyHomePageActivity myHomePage() throws Exception {
		home.findViewById(R.id.me_item_homepage).performClick();
		return next(MyHomePageActivity.class);
	}

	/** 我的主页车源列表里的新车, 打开它的详情 */
	private CarSourceDetailActivity openMyCar(MyHomePageActivity page) throws Exception {
		// Opens the row whose text contains STYLE, which only the newly published car has.
		pick((ListView) page.findViewById(R.id.xListView), STYLE);
		CarSourceDetailActivity detail = next(CarSourceDetailActivity.class);
		// Detail data arrives asynchronously; a non-empty full name shows that it has loaded.
		TestServer.waitFor(() -> text(detail, R.id.full_name).length() > 0);
		return detail;
	}

	@Test
	public void loadingMoreAddsTheNextPageOfMyCars() throws Exception {
		// 张伟的两台车源之外再发布九台: 一页十台, 下一页是 2001
		String picture = carPicture();
		// Nine release requests with style 112 and the uploaded picture id, sent straight to the
		// server without the form.
		for (int i = 0; i < 9; i++) {
			get("release/car?userName=" + ZHANG + "&styleId=112&carPics=" + picture);
		}
		XListView list = (XListView) myHomePage().findViewById(R.id.xListView);
		// Two starting cars plus nine new ones make eleven, and a page holds ten, so the first
		// load shows ten.
		TestServer.waitFor(() -> carIds(list).size() == 10);
		List<Integer> firstPage = carIds(list);

		loadMore(list);
		// The second page adds just one car, and the first ten stay in the same order.
		assertEquals(11, carIds(list).size());
		assertEquals(firstPage, carIds(list).subList(0, 10));
		assertEquals(2001, (int) carIds(list).get(10));
		// 没有下一页: 列表不变
		loadMore(list);
		// loadMore also returns if the list is hidden, so the visibility check separates "nothing
		// more" from the list being swapped for a notice.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(11, carIds(list).size());
	}

	/** 传一张车辆图片, 如发布表单那样; 返回它的 carPicId */
	private String carPicture() throws Exception {
		List<Object> answers = new ArrayList<Object>();
		// Uploads through the app's HttpService, like the form does; the handler gathers each
		// message's obj on the main looper until waitFor sees one.
		HttpService.upLoadPic(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				answers.add(msg.obj);
			}
		}, jpeg("car.jpg").getPath(), 1, ZHANG);
		TestServer.waitFor(() -> !answers.isEmpty());
		// Takes the first message's payload as a CarUploadPic; its carPicId goes into every
		// release request.
		return ((CarUploadPic) answers.get(0)).getCarPicId();
	}

	/** 列表里车源的编号 */
	private static List<Integer> carIds(XListView list) {
		List<Integer> ids = new ArrayList<Integer>();
		// A null adapter before the first load gives an empty list, and adapter items that are not
		// QueryCar are skipped, so only car ids are compared.
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof QueryCar) {
				ids.add(((QueryCar) list.getAdapter().getItem(i)).getCarsourceid());
			}
		}
		return ids;
	}

	/** 上拉加载更多, 等回复处理完 (底栏不再是"正在加载...", 或列表被换成提示) */
	private static void loadMore(XListView list) throws Exception {
		// Clicking the footer starts the next page request.
		list.getmFooterView().performClick();
		// Either the footer shows 查看更多 again or the list is hidden; both mean the reply has been
		// handled.
		TestServer.waitFor(() -> find(list.getmFooterView(), "查看更多") != null
				|| list.getVisibility() != View.VISIBLE);
	}
}
