/*
 * Raw network callback that forwards received bytes to handleResponse with
 * iUpdateDataGetTimeStamp, so the reply is decoded by the timestamp listener.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

final class BoxSwipeResponseCallback implements ICallBack {
    final BoxSwipeActivity activity;

    BoxSwipeResponseCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.ICallBack
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.iUpdateDataGetTimeStamp);
    }
}
