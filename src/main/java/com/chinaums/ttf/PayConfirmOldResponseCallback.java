/*
 * Passes raw reply bytes to the old pay-confirm activity's handleResponse, paired with
 * queryUpdate, which interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmOldResponseCallback implements ICallBack {

	final ActivityTtfPayConfirmOld activity;

	PayConfirmOldResponseCallback(ActivityTtfPayConfirmOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] paramArrayOfByte) {
		activity.handleResponse(paramArrayOfByte, activity.queryUpdate);
	}
}
