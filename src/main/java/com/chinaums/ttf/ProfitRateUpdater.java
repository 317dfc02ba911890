/*
 * Parses the same rate response type as the detail updater, but shows it through a
 * ProfitPerTenThousandAdapter. That adapter is stored in profitAdapterD and installed on the
 * profits list.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.response.ResponseTtfProfitRate;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

import de.akquinet.android.androlog.Log;

import com.chinaums.ttf.adapter.ProfitPerTenThousandAdapter;

/**
 * 每万元收益率UI更新
 */
final class ProfitRateUpdater implements IUpdateData {

    final ActivityTtfProfits profits;

    ProfitRateUpdater(ActivityTtfProfits profits) {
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
        // Gson leaves fields that are missing from the JSON as null, so a response without detail
        // reaches the adapter as null.
        ResponseTtfProfitRate response = gson.fromJson(responseJson, ResponseTtfProfitRate.class);
        Log.e(response.toString());
        profits.profitAdapterD = new ProfitPerTenThousandAdapter(profits.activity, response.detail);
        profits.listView.setBaseAdapter(profits.profitAdapterD);
    }
}
