/*
 * Network callback that hands the raw payment reply to handleResponse, together with the
 * activity's update_payReal handler.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

class PayRealCallback implements ICallBack {
    final BoxSwipeActivity activity;

    PayRealCallback(BoxSwipeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.update_payReal);
    }
}
