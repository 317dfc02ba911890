/*
 * Network callback that passes raw response bytes to ActivitySecondPaySelect.handleResponse,
 * paired with the activity's queryUpdate listener.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class SecondPaySelectCallback implements ICallBack {
	final ActivitySecondPaySelect activity;

	SecondPaySelectCallback(ActivitySecondPaySelect activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.queryUpdate);
	}

}
