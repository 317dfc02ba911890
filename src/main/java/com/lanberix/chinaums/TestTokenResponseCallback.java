/*
 * Hands the token request's response bytes to the test activity's handleResponse, paired with
 * refreshTokenUpdater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class TestTokenResponseCallback implements ICallBack {
	final TestActivityUserTokenInterface activity;

	TestTokenResponseCallback(TestActivityUserTokenInterface activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] message) {
		activity.handleResponse(message, activity.refreshTokenUpdater);
	}
}
