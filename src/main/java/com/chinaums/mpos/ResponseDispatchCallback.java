/*
 * Generic network callback. It keeps one IUpdateData handler chosen at construction and passes
 * every raw reply, together with that handler, to the activity's handleResponse.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;

class ResponseDispatchCallback implements ICallBack {
    private final IUpdateData updateCallback;

    final BoxSwipeActivity activity;

    ResponseDispatchCallback(BoxSwipeActivity activity, IUpdateData updateCallback) {
        this.activity = activity;
        this.updateCallback = updateCallback;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, updateCallback);
    }
}
