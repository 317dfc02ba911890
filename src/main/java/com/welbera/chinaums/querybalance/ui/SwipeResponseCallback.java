/*
 * Adapts the raw byte callback to the activity. Each received byte array goes to handleResponse
 * together with the IUpdateData handler fixed at construction, so each reply is routed to the
 * handler chosen for that request.
 */
package com.welbera.chinaums.querybalance.ui;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;

class SwipeResponseCallback implements ICallBack {
    private final IUpdateData updateData;
    final SwipeCardActivity activity;

    SwipeResponseCallback(SwipeCardActivity activity, IUpdateData updateData) {
        this.activity = activity;
        this.updateData = updateData;
    }

    @Override
    public void handleData(byte[] data) {
        this.activity.handleResponse(data, this.updateData);
    }
}
