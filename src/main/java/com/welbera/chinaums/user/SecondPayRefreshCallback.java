/*
 * Network callback that passes raw response bytes to ActivitySecondPay.handleResponse, paired with
 * the activity's refreshListener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SecondPayRefreshCallback implements ICallBack {
	final ActivitySecondPay activity;

	SecondPayRefreshCallback(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {

		activity.handleResponse(data, activity.refreshListener);
	}

}
