package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmLimitResponseCallback implements ICallBack {

	final ActivityTtfPayConfirm activity;

	PayConfirmLimitResponseCallback(ActivityTtfPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		// Passes the raw reply to the activity, with cashOutNormalUpdate handling it.
		activity.handleResponse(data, activity.cashOutNormalUpdate);
	}
}
