/*
 * Sends the response bytes from the Quancun request to the activity, along with the activity's
 * update callback.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

class QuancunCallback implements ICallBack {
	final QuancunActivity activity;

	QuancunCallback(QuancunActivity activity) {
		this.activity = activity;
	}


	public void handleData(byte[] httpData) {
		// 处理返回
		this.activity.handleResponse(httpData, this.activity.updateCallback);
	}
}
