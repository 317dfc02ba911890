/*
 * Receives raw response bytes and passes them to ActivityPasswordChange.handleResponse with the
 * activity's update handler.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PasswordChangeResponseCallback implements ICallBack {
	final ActivityPasswordChange activity;

	PasswordChangeResponseCallback(ActivityPasswordChange activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] src) {
		activity.handleResponse(src, activity.update);
	}
}
