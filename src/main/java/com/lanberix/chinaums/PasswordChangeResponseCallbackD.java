/*
 * Passes raw response bytes to ActivityVAPasswordChange.handleResponse with update, the updater
 * that receives this request's parsed result or error message.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PasswordChangeResponseCallbackD implements ICallBack {

    final ActivityVAPasswordChange passwordChange;

    PasswordChangeResponseCallbackD(ActivityVAPasswordChange passwordChange) {
        this.passwordChange = passwordChange;
    }

    @Override
    public void handleData(byte[] response) {
        passwordChange.handleResponse(response, passwordChange.update);
    }
}
