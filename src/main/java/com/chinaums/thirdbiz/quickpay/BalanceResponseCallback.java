/*
 * Network callback for the balance query: hands the raw reply bytes to the dialog's handleResponse
 * with its balanceUpdater, then dismisses the shared loading indicator.
 */
package com.chinaums.thirdbiz.quickpay;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.util.Common;

final class BalanceResponseCallback implements ICallBack {
    
    final ActivityPayDialog dialog;
    
    BalanceResponseCallback(final ActivityPayDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void handleData(byte[] data) {
        dialog.handleResponse(data, dialog.balanceUpdater);
        Common.cancelLoading();
    }
    
}
