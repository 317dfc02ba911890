/*
 * Network callback for the SMS code request: passes the raw reply bytes to the dialog's
 * handleResponse with smsUpdater as the handler.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

final class SmsResponseCallback implements ICallBack {
    
    final ActivityPayDialog dialog;
    
    SmsResponseCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleData(byte[] data) {
        dialog.handleResponse(data, dialog.smsUpdater);
    }
}
