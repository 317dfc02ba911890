/*
 * Hands each raw SMS-code reply's bytes to ActivitySecurityVerify.handleResponse, naming
 * smsUpdater as the updater to use for it.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

/** 获取验证码的原始返回 */
final class SecurityVerifyResponseCallback implements ICallBack {
    final ActivitySecurityVerify activity;

    SecurityVerifyResponseCallback(ActivitySecurityVerify activity) {
        this.activity = activity;
    }

    @Override
    public void handleData(byte[] data) {
        activity.handleResponse(data, activity.smsUpdater);
    }
}
