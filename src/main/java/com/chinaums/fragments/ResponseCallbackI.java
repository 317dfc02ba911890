/*
 * Passes response bytes to the fragment's pay activity, which handles them with the fragment's
 * cardInfoUpdate listener.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class ResponseCallbackI implements ICallBack {
    final FragmentAccountPay owner;

    ResponseCallbackI(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleData(byte[] data) {
        this.owner.payActivity.handleResponse(data, this.owner.cardInfoUpdate);
    }
}
