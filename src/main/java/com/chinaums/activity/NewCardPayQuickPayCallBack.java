package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Forwards quick-pay response bytes to the activity, paired with quickPayUpdate.
 */
class NewCardPayQuickPayCallBack implements ICallBack {
    final ActivityNewCardPayConfirm activity;

    NewCardPayQuickPayCallBack(ActivityNewCardPayConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.quickPayUpdate);
    }
}
