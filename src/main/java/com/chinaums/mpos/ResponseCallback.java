/*
 * Adapts a raw byte reply to the activity: each handleData call passes the bytes, with the
 * IUpdateData fixed at construction, to BoxSwipeActivity.handleResponse.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;

final class ResponseCallback implements ICallBack {
    final BoxSwipeActivity activity;
    final IUpdateData data;

    ResponseCallback(BoxSwipeActivity activity, IUpdateData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void handleData(byte[] _data) {
        this.activity.handleResponse(_data, this.data);
    }
}
