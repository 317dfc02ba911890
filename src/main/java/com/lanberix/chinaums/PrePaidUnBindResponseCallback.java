/*
 * Hands the unbind submission's response bytes to the activity's handleResponse, paired with
 * submitUpdateData.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class PrePaidUnBindResponseCallback implements ICallBack {

	final PrePaidUnBindCardActivity activity;

	PrePaidUnBindResponseCallback(PrePaidUnBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.submitUpdateData);
	}
}
