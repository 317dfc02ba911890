/*
 * Passes each received reply to ActivityNewCardPayConfirm.handleResponse, naming the host's
 * creditCardUpdate handler to process it.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class NewCardFirstResponseCallback implements ICallBack {

	final ActivityNewCardPayConfirm activity;

	NewCardFirstResponseCallback(ActivityNewCardPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.creditCardUpdate);

	}

}
