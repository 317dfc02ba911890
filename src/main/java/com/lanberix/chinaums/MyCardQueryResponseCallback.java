package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Passes raw response bytes to the activity with update_UnBindCard.
 */
class MyCardQueryResponseCallback implements ICallBack {
	final ActivityMyCard activity;

	MyCardQueryResponseCallback(ActivityMyCard activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] src) {
		activity.handleResponse(src, activity.update_UnBindCard);
	}
}
