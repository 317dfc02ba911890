/*
 * Takes the raw reply bytes from InfoTask and passes them to the activity's handleResponse along
 * with its updateListener.
 */
package com.welbera.chinaums.ilife.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class ResponseCallback implements ICallBack {
	final ActivityAuthInfoChange activity;
	
	ResponseCallback(ActivityAuthInfoChange ctx){
		activity = ctx;
	}

	@Override
	public void handleData(byte[] results) {
		activity.handleResponse(results, activity.updateListener);
	}
}
