/*
 * Relays raw reply bytes to ActivityPayDialog.handleResponse paired with userInfoUpdater, which
 * acts on the decoded reply.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

final class PayDialogCallBack implements ICallBack {

    final ActivityPayDialog payDialog;

    PayDialogCallBack(ActivityPayDialog dialog) {
        payDialog = dialog;
    }

    @Override
    public void handleData(byte[] data) {
        payDialog.handleResponse(data, payDialog.userInfoUpdater);
    }

}
