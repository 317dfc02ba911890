/*
 * Hands each raw reply's bytes to ActivityResetPayPwd.handleResponse, naming questionUpdater as
 * the updater to use for that reply.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

final class ResetPayPwdAltResponseCallback implements ICallBack {
    final ActivityResetPayPwd activity;

    ResetPayPwdAltResponseCallback(ActivityResetPayPwd activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.questionUpdater);
    }
}
