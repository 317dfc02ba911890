/*
 * Hands the raw timestamp response bytes to the pay activity's handleResponse, naming the
 * fragment's iUpdateDataGetTimeStamp as their updater.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class BoxPayTimeStampCallback implements ICallBack {
	final FragmentBoxPay fragment;

	BoxPayTimeStampCallback(FragmentBoxPay boxPay) {
		fragment = boxPay;
	}

	@Override
	public final void handleData(byte[] response) {
		fragment.payActivity.handleResponse(response, fragment.iUpdateDataGetTimeStamp);
	}
}
