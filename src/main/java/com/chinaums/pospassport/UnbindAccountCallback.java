/*
 * Passes raw response bytes to the activity's handleResponse with submitUpdate, which then
 * processes the decoded reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class UnbindAccountCallback implements ICallBack {
    final POSPassportUnBindActivity activity;

    UnbindAccountCallback(POSPassportUnBindActivity unbindActivity) {
        activity = unbindActivity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.submitUpdate);
    }
}
