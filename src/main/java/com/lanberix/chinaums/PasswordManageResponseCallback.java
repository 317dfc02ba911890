/*
 * Receives raw response bytes and passes them to ActivityPasswordManage.handleResponse with the
 * activity's loginUpdata handler.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PasswordManageResponseCallback implements ICallBack {
	final ActivityPasswordManage activity;

	PasswordManageResponseCallback(ActivityPasswordManage activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] src) {
		activity.handleResponse(src, activity.loginUpdata);
	}
}
