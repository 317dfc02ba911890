/*
 * Passes raw response bytes to the activity's handleResponse along with its limitUpdater field,
 * and nothing more.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class TransferFeeCallback implements ICallBack {
	final ActivityVATransfer activity;

	TransferFeeCallback(ActivityVATransfer activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] data) {
		activity.handleResponse(data, activity.limitUpdater);
	}

}
