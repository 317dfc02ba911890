/*
 * Dialog action that finishes the whole pay activity hosting the fragment, not only the fragment.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.util.HandleDialogData;

class ClosePayActivityCallback implements HandleDialogData {
    final FragmentBoxPay pay;

    ClosePayActivityCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handle() {
        this.pay.payActivity.finish();
    }
}
