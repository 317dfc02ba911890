/*
 * Passes response bytes to the fragment's pay activity, which handles them with the fragment's
 * cardListUpdate listener.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class ResponseCallbackN implements ICallBack {
    final FragmentAccountPay owner;

    ResponseCallbackN(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleData(byte[] data) {
        this.owner.payActivity.handleResponse(data, this.owner.cardListUpdate);
    }
}
