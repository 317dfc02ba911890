/*
 * Passes the raw save-card reply to the pay activity's handleResponse, with historyLogUpdate, a
 * HistoryDataUpdate, as the target.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class HistoryLogCallback implements ICallBack {
	final CardPayFragment fragment;

	HistoryLogCallback(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void handleData(byte[] bArr) {
		fragment.payActivity.handleResponse(bArr, fragment.historyLogUpdate);
	}
}
