/*
 * Forwards reply bytes to ActivityGetSecretKey.handleResponse, pairing them with sendCodeUpdater,
 * which handles the decoded result.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SecretKeySmsCallback implements ICallBack{
	final ActivityGetSecretKey activity;

	SecretKeySmsCallback(ActivityGetSecretKey activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		this.activity.handleResponse(data, this.activity.sendCodeUpdater);
	}
}
