/*
 * Passes raw reply bytes to the old pay-confirm activity's handleResponse, paired with
 * cashOutUpdate, which interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmOldFeeResponseCallback implements ICallBack {

	final ActivityTtfPayConfirmOld activity;

	PayConfirmOldFeeResponseCallback(ActivityTtfPayConfirmOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] paramArrayOfByte) {
		activity.handleResponse(paramArrayOfByte, activity.cashOutUpdate);
	}
}
