/*
 * Receives the raw response body of the update-check request and hands it to the manager's parser
 * along with its update handler.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class ResponseCallback implements ICallBack {
	
	final UpdateManager manager;

	ResponseCallback(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleData(byte[] responseBody) {
		this.manager.handleResponse(responseBody, this.manager.updateHandler);
	}
}
