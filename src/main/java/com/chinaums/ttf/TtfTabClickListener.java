/*
 * Switches the profit screen between two chart tabs. Each tab shows one of two labels and colours
 * its own label/value pair with ttf_key_value and the other pair with ttf_key_name. It then stores
 * its ProfitKey value in chartRangeKey and calls selectOneMonth. Clicks on any other view id match
 * no case and change nothing.
 */
package com.chinaums.ttf;

import android.view.View;
import com.lanberix.chinaums.R;

class TtfTabClickListener implements View.OnClickListener {
    final ActivityTtf activity;

    TtfTabClickListener(final ActivityTtf activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        // ttf_line tab: hiddenLabel is hidden, profitRateLabel is shown, and profitLabel with
        // profitPerTenThousandView take the highlight colour.
        case R.id.ttf_line:
            this.activity.hiddenLabel.setVisibility(View.INVISIBLE);
            this.activity.profitRateLabel.setVisibility(View.VISIBLE);
            this.activity.profitLabel.setTextColor(this.activity.getResources().getColor(R.color.ttf_key_value));
            this.activity.profitPerTenThousandView.setTextColor(this.activity.getResources().getColor(
                    R.color.ttf_key_value));
            this.activity.yearRateLabel.setTextColor(this.activity.getResources().getColor(R.color.ttf_key_name));
            this.activity.sevenDayYearRateView.setTextColor(this.activity.getResources().getColor(
                    R.color.ttf_key_name));
            // chartRangeKey is assigned before selectOneMonth is called, so the call runs with
            // this tab's key already in place.
            this.activity.chartRangeKey = ProfitKey.EI.getValue();
            this.activity.selectOneMonth();
            break;
        // ttf_xcurve tab mirrors the first case with the roles swapped: the seven-day year-rate
        // pair is highlighted and the profit pair is dimmed.
        case R.id.ttf_xcurve:
            this.activity.profitRateLabel.setVisibility(View.INVISIBLE);
            this.activity.hiddenLabel.setVisibility(View.VISIBLE);

            this.activity.yearRateLabel.setTextColor(this.activity.getResources().getColor(R.color.ttf_key_value));
            this.activity.sevenDayYearRateView.setTextColor(this.activity.getResources().getColor(R.color.ttf_key_value));

            this.activity.profitLabel.setTextColor(this.activity.getResources().getColor(R.color.ttf_key_name));
            this.activity.profitPerTenThousandView.setTextColor(this.activity.getResources().getColor(
                    R.color.ttf_key_name));

            this.activity.chartRangeKey = ProfitKey.SEVENDAY.getValue();
            this.activity.selectOneMonth();
            break;
        }
    }
}
