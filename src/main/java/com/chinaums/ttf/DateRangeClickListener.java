/*
 * Routes taps on ActivityTtf's three chart-period buttons by view id. The seven-day and one-month
 * buttons call methods on the activity. The two-month case highlights its own button, greys the
 * other two, and redraws the profit chart for that period's day count using profitKey. Other ids
 * are ignored.
 */
package com.chinaums.ttf;

import android.view.View;

import com.lanberix.chinaums.R;

final class DateRangeClickListener implements View.OnClickListener {

    final ActivityTtf ttf;

    DateRangeClickListener(ActivityTtf ttf) {
        this.ttf = ttf;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_seven_day:
                ttf.selectSevenDay();
                break;

            case R.id.btn_one_month:
                ttf.selectOneMonth();
                break;
            case R.id.btn_two_month:
                ttf.sevenDayButton.setBackgroundResource(R.drawable.ttf_btn_unselect_color);
                ttf.oneMonthButton.setBackgroundResource(R.drawable.ttf_btn_unselect_color);
                ttf.twoMonthButton.setBackgroundResource(R.drawable.ttf_btn_select_color);
                ttf.drawProfitChart(ActivityTtf.PeriodButton.BTN_TWO_MONTH.getDays(), ttf.profitKey);
                break;
            default:
                break;
        }
    }
}
