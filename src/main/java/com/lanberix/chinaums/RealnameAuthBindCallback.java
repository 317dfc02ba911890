/*
 * Passes raw response bytes to the activity's handleResponse along with its bankListUpdate field,
 * and does nothing else.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class RealnameAuthBindCallback implements ICallBack {
	final ActivityVARealnameAuth activity;

	RealnameAuthBindCallback(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.bankListUpdate);
	}

}
