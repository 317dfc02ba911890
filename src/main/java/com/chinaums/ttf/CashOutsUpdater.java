/*
 * Does for withdrawal records what the cash-in updater does for cash-ins. It parses a page with
 * Gson, records paging state on ActivityTtfProfits and updates the load-more footer. It then
 * rebuilds or extends cashOutItems and refreshes cashOutAdapter. handleErrorData only shows the
 * message as a toast.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.response.ResponseTtfCashOuts;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.akquinet.android.androlog.Log;

/**
 * 提现收益记录更新UI
 */
final class CashOutsUpdater implements IUpdateData {

    final ActivityTtfProfits profits;

    CashOutsUpdater(ActivityTtfProfits profits) {
            this.profits = profits;
    }

    public final void handleErrorData(String errorMsg) {
        profits.showToast(errorMsg);
    }

    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        Gson gson = new Gson();
        ResponseTtfCashOuts response = gson.fromJson(responseJson, ResponseTtfCashOuts.class);
        Log.e(response.toString());
        // Same paging rule as cash-ins. Both write to the shared currentPage and totalPages fields.
        profits.totalPages = Integer.parseInt(response.pageCount);
        profits.currentPage = Integer.parseInt(response.pageNo);

        ActivityTtfProfits.updateLoadMoreFooter(profits, profits.currentPage, profits.totalPages);

        // Page 1 starts a new list from detail. Any later page relies on an earlier page-1
        // response having already set cashOutItems, because it calls addAll on that list.
        if (profits.currentPage == 1) {
            profits.cashOutItems = response.detail;
        } else {
            profits.cashOutItems.addAll(response.detail);
        }
        profits.cashOutAdapter.refreshItems(profits.cashOutItems);
    }
}
