/*
 * Passes raw response bytes to the activity's handleResponse with unbindUpdate, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class UnbindDataCallback implements ICallBack {
    final POSPassportUnBindActivity activity;

    UnbindDataCallback(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.unbindUpdate);
    }
}
