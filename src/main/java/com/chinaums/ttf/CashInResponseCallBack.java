/*
 * Passes each raw response to ActivityTtfCashIn.handleResponse, paired with the activity's
 * bindCardUpdateData updater.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CashInResponseCallBack implements ICallBack {
	final ActivityTtfCashIn activity;

	CashInResponseCallBack(ActivityTtfCashIn activity) {
		this.activity = activity;
	}

	@Override
	public final void handleData(byte[] data) {

		activity.handleResponse(data, activity.bindCardUpdateData);
	}
}
