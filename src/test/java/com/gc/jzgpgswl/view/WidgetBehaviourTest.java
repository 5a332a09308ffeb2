/*
 * Drives the list and date widgets inside a real Robolectric activity and checks what their
 * callers see: listener call counts, list positions, row scroll offsets and column visibility.
 * show() attaches a five-row adapter and lays the list out. touch() and pullDown() send synthetic
 * gestures, and each event is followed by a drain of the main looper, so animations and posted
 * work have finished before any assertion. setUp builds a fresh activity for each test, so no list
 * or listener carries over between tests.
 */
package com.gc.jzgpgswl.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import com.gc.jzgpgswl.view.pulllist.XListView;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenu;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuCreator;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuItem;
import com.gc.jzgpgswl.view.swipemenulistview.SwipeMenuListView;

/**
 * Widget behaviour the list screens and the date forms rest on: XListView's refresh/load-more
 * callbacks and its one-row header offset, SwipeMenuListView's data position on a menu click,
 * and CustomerDataPickerDialog hiding the day column.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetBehaviourTest {

	/**
	 * Holds a fresh activity for every test; the lists need its window to be measured and laid
	 * out.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so content views set later
		// on are actually laid out.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Puts the list on screen with rows "a".."e" and lays it out. */
	private <T extends XListView> T show(T list) {
		// Generic so callers get back their own subclass. The rows are copied into an ArrayList
		// because Arrays.asList alone is fixed-size.
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				new ArrayList<String>(Arrays.asList("a", "b", "c", "d", "e"))));
		activity.setContentView(list);
		// Draining the looper lets layout finish, so children exist and getChildAt works once this
		// returns.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0. The event is recycled once dispatched,
		// and the looper is drained so that anything the view posted in response runs before the
		// next event.
		MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags from the top of the list 300 px down and lets go. */
	private static void pullDown(XListView list) {
		// Starts 10 px below the top and moves in three 100 px steps to y=310, a drag of 300 px in
		// total.
		touch(list, MotionEvent.ACTION_DOWN, 50, 10);
		touch(list, MotionEvent.ACTION_MOVE, 50, 110);
		touch(list, MotionEvent.ACTION_MOVE, 50, 210);
		touch(list, MotionEvent.ACTION_MOVE, 50, 310);
		touch(list, MotionEvent.ACTION_UP, 50, 310);
	}

	/**
	 * Counts each callback rather than only flagging it, so the tests can show that repeated
	 * gestures produce no extra requests.
	 */
	private static class Counter implements XListView.IXListViewListener {
		int refreshes;
		int loads;

		@Override
		public void onRefresh() {
			refreshes++;
		}

		@Override
		public void onLoadMore() {
			loads++;
		}
	}

	// ---- XListView

	@Test
	public void pullingTheHeaderDownRefreshesOnceUntilStopRefresh() {
		XListView list = show(new XListView(activity));
		Counter counter = new Counter();
		list.setXListViewListener(counter);

		pullDown(list);
		assertEquals(1, counter.refreshes);
		// Child 0 is the header row, since the list keeps exactly one header view, as checked in
		// the item-position test.
		assertTrue("header shows while refreshing", list.getChildAt(0).getHeight() > 0);

		// A second full pull while the first refresh is still open must not call onRefresh again.
		pullDown(list); // still refreshing: no second request
		assertEquals(1, counter.refreshes);

		list.stopRefresh();
		// The header reaches height 0 only after the looper has run the work that stopRefresh
		// triggers.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("header folds away", 0, list.getChildAt(0).getHeight());
		pullDown(list);
		// After stopRefresh the same gesture refreshes again, which takes the count from 1 to 2.
		assertEquals(2, counter.refreshes);
	}

	@Test
	public void pullRefreshDisabledMeansNoRefresh() {
		XListView list = show(new XListView(activity));
		Counter counter = new Counter();
		list.setXListViewListener(counter);
		// Set after the listener is attached, so a full pull reaches a listener that still gets no
		// refresh.
		list.setPullRefreshEnable(false);

		pullDown(list);
		assertEquals(0, counter.refreshes);
	}

	@Test
	public void tappingTheFooterLoadsMoreOnceUntilStopLoadMore() {
		XListView list = show(new XListView(activity));
		Counter counter = new Counter();
		list.setXListViewListener(counter);
		// Enables footer loading. The end of the test shows that turning it off again makes footer
		// clicks do nothing.
		list.setPullLoadEnable(true);

		list.getmFooterView().performClick();
		// Clicking again before stopLoadMore must not start a second load, so the count stays at
		// 1.
		list.getmFooterView().performClick(); // still loading
		assertEquals(1, counter.loads);

		list.stopLoadMore();
		list.getmFooterView().performClick();
		assertEquals(2, counter.loads);

		list.setPullLoadEnable(false);
		list.getmFooterView().performClick();
		assertEquals(2, counter.loads);
	}

	@Test
	public void itemPositionsAreDataPositionsPlusOneForTheHeader() {
		XListView list = show(new XListView(activity));
		final List<Integer> clicked = new ArrayList<Integer>();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				clicked.add(position);
			}
		});

		// With one header, data item n sits at list position n+1: "a" (item 0) is at 1 and "c"
		// (item 2) is at 3.
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals("a", list.getItemAtPosition(1));
		assertEquals("c", list.getItemAtPosition(3));

		// tap the row showing "c"
		View row = list.getChildAt(3 - list.getFirstVisiblePosition());
		list.performItemClick(row, 3, list.getItemIdAtPosition(3));
		// The listener gets list position 3, not data index 2, so callers must subtract the header
		// count themselves.
		assertEquals(Arrays.asList(3), clicked);
	}

	@Test
	public void scrollEventsReachTheCallersListener() {
		// The listener is set before show(), so the scroll callbacks fired by the first layout are
		// counted and must reach it.
		XListView list = new XListView(activity);
		final int[] scrolls = new int[1];
		list.setOnScrollListener(new android.widget.AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(android.widget.AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(android.widget.AbsListView view, int first, int visible, int total) {
				scrolls[0]++;
			}
		});
		show(list);
		assertTrue(scrolls[0] > 0);
	}

	// ---- SwipeMenuListView

	@Test
	public void swipingARowAndTappingItsMenuReportsTheDataPosition() {
		// The drag below moves 120 px left, more than this 90 px width, yet the row must end up
		// scrolled by exactly 90, so the menu opens only as far as its width.
		final int menuWidth = 90;
		SwipeMenuListView list = new SwipeMenuListView(activity);
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// Only one item is added, so the index reported on a click must be 0.
				SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				deleteItem.setWidth(menuWidth);
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		});
		final List<Integer> reported = new ArrayList<Integer>();
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				reported.add(position);
				reported.add(index);
			}
		});
		show(list);

		// the row of data item 2 ("c") sits below the header
		ViewGroup row = (ViewGroup) list.getChildAt(3 - list.getFirstVisiblePosition());
		// The touch lands at the row's vertical middle, 10 px in from the list's right edge.
		float y = row.getTop() + row.getHeight() / 2f;
		float x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 40, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 80, y);
		touch(list, MotionEvent.ACTION_MOVE, x - 120, y);
		touch(list, MotionEvent.ACTION_UP, x - 120, y);
		assertEquals("menu fully open", menuWidth, row.getScrollX());

		// The row's second child is taken as the menu container, and that container's first child
		// as the delete button.
		View menuButton = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
		menuButton.performClick();
		// Reports data position 2, with the header not counted (unlike the item-click position),
		// and menu index 0.
		assertEquals(Arrays.asList(2, 0), reported);
		assertEquals("menu closes after the click", 0, row.getScrollX());
	}

	// ---- CustomerDataPickerDialog

	@Test
	public void dayColumnIsHiddenWhenAsked() {
		// With the flags true, true, false, the test expects the day column to be hidden while
		// year and month stay visible. Month 8 is zero-based in DatePicker, so it stands for
		// September.
		CustomerDataPickerDialog dialog = new CustomerDataPickerDialog(activity,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					}
				}, true, true, false, 2015, 8, 1);
		DatePicker picker = dialog.getDatePicker();

		assertEquals(View.GONE, column(picker, "day").getVisibility());
		assertEquals(View.VISIBLE, column(picker, "month").getVisibility());
		assertEquals(View.VISIBLE, column(picker, "year").getVisibility());
		assertEquals(2015, picker.getYear());
		assertEquals(8, picker.getMonth());
	}

	/**
	 * Looks up the platform's own "day", "month" and "year" ids in the android package through
	 * Resources.getSystem(), then finds that view inside the picker.
	 */
	private static View column(DatePicker picker, String name) {
		return picker.findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
	}
}
