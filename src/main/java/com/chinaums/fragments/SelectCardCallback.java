/*
 * Passes the raw saved-card query reply to the pay activity's handleResponse, with the fragment's
 * historyDataUpdate as the target.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class SelectCardCallback implements ICallBack {
	final CardPayFragment fragment;

	SelectCardCallback(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void handleData(byte[] bArr) {
		fragment.payActivity.handleResponse(bArr, fragment.historyDataUpdate);
	}
}
