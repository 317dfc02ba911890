/*
 * Forwards the real-name response to the fragment's realNameUpdater, then closes the loading
 * indicator.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;

/**
 * 实名验证回调
 */
final class LoadingResponseCallback implements ICallBack {
	final AccountPayFragment fragment;

	LoadingResponseCallback(AccountPayFragment accountPayFragment) {
		this.fragment = accountPayFragment;
	}

	@Override
	public final void handleData(byte[] response) {
		((BasicActivity) this.fragment.getActivity()).handleResponse(
				response,
				this.fragment.realNameUpdater);
		// This runs after handleResponse returns, so the indicator stays up while the data is
		// handled and is closed whatever the data held.
		Common.cancelLoading();
	}
}
