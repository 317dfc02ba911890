/*
 * Passes raw response bytes to the pay activity's handleResponse with the fragment's
 * iUpdateDataGetTimeStamp, which receives the parsed outcome.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class PayHandleResponseCallback implements ICallBack {
    final FragmentBoxPay pay;

    PayHandleResponseCallback(final FragmentBoxPay pay) {
        this.pay = pay;
    }

    @Override
    public void handleData(final byte[] response) {
        this.pay.payActivity.handleResponse(response, this.pay.iUpdateDataGetTimeStamp);
    }
}
