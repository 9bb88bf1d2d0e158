/*
 * Drives three NumberPickers for year, month and day found in a given view: initDateTimePicker
 * sets their ranges and starting values, and getTime formats the chosen date as yyyy-MM-dd.
 */
package com.wellebex.medclientuikit.ui.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import com.wellebex.bzyxyfsyy.R;

import java.util.Calendar;

/**
 * A day past the month's end rolls over into the next month.
 */
public class WheelMain {
	public int screenheight;
	private NumberPicker year;
	private NumberPicker month;
	private NumberPicker day;

	public WheelMain(View view) {
		year = (NumberPicker) view.findViewById(R.id.year);
		month = (NumberPicker) view.findViewById(R.id.month);
		day = (NumberPicker) view.findViewById(R.id.day);
	}

	public void initDateTimePicker(int y, int m, int d) {
		year.setMinValue(1900);
		year.setMaxValue(2100);
		year.setValue(y);
		month.setMinValue(1);
		month.setMaxValue(12);
		// The month argument is zero-based like Calendar.MONTH and shown one-based; getTime
		// subtracts the 1 again.
		month.setValue(m + 1);
		day.setMinValue(1);
		day.setMaxValue(31);
		day.setValue(d);
	}

	public String getTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
		return String.format("%tF", calendar);
	}
}
