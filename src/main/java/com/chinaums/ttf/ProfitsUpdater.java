/*
 * Parses a profits response with Gson and replaces the profits list's adapter with a new
 * ProfitsAdapter built over the detail rows. That adapter is also kept in profitAdapterB.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.response.ResponseTtfProfits;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.akquinet.android.androlog.Log;

import com.chinaums.ttf.adapter.ProfitsAdapter;

/**
 * 收益UI更新
 */
final class ProfitsUpdater implements IUpdateData {

    final ActivityTtfProfits profits;

    ProfitsUpdater(ActivityTtfProfits profits) {
        this.profits = profits;
    }

    @Override
    public final void handleErrorData(String errorMsg) {
        profits.showToast(errorMsg);
    }

    @Override
    public final void updateUi(Object arg0) {
        String responseJson = BasicActivity.parseEncryptedJson(arg0);
        Gson gson = new Gson();
        ResponseTtfProfits response = gson.fromJson(responseJson, ResponseTtfProfits.class);
        // Gson returns null when given a null JSON string, and the toString call here would then
        // throw a NullPointerException.
        Log.e(response.toString());
        profits.profitAdapterB = new ProfitsAdapter(profits.activity, response.detail);
        profits.listView.setBaseAdapter(profits.profitAdapterB);
    }
}
