/*
 * Parses one page of cash-in records with Gson and stores its page number and page count on
 * ActivityTtfProfits. It then refreshes the load-more footer, replaces or extends cashInItems, and
 * pushes the list to cashInAdapter.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.response.ResponseTtfCashIns;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.akquinet.android.androlog.Log;

/**
 * 转入收益记录更新UI
 */
final class CashInsUpdater implements IUpdateData {

    final ActivityTtfProfits profits;

    CashInsUpdater(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    public final void handleErrorData(String errMsg) {
        profits.showToast(errMsg);
    }

    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        Gson gson = new Gson();
        ResponseTtfCashIns response = gson.fromJson(responseJson, ResponseTtfCashIns.class);
        Log.e(response.toString());
        // pageCount and pageNo arrive as strings; Integer.parseInt throws NumberFormatException if
        // either is null or not a whole number.
        profits.totalPages = Integer.parseInt(response.pageCount);
        profits.currentPage = Integer.parseInt(response.pageNo);

        ActivityTtfProfits.updateLoadMoreFooter(profits, profits.currentPage, profits.totalPages);

        // Page 1 replaces the list with the response's detail. A later page, for example page 3,
        // is appended to what the earlier pages built, so the rows stay in arrival order.
        if (profits.currentPage == 1) {
            profits.cashInItems = response.detail;
        } else {
            profits.cashInItems.addAll(response.detail);
        }
        profits.cashInAdapter.refreshItems(profits.cashInItems);
    }
}
