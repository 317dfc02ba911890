/*
 * Raw network callback that forwards received bytes to BoxSwipeActivity.handleResponse, which
 * decodes them with the update_ICCardUploadOnlineTransaction listener.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

final class BoxSwipeOnlineTransactionCallback implements ICallBack {
    final BoxSwipeActivity activity;

    BoxSwipeOnlineTransactionCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override // com.welbera.chinaums.common.callback.ICallBack
    public final void handleData(byte[] data) {
        this.activity.handleResponse(data, this.activity.update_ICCardUploadOnlineTransaction);
    }
}
