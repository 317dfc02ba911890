/*
 * Passes raw reply bytes to the pay-confirm activity's handleResponse, paired with cashInUpdate,
 * which interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmProfitResponseCallback implements ICallBack {

	final ActivityTtfPayConfirm activity;

	PayConfirmProfitResponseCallback(ActivityTtfPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.cashInUpdate);
	}
}
