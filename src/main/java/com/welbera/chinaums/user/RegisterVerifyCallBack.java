/*
 * Forwards registration verification reply bytes to the activity's handleResponse with its
 * iRegisterUpdateData listener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class RegisterVerifyCallBack implements ICallBack {
	RegisterVerifyCallBack(ActivityRegister activityRegister) {
		this.activity = activityRegister;
	}

	final ActivityRegister activity;

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result, activity.iRegisterUpdateData);
	}
}
