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
     * The timestamp reply goes to commonInfoUpdater, which encrypts the new password and submits it.
     */
    public final void handleData(byte[] data) {
        pwdPage.handleResponse(data, pwdPage.commonInfoUpdater);
    }
}
