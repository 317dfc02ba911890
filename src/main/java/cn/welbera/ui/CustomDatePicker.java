package cn.welbera.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

/**
 * 滚轮式日期选择控件，可隐藏"日"一栏，用于选择卡片有效期(月/年)
 */
public class CustomDatePicker extends DatePicker {

	public CustomDatePicker(Context context) {
		// 不带样式时使用滚轮模式
		super(context, null, 0, 0);
	}

	public CustomDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 显示或隐藏"日"一栏
	 */
	public void setDayVisible(boolean visible) {
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View day = dayId == 0 ? null : findViewById(dayId);
		if (day != null) {
			day.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
