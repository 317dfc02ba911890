/*
 * Receives raw response bytes and passes them to ActivityPrePaidMyCard.handleResponse together
 * with the activity's updater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PrePaidMyCardResponseCallback implements ICallBack {
	final ActivityPrePaidMyCard activity;

	PrePaidMyCardResponseCallback(ActivityPrePaidMyCard activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] src) {
		activity.handleResponse(src, activity.updater);
	}
}
