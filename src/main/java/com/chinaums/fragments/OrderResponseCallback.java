/*
 * Passes the raw response bytes to the pay activity's handleResponse, naming the fragment's
 * balanceUpdater as their updater.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class OrderResponseCallback implements ICallBack {
	final AccountPayFragment fragment;

	OrderResponseCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleData(byte[] response) {
		fragment.payActivity.handleResponse(response, fragment.balanceUpdater);
	}
}
