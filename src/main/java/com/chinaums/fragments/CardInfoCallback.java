/*
 * Passes the raw card-bin lookup reply to the pay activity's handleResponse, with the fragment's
 * CardInfoUpdate as the target.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class CardInfoCallback implements ICallBack {
	final CardPayFragment fragment;

    CardInfoCallback(CardPayFragment cardPayFragment) {
        fragment = cardPayFragment;
    }

    @Override
    public final void handleData(byte data[]) {
        fragment.payActivity.handleResponse(data, fragment.cardInfoUpdate);
    }
}
