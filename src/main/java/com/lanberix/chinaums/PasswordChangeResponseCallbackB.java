/*
 * Passes raw response bytes to ActivityVAPasswordChange.handleResponse with
 * iUpdateDataGetTimeStamp, the updater that receives this request's parsed result or error
 * message.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PasswordChangeResponseCallbackB implements ICallBack {

    final ActivityVAPasswordChange passwordChange;

    PasswordChangeResponseCallbackB(ActivityVAPasswordChange passwordChange) {
        this.passwordChange = passwordChange;
    }

    @Override
    public void handleData(byte[] response) {
        passwordChange.handleResponse(response, passwordChange.iUpdateDataGetTimeStamp);
    }
}
