/*
 * Forwards the raw bytes of a server reply to the bank-card page's handleResponse, together with
 * that page's updateListener.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

final class BankCardCallBack implements ICallBack {
    final ActivityBankCardInfo activity;

    BankCardCallBack(ActivityBankCardInfo bankCardActivity) {
        activity = bankCardActivity;
    }

    public final void handleData(byte[] data) {
        activity.handleResponse(data, activity.updateListener);
    }
}
