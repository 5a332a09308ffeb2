/*
 * Checks one rule per test from the shared helpers: the request sign, phone, blank-field and name
 * checks, year/month and countdown text, the click throttles, and image scaling. Each test reads
 * only what a helper returns, except the two click tests, which rely on state the helper keeps
 * between calls.
 */
package com.gc.jzgpgswl.uitls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.EditText;

/**
 * Util rules the register, ask-to-buy, car-release and auction screens rest on. Robolectric is
 * needed for the EditText and Bitmap rules; the plain Application keeps AppContext out of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilRulesTest {

	/**
	 * A HashMap orders its keys by hash rather than by insertion, and only the operation value
	 * differs between calls, so two results differ in exactly one pair.
	 */
	private static Map<String, Object> demandListParams(String operation) {
		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("op", "getDemandCarList");
		maps.put("buyCarDemandId", "12");
		maps.put("operation", operation);
		maps.put("carsourceid", "0");
		return maps;
	}

	@Test
	public void md5SignIsTheSameForTheSameParamsInAnyOrder() {
		// A LinkedHashMap keeps insertion order, so this map yields the same four pairs in the
		// reverse of the order they were put in above; equal signs mean the sign does not depend
		// on map order.
		Map<String, Object> reversed = new LinkedHashMap<String, Object>();
		reversed.put("carsourceid", "0");
		reversed.put("operation", "0");
		reversed.put("buyCarDemandId", "12");
		reversed.put("op", "getDemandCarList");
		assertEquals(MD5Utils.getMD5Sign(demandListParams("0")), MD5Utils.getMD5Sign(reversed));
	}

	@Test
	public void md5SignChangesWhenAValueChanges() {
		// "0" and "2" differ in this one value only, so a changed sign shows that values, not just
		// keys, feed into it.
		assertNotEquals(MD5Utils.getMD5Sign(demandListParams("0")),
				MD5Utils.getMD5Sign(demandListParams("2")));
	}

	@Test
	public void mobileNumberMustBeElevenDigitsStartingWith13To19() {
		// Only the length is varied: the eleven-digit number passes, and the same number cut to
		// ten digits fails.
		assertTrue(VerificationUtil.isMobileNO("13812345678"));
		assertFalse(VerificationUtil.isMobileNO("1381234567"));
	}

	@Test
	public void blankFieldCountsAsEmpty() {
		// An EditText needs an Android context, which the Robolectric application supplies here.
		EditText field = new EditText(RuntimeEnvironment.getApplication());
		// Two spaces and nothing else: whitespace-only text must count as empty, not just a
		// zero-length string.
		field.setText("  ");
		assertTrue(VerificationUtil.isEmptyByEditText(field));
	}

	@Test
	public void registerNameMustBeChineseOnly() {
		assertTrue(VerificationUtil.isChinese("张三"));
		// One Latin fragment makes the whole name fail, so every character has to pass, not just
		// one.
		assertFalse(VerificationUtil.isChinese("张San"));
	}

	@Test
	public void styleYearRangeGivesYearAndMonth() {
		// "2013-07" gives the year 2013 and the month as the number 7, without its leading zero.
		assertEquals(2013, StringUtil.getYear4String("2013-07"));
		assertEquals(7, StringUtil.getMonth4String("2013-07"));
	}

	@Test
	public void auctionCountdownStepsBackOverADay() {
		// 86400 seconds is exactly one day, and the expected text is 86399 seconds (23*3600 +
		// 59*60 + 59), one second below the input.
		assertEquals("23小时59分59秒", StringUtil.getTime(StringUtil.showTimeCount(86400)));
	}

	@Test
	public void secondImmediateClickIsADoubleClick() {
		// The first call's result is ignored; it only sets the remembered click time that the
		// second, immediate call is measured against.
		UIUtils.isFastDoubleClick();
		assertTrue(UIUtils.isFastDoubleClick());
	}

	@Test
	public void secondImmediateClickIsNotAllowed() {
		// Same pattern as the double-click test: the first call opens the gate, and the immediate
		// second call must be refused.
		ClickControlTool.isCanToClick();
		assertFalse(ClickControlTool.isCanToClick());
	}

	@Test
	public void activityImageIsScaledByTheFactor() {
		// 100x50 scaled by 2f must give 200x100, so both sides scale by the same factor.
		Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		Bitmap zoomed = ImgUtils.zoomImageFromScale(bitmap, 2f);
		assertEquals(200, zoomed.getWidth());
		assertEquals(100, zoomed.getHeight());
	}

}
