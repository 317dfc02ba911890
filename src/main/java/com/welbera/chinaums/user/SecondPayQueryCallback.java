/*
 * Network callback that passes raw response bytes to ActivitySecondPay.handleResponse, paired with
 * the activity's queryListener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SecondPayQueryCallback implements ICallBack {
	final ActivitySecondPay activity;

	SecondPayQueryCallback(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {

		activity.handleResponse(data, activity.queryListener);
	}

}
