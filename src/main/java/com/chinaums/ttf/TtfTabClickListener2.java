/*
 * Switches the chart period by tab id. The seven-day and one-month tabs delegate to the activity.
 * The three-month tab sets the tab backgrounds here and reloads the chart.
 */
package com.chinaums.ttf;

import android.view.View;
import com.lanberix.chinaums.R;

class TtfTabClickListener2 implements View.OnClickListener {

	final ActivityTtf activity;

	TtfTabClickListener2(ActivityTtf activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabSevenDay:
			activity.selectSevenDay();
			break;
		case R.id.tabOneMonth:
			activity.selectOneMonth();
			break;
		case R.id.tabThreeMonth:
			// Only the three-month tab gets tab_box_left; the other two get tab_box_right.
			activity.sevenDayTab.setBackgroundResource(R.drawable.tab_box_right);
			activity.oneMonthTab.setBackgroundResource(R.drawable.tab_box_right);
			activity.threeMonthTab.setBackgroundResource(R.drawable.tab_box_left);
			
			// Loads the chart with BTN_TWO_MONTH's day count and the current chartRangeKey.
			activity.loadChart(TtfPeriod.BTN_TWO_MONTH.getDays(), activity.chartRangeKey);
			
			break;
		}
	}

}
