/*
 * Passes raw reply bytes to the pay-confirm activity's handleResponse, paired with payUpdate,
 * which interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmRecordResponseCallback implements ICallBack {

	final ActivityTtfPayConfirm activity;

	PayConfirmRecordResponseCallback(ActivityTtfPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] paramArrayOfByte) {
		activity.handleResponse(paramArrayOfByte, activity.payUpdate);
	}
}
