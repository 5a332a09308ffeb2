/*
 * Opens a spinner-style date picker and, after construction, hides chosen columns by looking up
 * the framework's own year, month and day views.
 */
package com.gc.jzgpgswl.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Date picker with spinners whose year, month or day column can be hidden, for example
 * (true, true, false) picks a year and month only.
 */
public class CustomerDataPickerDialog extends DatePickerDialog {

	public CustomerDataPickerDialog(Context context, OnDateSetListener callBack, boolean showYear,
			boolean showMonth, boolean showDay, int year, int monthOfYear, int dayOfMonth) {
		// the holo theme gives the spinner picker; the calendar one has no columns to hide
		super(context, AlertDialog.THEME_HOLO_LIGHT, callBack, year, monthOfYear, dayOfMonth);
		showColumn("year", showYear);
		showColumn("month", showMonth);
		showColumn("day", showDay);
	}

	private void showColumn(String name, boolean show) {
		// Looks up the android id by name; when the view is not found, findViewById gives null and
		// the column is left as it is.
		View column = getDatePicker().findViewById(Resources.getSystem().getIdentifier(name, "id", "android"));
		if (column != null) {
			column.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}
}
