/*
 * Passes the raw response bytes to the pay activity's handleResponse, naming the fragment's
 * cardQueryUpdater as their updater.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class PayResponseCallback2 implements ICallBack {
	final AccountPayFragment fragment;

	PayResponseCallback2(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleData(byte[] response) {
		fragment.payActivity.handleResponse(response, fragment.cardQueryUpdater);
	}
}
