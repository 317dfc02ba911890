/*
 * Passes raw response bytes to the activity's handleResponse along with its payeeUpdater field,
 * and does nothing else.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class TransferPayeeCallback implements ICallBack {
    final ActivityVATransfer activity;

    TransferPayeeCallback(ActivityVATransfer activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.payeeUpdater);
    }

}
