/*
 * Passes the raw HTTP response bytes to the IC service activity, which parses them through its
 * update callback.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

class IcServiceCallback implements ICallBack {
	final IcServiceActivity activity;

	IcServiceCallback(IcServiceActivity activity) {
		this.activity = activity;
	}

	public void handleData(byte[] httpData) {
		this.activity.handleResponse(httpData, this.activity.updateCallback);
	}
}
