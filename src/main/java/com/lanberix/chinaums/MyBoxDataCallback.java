/*
 * Forwards raw response bytes to ActivityMyBox.handleResponse with the activity's fixed
 * boxDetailUpdater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class MyBoxDataCallback implements ICallBack {
    final ActivityMyBox boxActivity;

    MyBoxDataCallback(ActivityMyBox box) {
        boxActivity = box;
    }

    @Override
    public void handleData(byte[] data) {
        boxActivity.handleResponse(data, boxActivity.boxDetailUpdater);
    }
}
