/*
 * Forwards raw response bytes to ActivityPayDialog.handleResponse, passing them together with the
 * dialog's balanceQueryUpdater field.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

final class PrimaryResponseCallback implements ICallBack {
    final ActivityPayDialog dialog;
    
    PrimaryResponseCallback(ActivityPayDialog payDialog) {
        this.dialog = payDialog;
    }    

    @Override
    public void handleData(byte[] response) {
        dialog.handleResponse(response, dialog.balanceQueryUpdater);
    }
}
