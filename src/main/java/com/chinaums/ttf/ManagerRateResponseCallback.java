/*
 * Hands raw reply bytes to the manager activity's handleResponse, with statusUpdate as the handler
 * that interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class ManagerRateResponseCallback implements ICallBack {

	final ActivityTtfManager activity;

	ManagerRateResponseCallback(ActivityTtfManager activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] paramArrayOfByte) {
		activity.handleResponse(paramArrayOfByte, activity.statusUpdate);
	}
}
