/*
 * Passes raw response bytes to the activity's handleResponse along with its smsUpdater field, and
 * does nothing else.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class TransferCardCallback implements ICallBack {
    final ActivityVATransfer activity;

    TransferCardCallback(ActivityVATransfer activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.smsUpdater);
    }

}
