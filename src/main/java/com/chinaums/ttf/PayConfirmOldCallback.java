/*
 * Passes raw reply bytes to the old pay-confirm activity's handleResponse, paired with payUpdate
 * to interpret them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmOldCallback implements ICallBack{

	final ActivityTtfPayConfirmOld activity;


	PayConfirmOldCallback(ActivityTtfPayConfirmOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result, activity.payUpdate);
	} 
}
