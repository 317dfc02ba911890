/*
 * Passes response bytes to FragmentBoxPay's pay activity, which handles them with the fragment's
 * update_payReal listener.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class UpdatePayRealCallback implements ICallBack {
    final FragmentBoxPay owner;

    UpdatePayRealCallback(FragmentBoxPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleData(byte[] data) {
        this.owner.payActivity.handleResponse(data, this.owner.update_payReal);
    }
}
