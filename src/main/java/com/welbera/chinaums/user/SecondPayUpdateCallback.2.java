package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Passes the raw response bytes to the activity with updateListener.
 */
class SecondPayUpdateCallback implements ICallBack {
	final ActivitySecondPay activity;

	SecondPayUpdateCallback(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {

		activity.handleResponse(data, activity.updateListener);
	}

}
