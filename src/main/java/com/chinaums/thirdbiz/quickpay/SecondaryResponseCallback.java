/*
 * Forwards raw response bytes to ActivityPayDialog.handleResponse together with the dialog's
 * orderInfoUpdater field, in the same way as the primary callback.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

final class SecondaryResponseCallback implements ICallBack {
    final ActivityPayDialog dialog;

    SecondaryResponseCallback(ActivityPayDialog payDialog) {
        this.dialog = payDialog;
    }

    @Override
    public void handleData(byte[] response) {
        this.dialog.handleResponse(response, this.dialog.orderInfoUpdater);
    }
}
