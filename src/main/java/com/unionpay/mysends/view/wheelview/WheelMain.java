package com.unionpay.mysends.view.wheelview;

import android.view.View;
import android.widget.NumberPicker;

import com.unionpay.mysends.R;

import java.util.Locale;

/**
 * 取件时间的滚轮（布局 timepicker 中的 year、month、day、hour、min）。type 1 为日期和时间，
 * 2 只有日期，3 只有时间；getTime 按同样的类型给出 "yyyy.MM.dd HH:mm"、"yyyy.MM.dd"、"HH:mm"。
 */
public class WheelMain {

	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	private final View view;
	private final int type;
	public int screenheight;
	private NumberPicker wv_year;
	private NumberPicker wv_month;
	private NumberPicker wv_day;
	private NumberPicker wv_hours;
	private NumberPicker wv_mins;

	public WheelMain(View view, int type) {
		this.view = view;
		this.type = type;
	}

	public View getView() {
		return view;
	}

	/** month 从 0 开始，与 Calendar.MONTH 相同 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		wv_year = picker(R.id.year, START_YEAR, END_YEAR, year);
		wv_month = picker(R.id.month, 1, 12, month + 1);
		wv_day = picker(R.id.day, 1, 31, day);
		wv_hours = picker(R.id.hour, 0, 23, hour);
		wv_mins = picker(R.id.min, 0, 59, minute);
		boolean date = type != 3;
		boolean time = type != 2;
		wv_year.setVisibility(date ? View.VISIBLE : View.GONE);
		wv_month.setVisibility(date ? View.VISIBLE : View.GONE);
		wv_day.setVisibility(date ? View.VISIBLE : View.GONE);
		wv_hours.setVisibility(time ? View.VISIBLE : View.GONE);
		wv_mins.setVisibility(time ? View.VISIBLE : View.GONE);
		NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				wv_day.setMaxValue(daysOf(wv_year.getValue(), wv_month.getValue()));
			}
		};
		wv_year.setOnValueChangedListener(dayRange);
		wv_month.setOnValueChangedListener(dayRange);
		if (date) {
			wv_day.setMaxValue(daysOf(wv_year.getValue(), wv_month.getValue()));
		}
	}

	private NumberPicker picker(int id, int min, int max, int value) {
		NumberPicker p = (NumberPicker) view.findViewById(id);
		p.setMinValue(min);
		p.setMaxValue(max);
		p.setValue(Math.max(min, Math.min(max, value)));
		return p;
	}

	static int daysOf(int year, int month) {
		switch (month) {
		case 2:
			return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	public String getTime() {
		String date = String.format(Locale.CHINA, "%04d.%02d.%02d", wv_year.getValue(), wv_month.getValue(),
				wv_day.getValue());
		String time = String.format(Locale.CHINA, "%02d:%02d", wv_hours.getValue(), wv_mins.getValue());
		if (type == 2) {
			return date;
		} else if (type == 3) {
			return time;
		}
		return date + " " + time;
	}
}
