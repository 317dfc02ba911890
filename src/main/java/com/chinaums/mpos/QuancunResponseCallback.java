/*
 * Raw network callback that forwards received bytes to QuancunActivity.handleResponse along with
 * that activity's updateCallback listener.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuancunResponseCallback implements ICallBack {
    final QuancunActivity activity;

    QuancunResponseCallback(QuancunActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.ICallBack
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.updateCallback);
    }
}
