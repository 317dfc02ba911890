/*
 * Like MyBoxDataCallback, it forwards response bytes to ActivityMyBox.handleResponse, but pairs
 * them with an IUpdateData passed in at construction rather than a fixed field.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;

class MyBoxUpdateCallback2 implements ICallBack {
    final ActivityMyBox boxActivity;
    private final IUpdateData updateCallback;

    MyBoxUpdateCallback2(ActivityMyBox box, IUpdateData data) {
        boxActivity = box;
        updateCallback = data;
    }

    @Override
    public void handleData(byte[] data) {
        boxActivity.handleResponse(data, updateCallback);
    }
}
