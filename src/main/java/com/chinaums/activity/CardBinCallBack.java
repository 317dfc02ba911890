/*
 * Passes raw response bytes to ActivityCardPayList.handleResponse together with that activity's
 * cardBinUpdate handler, so decoding and dispatch stay in the activity.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class CardBinCallBack implements ICallBack {
    final ActivityCardPayList activity;

    CardBinCallBack(ActivityCardPayList activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.cardBinUpdate);
    }
}
