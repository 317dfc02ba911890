/*
 * Passes raw response bytes to the activity's handleResponse along with its defaultUpdater field,
 * and does nothing else.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class TransferCallback implements ICallBack {
    final ActivityVATransfer activity;

    TransferCallback(ActivityVATransfer activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.defaultUpdater);
    }

}
