/*
 * Applies one page of cash-in records to ActivityTtfProfits. It decrypts the payload through the
 * activity's static parseEncryptedJson and maps the JSON with Gson. It then records the page
 * position, adjusts the load-more footer and refreshes the shared cashInItems list through
 * cashInAdapter.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.response.ResponseTtfCashIns;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;

import de.akquinet.android.androlog.Log;

class CashInUpdateHandler implements IUpdateData {

    final ActivityTtfProfits activity;

    CashInUpdateHandler(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        activity.showToast(respCode);
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtfProfits.parseEncryptedJson(obj);
        final ResponseTtfCashIns response = new Gson().fromJson(
                plain, ResponseTtfCashIns.class);
        Log.e(response.toString());

        // pageCount and pageNo arrive as strings and are parsed as ints. A non-numeric value
        // throws NumberFormatException before any state changes.
        activity.lastPage = Integer.parseInt(response.pageCount);
        activity.currentPage = Integer.parseInt(response.pageNo);

        activity.updateFooterVisibility(activity.currentPage, activity.lastPage);

        // Page 1 replaces the list, and any later page appends to it. For example, page 2 of 3
        // adds its detail rows after page 1's. This relies on cashInItems already holding earlier
        // pages.
        if (activity.currentPage == 1) {
            activity.cashInItems = response.detail;
        } else {
            activity.cashInItems.addAll(response.detail);
        }
        activity.cashInAdapter.updateItems(activity.cashInItems);
    }

}
