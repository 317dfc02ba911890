/*
 * Passes the raw pay-center channel reply to the pay activity's handleResponse, with the
 * fragment's QuickPayUpdate as the target.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class QuickPayCallback implements ICallBack {
	final CardPayFragment fragment;

	QuickPayCallback(CardPayFragment cardPayFragment) {
		fragment = cardPayFragment;
	}

	@Override
	public final void handleData(byte[] bytes) {
		fragment.payActivity.handleResponse(bytes, fragment.quickPayUpdate);
	}
}
