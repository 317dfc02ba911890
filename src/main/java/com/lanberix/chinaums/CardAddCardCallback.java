package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class CardAddCardCallback implements ICallBack {
    final MyCardAddCardActivity activity;
    
    CardAddCardCallback(final MyCardAddCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(final byte[] data) {
        // bindCardUpdater is read when data arrives, not when this callback is built.
        activity.handleResponse(data, activity.bindCardUpdater);
    }
}
