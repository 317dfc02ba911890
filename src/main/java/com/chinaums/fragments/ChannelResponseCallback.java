/*
 * Passes the raw response bytes to the pay activity's handleResponse, naming the fragment's
 * bindCardUpdater as the updater for them.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class ChannelResponseCallback implements ICallBack {
	final AccountPayFragment fragment;

	ChannelResponseCallback(AccountPayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleData(byte[] response) {
		this.fragment.payActivity.handleResponse(
				response,
				this.fragment.bindCardUpdater);
	}

}
