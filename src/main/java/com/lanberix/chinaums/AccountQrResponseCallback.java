/*
 * Passes raw response bytes to AccountInfoMyQRCode.handleResponse, together with that object's own
 * updateCallback, which receives the parsed result or the error.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class AccountQrResponseCallback implements ICallBack {

    final AccountInfoMyQRCode qrCode;

    AccountQrResponseCallback(AccountInfoMyQRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void handleData(byte[] response) {
        qrCode.handleResponse(response, qrCode.updateCallback);
    }
}
