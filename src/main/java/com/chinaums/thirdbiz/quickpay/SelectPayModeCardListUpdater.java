/*
 * Loads the bound-card list from a decrypted BindCardListResponse2 into ActivitySelectPayMode and
 * refreshes its adapter, or toasts when the error code is not "0000".
 */
package com.chinaums.thirdbiz.quickpay;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.BindCardListResponse2;

import de.akquinet.android.androlog.Log;

class SelectPayModeCardListUpdater implements IUpdateData {
    final ActivitySelectPayMode activity;

    SelectPayModeCardListUpdater(ActivitySelectPayMode activitySelectPayMode) {
        activity = activitySelectPayMode;
    }

    @Override
    public void handleErrorData(String errorData) {
        activity.showToast(errorData);
    }

    @Override
    public void updateUi(Object obj) {
        String cardListJson = BasicActivity.parseEncryptedJson(obj);
        BindCardListResponse2 resp = new BindCardListResponse2();
        resp.parseJson(cardListJson);
        Log.d("textJson==========> received");

        // On "0000" the list is replaced only if it is non-empty, so an empty result keeps the
        // cards already shown.
        if (!TextUtils.isEmpty(resp.errCode) && resp.errCode.equals("0000")) {
            if (null != resp.bindCards && resp.bindCards.size() > 0) {
                activity.payOptions = resp.bindCards;
                // The adapter does not refresh itself, so notifyDataSetChanged has to follow
                // setCards.
                activity.payAdapter.setCards(activity.payOptions);
                activity.payAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure, the groupKey field is what gets toasted, and only when it is non-empty.
            if (!TextUtils.isEmpty(resp.groupKey))
                activity.showToast(resp.groupKey);
        }

    }
}
