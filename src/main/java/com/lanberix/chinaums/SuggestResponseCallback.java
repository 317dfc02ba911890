/*
 * Hands the feedback request's response bytes to the activity's handleResponse, paired with
 * iHandler.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class SuggestResponseCallback implements ICallBack {
	final SuggestActivity activity;

	SuggestResponseCallback(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.iHandler);
	}
}
