package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class CardAddCardCallback2 implements ICallBack {
    final MyCardAddCardActivity activity;

    CardAddCardCallback2(final MyCardAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(final byte[] data) {
        // prepaidUpdater is read when data arrives, not when this callback is built.
        activity.handleResponse(data, activity.prepaidUpdater);
    }
}
