/*
 * Network callback that forwards the raw upload reply for an online IC card transaction to
 * handleResponse, together with the update_ICCardUploadOnlineTransaction handler.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

class OnlineTransactionUploadCallback implements ICallBack {
    BoxSwipeActivity activity;

    OnlineTransactionUploadCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.update_ICCardUploadOnlineTransaction);
    }
}
