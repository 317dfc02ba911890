/*
 * Passes raw response bytes to the activity's handleResponse along with its smsUpdate field.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class RealnameAuthIdCallback implements ICallBack {
	final ActivityVARealnameAuth activity;

	RealnameAuthIdCallback(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.smsUpdate);
	}

}
