/*
 * Passes raw response bytes from an ActivityPayDialog request to the dialog's handleResponse, with
 * checkUpdate as the handler.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

class PayDialogTaskCallback implements ICallBack {
    final ActivityPayDialog dialog;

    PayDialogTaskCallback(ActivityPayDialog activityPayDialog) {
        dialog = activityPayDialog;
    }

    @Override
    public void handleData(byte data[]) {
        dialog.handleResponse(data, dialog.checkUpdate);
    }
}
