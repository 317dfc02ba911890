/*
 * When the refreshable profits list reaches its end, loads the next page for the current pageType:
 * 0 loads cash-ins and 1 loads cash-outs. Any other pageType loads nothing.
 */
package com.chinaums.ttf;

import cn.welbera.listview.RefreshableListView;

final class ProfitsLastLoadListener implements
        RefreshableListView.OnLastLoadListener {

    final ActivityTtfProfits profits;

    ProfitsLastLoadListener(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    @Override
    public final void onLastLoad() {
        switch (profits.pageType) {
            case 0:
                profits.loadCashIns(true);
                break;
            case 1:
                profits.loadCashOuts(true);
                break;
            default:
                break;
        }
    }
}
