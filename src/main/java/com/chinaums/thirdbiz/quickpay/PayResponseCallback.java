/*
 * Network callback for the pay request: passes the raw reply bytes to the dialog's handleResponse
 * with payUpdater, and unlike the retry callback it does not keep them in payReply.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

final class PayResponseCallback implements ICallBack {
    
    final ActivityPayDialog dialog;
    
    PayResponseCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleData(byte[] data) {
        dialog.handleResponse(data, dialog.payUpdater);
    }

}
