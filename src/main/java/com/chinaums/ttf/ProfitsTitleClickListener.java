/*
 * Handles taps on the profits page title bar. The return button acts like the back key. Both the
 * title text and the middle image open or close the profit type list through toggleTypeList.
 */
package com.chinaums.ttf;

import android.view.View;

import com.lanberix.chinaums.R;

final class ProfitsTitleClickListener implements View.OnClickListener {

    final ActivityTtfProfits profits;

    ProfitsTitleClickListener(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.uptl_return:
                profits.onBackPressed();
                break;
            case R.id.uptl_title:
            case R.id.commonTitle_middle_img:
                profits.toggleTypeList();
                break;
            default:
                break;
        }
    }
}
