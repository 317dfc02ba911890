/*
 * Forwards each byte array received through ICallBack to the dialog's handleResponse, together
 * with the dialog's smsCodeUpdate object.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

class PayDialogCallback2 implements ICallBack {
    final ActivityPayDialog payDialog;

    PayDialogCallback2(ActivityPayDialog activitypaydialog) {
        payDialog = activitypaydialog;
    }

    @Override
    public void handleData(byte abyte0[]) {
        payDialog. handleResponse(abyte0, payDialog.smsCodeUpdate);
    }

}
