/*
 * Network callback that passes raw response bytes to ActivitySecondPay.handleResponse, paired with
 * the activity's dataListener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SecondPayDataCallback implements ICallBack {
	final ActivitySecondPay activity;

	SecondPayDataCallback(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {

		activity.handleResponse(data, activity.dataListener);
	}

}
