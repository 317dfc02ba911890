/*
 * Forwards raw reply bytes to the manager activity's handleResponse, paired with its queryUpdate
 * handler, which interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class ManagerAccountResponseCallback implements ICallBack {

	final ActivityTtfManager activity;

	ManagerAccountResponseCallback(ActivityTtfManager activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] paramArrayOfByte) {
		activity.handleResponse(paramArrayOfByte, activity.queryUpdate);
	}
}
