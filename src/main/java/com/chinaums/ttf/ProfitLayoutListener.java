/*
 * Switches ActivityTtf between its two profit views when one of the two header layouts is tapped.
 * Each branch shows the underline under the tapped side and colors that side's title and value as
 * selected and the other side's as unselected. It then stores the matching ProfitKind key in
 * profitKey and calls selectOneMonth.
 */
package com.chinaums.ttf;

import android.view.View;

import com.lanberix.chinaums.R;

final class ProfitLayoutListener implements View.OnClickListener {
    final ActivityTtf activity;

    ProfitLayoutListener(ActivityTtf activityTtf) {
        this.activity = activityTtf;
    }

    @Override
    public final void onClick(View v) {
        // Ids other than the two layouts go to default and change nothing.
        switch (v.getId()) {
            case R.id.liner_profitPerTenThousand:
                // INVISIBLE, not GONE, so the hidden underline keeps its
                // space and the layout does not shift.
                this.activity.lineRightText.setVisibility(View.INVISIBLE);
                this.activity.lineLeftText.setVisibility(View.VISIBLE);
                this.activity.profitTitleView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text1_color));
                this.activity.profitPerTenThousandView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text1_color));
                this.activity.sevenDayTitleView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text_no_select_color));
                this.activity.sevenDayYearRateView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text_no_select_color));
                // profitKey is set before selectOneMonth runs, so anything that call reads from it
                // already holds the new kind.
                this.activity.profitKey = ActivityTtf.ProfitKind.EI.getKey();
                this.activity.selectOneMonth();
                return;
            case R.id.liner_seven_day_year_rate:
                // Mirror of the branch above: the same four views swap selected and unselected
                // colors, the underlines trade places, and the SEVENDAY key replaces EI.
                this.activity.lineLeftText.setVisibility(View.INVISIBLE);
                this.activity.lineRightText.setVisibility(View.VISIBLE);
                this.activity.sevenDayTitleView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text1_color));
                this.activity.sevenDayYearRateView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text1_color));
                this.activity.profitTitleView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text_no_select_color));
                this.activity.profitPerTenThousandView.setTextColor(this.activity.getResources().getColor(R.color.ttf_text_no_select_color));
                this.activity.profitKey = ActivityTtf.ProfitKind.SEVENDAY.getKey();
                this.activity.selectOneMonth();
                return;
            default:
                return;
        }
    }
}
