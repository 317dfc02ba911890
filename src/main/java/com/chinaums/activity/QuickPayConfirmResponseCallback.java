/*
 * Sends every reply to ActivityQuickPayConfirm.handleResponse together with the host's
 * confirmUpdate handler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class QuickPayConfirmResponseCallback implements ICallBack {

	final ActivityQuickPayConfirm activity;

	QuickPayConfirmResponseCallback(ActivityQuickPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.confirmUpdate);

	}

}
