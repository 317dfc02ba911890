/*
 * Forwards the raw reply bytes of the order inquiry to the activity's handleResponse, paired with
 * the activity's updateCallback.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

final class ElectricVoucherCallback implements ICallBack {
	final ElectricVoucherActivity activity;

	ElectricVoucherCallback(ElectricVoucherActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleData(byte[] data) {
		this.activity.handleResponse(data, this.activity.updateCallback);
	}
}
