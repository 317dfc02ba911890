/*
 * Raw network callback that forwards received bytes to IcServiceActivity.handleResponse along with
 * that activity's updateCallback listener.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

final class IcServiceResponseCallback implements ICallBack {
    final IcServiceActivity activity;

    IcServiceResponseCallback(IcServiceActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.ICallBack
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.updateCallback);
    }
}
