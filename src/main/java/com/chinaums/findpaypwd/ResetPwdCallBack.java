package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 重置密码响应监听
 */
final class ResetPwdCallBack implements ICallBack {
    final ActivityResetPayPwd pwdPage;

    ResetPwdCallBack(ActivityResetPayPwd resetPayPwdPage) {
        pwdPage = resetPayPwdPage;
    }

    /**
     * The timestamp reply goes to verifyUpdater, not commonInfoUpdater.
     */
    public final void handleData(byte[] data) {
        pwdPage.handleResponse(data, pwdPage.verifyUpdater);
    }
}
