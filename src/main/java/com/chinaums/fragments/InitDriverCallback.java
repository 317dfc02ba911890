/*
 * Dialog action that calls the pay fragment's initDriver, so the dialog button runs that setup
 * again.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class InitDriverCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    InitDriverCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        this.pay.initDriver();
    }
}
