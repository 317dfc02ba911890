/*
 * Passes raw response bytes to the owning fragment's pay activity, which handles them with the
 * fragment's authUpdate listener.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class AuthResponseCallback implements ICallBack {
    final FragmentAuthPay owner;

    AuthResponseCallback(FragmentAuthPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleData(byte[] data) {
        this.owner.payActivity.handleResponse(data, this.owner.authUpdate);
    }
}
