/*
 * Passes response bytes to the fragment's pay activity, which handles them with the fragment's
 * cardDetailUpdate listener.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class ResponseCallbackL implements ICallBack {
    final FragmentAccountPay owner;

    ResponseCallbackL(FragmentAccountPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleData(byte[] data) {
        this.owner.payActivity.handleResponse(data, this.owner.cardDetailUpdate);
    }
}
