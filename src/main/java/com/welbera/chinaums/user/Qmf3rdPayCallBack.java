/*
 * Forwards payment reply bytes to the activity's handleResponse, paired with its resultCallback.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class Qmf3rdPayCallBack implements ICallBack {
	Qmf3rdPayCallBack(ActivityQmf3rdPayOrder activityQmf3rdPayOrder) {
		this.activity = activityQmf3rdPayOrder;
	}

	final ActivityQmf3rdPayOrder activity;

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result, activity.resultCallback);
	}
}
