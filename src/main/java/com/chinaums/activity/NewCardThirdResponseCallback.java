/*
 * Forwards each reply's bytes to ActivityNewCardPayConfirm.handleResponse, using the host's
 * commonUpdate handler to process them.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class NewCardThirdResponseCallback implements ICallBack {

	final ActivityNewCardPayConfirm activity;

	NewCardThirdResponseCallback(ActivityNewCardPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.commonUpdate);
	}

}
