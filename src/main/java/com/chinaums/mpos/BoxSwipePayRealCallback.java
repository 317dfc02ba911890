/*
 * Raw network callback that passes received bytes to BoxSwipeActivity.handleResponse, which
 * decodes them with the update_payReal listener.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

final class BoxSwipePayRealCallback implements ICallBack {
    final BoxSwipeActivity activity;

    BoxSwipePayRealCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.ICallBack
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.update_payReal);
    }
}
