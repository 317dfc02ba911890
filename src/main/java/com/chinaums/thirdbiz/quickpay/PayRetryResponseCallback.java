package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Keeps the raw response bytes on the dialog (its pay reply) and routes them to its payRetryUpdater.
 */
final class PayRetryResponseCallback implements ICallBack {
    
    final ActivityPayDialog dialog;
    
    PayRetryResponseCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleData(byte[] data) {
        dialog.payReply = data;
        dialog.handleResponse(data, dialog.payRetryUpdater);
    }
    
}
