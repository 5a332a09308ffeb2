/*
 * Form checks on text views and strings, plus decimal input watchers that undo any edit that
 * leaves the field out of format.
 */
package com.gc.jzgpgswl.uitls;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 表单校验
 */
public class VerificationUtil {

	private VerificationUtil() {
	}

	/**
	 * 输入框内容 (去掉首尾空格) 为空时返回 true
	 */
	public static boolean isEmptyByEditText(EditText et) {
		return TextUtils.isEmpty(et.getText().toString().trim());
	}

	/**
	 * 文字为空时返回 true, 并在控件上显示 error
	 */
	public static boolean isEmptyByTextView(TextView tv, String error) {
		if (TextUtils.isEmpty(tv.getText().toString().trim())) {
			tv.setError(error);
			return true;
		}
		return false;
	}

	/**
	 * 11 位手机号, 1 开头, 第二位 3-9
	 */
	public static boolean isMobileNO(String mobile) {
		// The whole string must match, so exactly 11 digits are needed: spaces or a country prefix
		// fail, and null fails.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**
	 * 全部是汉字时返回 true
	 */
	public static boolean isChinese(String s) {
		// Needs at least one character, all in U+4E00 to U+9FA5; empty text and null give false.
		return s != null && s.matches("[\\u4e00-\\u9fa5]+");
	}

	/**
	 * 价格 (万元): 整数最多 4 位, 小数最多 2 位
	 */
	public static void priceTextWatcher(EditText et, Context context) {
		addDecimalWatcher(et, context, 4, "价格最多4位整数, 2位小数");
	}

	/**
	 * 里程 (万公里): 整数最多 2 位, 小数最多 2 位
	 */
	public static void mileageTextWatcher(EditText et, Context context) {
		addDecimalWatcher(et, context, 2, "里程最多2位整数, 2位小数");
	}

	/**
	 * 不符合格式的输入退回到输入前的内容并提示
	 */
	private static void addDecimalWatcher(final EditText et, final Context context, int maxIntLength,
			final String tip) {
		// With maxIntLength 4 this accepts 1234.56, 12., .5 and empty text, but rejects 12345 and
		// 1.234, since matches() needs the whole text to fit.
		final String regex = "\\d{0," + maxIntLength + "}(\\.\\d{0,2})?";
		et.addTextChangedListener(new TextWatcher() {
			private String before = "";

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Records the text before each edit so that it can be restored.
				before = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!s.toString().matches(regex)) {
					String old = before;
					// setText runs this watcher again; when the restored text fits the pattern,
					// that nested call changes nothing. The cursor then goes to the end.
					et.setText(old);
					et.setSelection(old.length());
					Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
