/*
 * Dialog action that finishes the pay activity hosting the fragment; it behaves exactly like
 * ClosePayActivityCallback.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class ClosePayActivityRetryCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    ClosePayActivityRetryCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        this.pay.payActivity.finish();
    }
}
