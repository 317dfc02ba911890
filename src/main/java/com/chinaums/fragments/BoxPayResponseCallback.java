/*
 * Hands the raw box-pay response bytes to the pay activity's handleResponse, naming the fragment's
 * update_payReal as their updater.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class BoxPayResponseCallback implements ICallBack {
	final FragmentBoxPay fragment;

	BoxPayResponseCallback(FragmentBoxPay boxPay) {
		fragment = boxPay;
	}

	@Override
	public final void handleData(byte[] response) {
		fragment.payActivity.handleResponse(response, fragment.update_payReal);
	}
}
