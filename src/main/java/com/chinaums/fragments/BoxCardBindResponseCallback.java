/*
 * Hands raw response bytes to the pay activity's handleResponse together with the fragment's
 * iUpdateDataBoxAndCardBind, which receives the outcome.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class BoxCardBindResponseCallback implements ICallBack {
    final FragmentBoxPay pay;

    BoxCardBindResponseCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleData(final byte[] response) {
        this.pay.payActivity.handleResponse(response, this.pay.iUpdateDataBoxAndCardBind);
    }
}
