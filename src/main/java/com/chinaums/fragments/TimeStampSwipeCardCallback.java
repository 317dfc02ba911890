/*
 * Passes response bytes to FragmentBoxPay's pay activity, which handles them with the fragment's
 * iUpdateDataGetTimeStampSwipeCard listener.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class TimeStampSwipeCardCallback implements ICallBack {
    final FragmentBoxPay owner;

    TimeStampSwipeCardCallback(FragmentBoxPay fragment) {
        owner = fragment;
    }

    @Override
    public void handleData(byte[] data) {
        this.owner.payActivity.handleResponse(data, this.owner.iUpdateDataGetTimeStampSwipeCard);
    }
}
