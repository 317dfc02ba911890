/*
 * Passes the raw timestamp reply to the activity's handleResponse together with the fragment's
 * iUpdateDataGetTimeStampSwipeCard handler.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

final class TimeStampSwipeCallback implements ICallBack {
	final FragmentBoxPay owner;

	TimeStampSwipeCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleData(byte[] data) {
		owner.payActivity.handleResponse(data, owner.iUpdateDataGetTimeStampSwipeCard);
	}
}
