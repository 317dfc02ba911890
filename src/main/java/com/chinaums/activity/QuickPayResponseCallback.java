/*
 * Delivers each reply to ActivityQuickPayConfirm.handleResponse along with the host's payUpdate
 * handler.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.ICallBack;

class QuickPayResponseCallback implements ICallBack {

	final ActivityQuickPayConfirm activity;

	QuickPayResponseCallback(ActivityQuickPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.payUpdate);

	}

}
