/*
 * Shows the detail list of per-ten-thousand profit rates. It decrypts the reply, maps it with Gson
 * into ResponseTtfProfitRate and attaches a fresh ProfitRateAdapter to the activity's list.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.adapter.ProfitRateAdapter;
import com.chinaums.ttf.response.ResponseTtfProfitRate;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;

import de.akquinet.android.androlog.Log;

class ProfitRateDetailUpdateHandler implements IUpdateData {

    final ActivityTtfProfits activity;

    ProfitRateDetailUpdateHandler(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        activity.showToast(respCode);
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtfProfits.parseEncryptedJson(obj);
        final ResponseTtfProfitRate response = new Gson().fromJson(
                plain, ResponseTtfProfitRate.class);
        Log.e(response.toString());

        // A new adapter is built for every reply and replaces whatever adapter the list had
        // before, including one from another page type.
        activity.profitAdapter = new ProfitRateAdapter(
                activity.activity, response.detail);
        activity.listView.setAdapter(activity.profitAdapter);
    }

}
