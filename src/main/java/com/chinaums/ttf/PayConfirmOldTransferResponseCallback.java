/*
 * Passes raw reply bytes to the old pay-confirm activity's handleResponse, paired with
 * cashInUpdate, which interprets them.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class PayConfirmOldTransferResponseCallback implements ICallBack{

	final ActivityTtfPayConfirmOld activity;


	PayConfirmOldTransferResponseCallback(ActivityTtfPayConfirmOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result, activity.cashInUpdate);
	} 

	
}
