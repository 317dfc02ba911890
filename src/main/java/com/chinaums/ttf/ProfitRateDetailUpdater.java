/*
 * Parses a rate response with Gson and shows its detail rows in the profits list through a new
 * SevenDayRateAdapter. That adapter replaces whatever adapter the list had before. Errors passed
 * to handleErrorData only produce a toast.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.response.ResponseTtfProfitRate;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.akquinet.android.androlog.Log;

import com.chinaums.ttf.adapter.SevenDayRateAdapter;

/**
 * 查看收益率更新UI
 */
final class ProfitRateDetailUpdater implements IUpdateData {

    final ActivityTtfProfits profits;

    ProfitRateDetailUpdater(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    public final void handleErrorData(String errorMsg) {
        profits.showToast(errorMsg);
    }

    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        Gson gson = new Gson();
        ResponseTtfProfitRate response = gson.fromJson(responseJson, ResponseTtfProfitRate.class);
        Log.e(response.toString());
        // A new adapter is built for each response instead of refreshing an old one, so every
        // response fully replaces the rows; the adapter is also kept in profitAdapterC.
        profits.profitAdapterC = new SevenDayRateAdapter(profits.activity, response.detail);
        profits.listView.setBaseAdapter(profits.profitAdapterC);
    }
}
