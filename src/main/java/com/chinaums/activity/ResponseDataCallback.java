/*
 * Hands the raw response bytes to the activity's handleResponse and pairs them with its
 * quickPaySmsUpdate callback, which then handles the parsed result.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

final class ResponseDataCallback
implements ICallBack {
    final ActivityNewCardPayConfirm activity;

    ResponseDataCallback(ActivityNewCardPayConfirm quickPayConfirmActivity) {
        this.activity = quickPayConfirmActivity;
    }

    @Override
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.quickPaySmsUpdate);
    }
}
