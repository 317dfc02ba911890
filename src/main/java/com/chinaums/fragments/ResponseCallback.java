/*
 * Passes the raw response bytes to the pay activity's handleResponse, naming the fragment's
 * boundCardUpdater as their updater.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class ResponseCallback implements ICallBack {
	final AccountPayFragment fragment;

	ResponseCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleData(byte[] response) {
		fragment.payActivity.handleResponse(response, fragment.boundCardUpdater);
	}
}
