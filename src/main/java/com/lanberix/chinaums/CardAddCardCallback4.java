package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class CardAddCardCallback4 implements ICallBack {
    final MyCardAddCardActivity activity;

    CardAddCardCallback4(final MyCardAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(final byte[] data) {
        // cardInfoUpdater is read when data arrives, not when this callback is built.
        activity.handleResponse(data, activity.cardInfoUpdater);
    }
}
