package com.wellebex.medclientuikit.ui.widget.time;

import android.view.View;
import android.widget.NumberPicker;

import com.wellebex.bzyxyfsyy.R;

import java.util.Calendar;

/**
 * Year, month and day pickers of R.layout.timepicker.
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
		month.setValue(m + 1);
		day.setMinValue(1);
		updateDays();
		day.setValue(d);
		NumberPicker.OnValueChangeListener listener = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		year.setOnValueChangedListener(listener);
		month.setOnValueChangedListener(listener);
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year.getValue(), month.getValue() - 1, 1);
		day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	public String getTime() {
		return String.format("%d-%02d-%02d", year.getValue(), month.getValue(), day.getValue());
	}
}
