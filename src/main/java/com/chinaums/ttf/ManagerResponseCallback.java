/*
 * Hands response bytes, together with the activity's updateData, to
 * ActivityTtfAccountManager.handleResponse for processing.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class ManagerResponseCallback implements ICallBack {
    final ActivityTtfAccountManager parent;

    ManagerResponseCallback(ActivityTtfAccountManager am) {
        this.parent = am;
    }

    @Override
    public void handleData(byte[] b) {
        parent.handleResponse(b, parent.updateData);
    }
}
