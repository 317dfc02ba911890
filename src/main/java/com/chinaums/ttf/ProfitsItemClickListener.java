/*
 * Switches the profits screen to the page chosen in its dropdown. It resets paging, marks the
 * chosen row, stores the new page type, rebuilds the views and closes the dropdown.
 */
package com.chinaums.ttf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

class ProfitsItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityTtfProfits activity;

    ProfitsItemClickListener(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.resetPaging();

        // Child 1 of each row layout is the selection marker. It is shown only on the clicked
        // position and hidden on every other row.
        for (int i = 0; i < activity.dropdownList.getCount(); i++) {
            final ViewGroup layout = (ViewGroup) activity.dropdownList.getChildAt(i);
            if (position == i) {
                layout.getChildAt(1).setVisibility(View.VISIBLE);
            } else {
                layout.getChildAt(1).setVisibility(View.GONE);
            }
        }

        activity.dropdownList.invalidate();
        // pageType must be updated before initViews, because the rebuild and later loads, such as
        // ProfitsLoadMoreListener, branch on it. resetPaging runs first so the new page starts
        // from its first page.
        activity.pageType = position;
        activity.initViews();
        activity.toggleList();
    }

}
