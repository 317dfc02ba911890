package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * Passes the raw timestamp response bytes to the activity with iUpdateDataGetTimeStamp.
 */
class SecondPayTimeStampCallback implements ICallBack {
	final ActivitySecondPay activity;

	SecondPayTimeStampCallback(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {

		activity.handleResponse(data, activity.iUpdateDataGetTimeStamp);
	}

}
