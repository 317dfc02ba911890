/*
 * Hands raw reply bytes to the manager activity's handleResponse, with cardUpdate as the handler
 * that interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class ManagerDetailResponseCallback implements ICallBack {

	final ActivityTtfManager activity;

	ManagerDetailResponseCallback(ActivityTtfManager activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result, activity.cardUpdate);
	}
}
