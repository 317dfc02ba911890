/*
 * Shows the profit summary list. It decrypts the reply, maps it with Gson into ResponseTtfProfits
 * and sets a new ProfitsAdapter on the activity's list view.
 */
package com.chinaums.ttf;

import com.chinaums.ttf.adapter.ProfitsAdapter;
import com.chinaums.ttf.response.ResponseTtfProfits;
import com.google.gson.Gson;
import com.welbera.chinaums.common.callback.IUpdateData;

import de.akquinet.android.androlog.Log;

class ProfitsSummaryUpdateHandler implements IUpdateData {

    final ActivityTtfProfits activity;

    ProfitsSummaryUpdateHandler(ActivityTtfProfits action) {
        this.activity = action;
    }

    @Override
    public void handleErrorData(String respCode) {
        activity.showToast(respCode);
    }

    @Override
    public void updateUi(Object obj) {
        final String plain = ActivityTtfProfits.parseEncryptedJson(obj);
        final ResponseTtfProfits response = new Gson().fromJson(
                plain, ResponseTtfProfits.class);
        Log.e(response.toString());

        // The adapter is stored in the activity's fundType field and replaces the list's current
        // adapter on each reply.
        activity.fundType = new ProfitsAdapter(
                activity.activity, response.detail);
        activity.listView.setAdapter(activity.fundType);

    }

}
