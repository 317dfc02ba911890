/*
 * Switches ActivityTtfProfits to the tapped profit type. It resets paging and marks the tapped row
 * by showing each row's second child only at that position. It then stores the position in
 * pageType, rebuilds the views and toggles the type list.
 */
package com.chinaums.ttf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * 收益条目点击监听
 */
final class ProfitTypeItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityTtfProfits profits;

    ProfitTypeItemClickListener(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        profits.resetPaging();
        // getChildAt counts only the child views currently attached, so the index matches the
        // adapter position only while every row of the list is on screen.
        for (int i = 0; i < profits.typeListView.getCount(); i++) {
            ViewGroup item = (ViewGroup)profits.typeListView.getChildAt(i);
            if (position == i) {
                item.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                item.getChildAt(1).setVisibility(View.GONE);
            }
        }
        profits.typeListView.invalidate();
        profits.pageType = position;
        profits.initViews();
        profits.toggleTypeList();
    }
}
