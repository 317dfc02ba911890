/*
 * Passes raw reply bytes to the pay-confirm activity's handleResponse, paired with queryUpdate,
 * which interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmResponseCallback implements ICallBack{

	final ActivityTtfPayConfirm activity;

	PayConfirmResponseCallback(ActivityTtfPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result, activity.queryUpdate);
	} 
}
