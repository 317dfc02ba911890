/*
 * Hands every reply to ActivityNewCardPayConfirm.handleResponse with the host's payInfoUpdate
 * handler as the processor.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class NewCardSecondResponseCallback implements ICallBack {

	final ActivityNewCardPayConfirm activity;

	NewCardSecondResponseCallback(ActivityNewCardPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.payInfoUpdate);

	}

}
