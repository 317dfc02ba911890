/*
 * Loads the next page when the list reaches its last item. The current pageType decides which
 * record stream is extended.
 */
package com.chinaums.ttf;

import cn.welbera.listview.RefreshableListView.OnLastLoadListener;

class ProfitsLoadMoreListener implements OnLastLoadListener {

    final ActivityTtfProfits activity;

    ProfitsLoadMoreListener(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void onLastLoad() {
        // Page type 0 pages cash-in records and 1 pages cash-out records. Any other page type does
        // not page, and the callback does nothing.
        switch (activity.pageType) {
            case 0:
                activity.loadCashIn(true);
                break;
            case 1:
                activity.loadCashOut(true);
                break;
            default:
                break;
        }
    }

}
