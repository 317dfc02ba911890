/*
 * Opens the unbind screen for a card row. The adapter passes the row's tag, which must be a
 * PrePaidCardBin, and the card is sent on in the data extra.
 */
package com.lanberix.chinaums;

import android.content.Intent;

import com.welbera.chinaums.common.adapter.PrePaidMyCardAdapter.UnbindCallback;
import com.welbera.chinaums.common.model.PrePaidCardBin;

class PrePaidUnbindCardCallback implements UnbindCallback {

    final ActivityPrePaidMyCard activity;

    PrePaidUnbindCardCallback(ActivityPrePaidMyCard activity) {
        this.activity = activity;
    }

    @Override
    public void onUnbind(Object tag) {
        PrePaidCardBin pWCard = (PrePaidCardBin) tag;
        Intent intent = new Intent(this.activity, PrePaidUnBindCardActivity.class);
        intent.putExtra("data", pWCard);
        // Started for a result with request code 0, so ActivityPrePaidMyCard receives a result
        // when the unbind screen closes.
        activity.startActivityForResult(intent, 0);
    }
}
