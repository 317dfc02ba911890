package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Card-bin lookup bytes go to payActivity, with fragment.cardInfoUpdate as the parser.
 */
final class CardInfoCallback implements ICallBack {
	final CardPayFragment fragment;

    CardInfoCallback(CardPayFragment paramCardPayFragment) {
        fragment = paramCardPayFragment;
    }

    @Override
    public final void handleData(byte paramArrayOfByte[]) {
        fragment.payActivity.handleResponse(paramArrayOfByte, fragment.cardInfoUpdate);
    }
}
