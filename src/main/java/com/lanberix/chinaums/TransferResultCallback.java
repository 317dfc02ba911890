/*
 * Passes raw response bytes to the activity's handleResponse along with its transferUpdater field,
 * and does nothing else.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class TransferResultCallback implements ICallBack {
    final ActivityVATransfer activity;

    TransferResultCallback(ActivityVATransfer activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.transferUpdater);
    }

}
