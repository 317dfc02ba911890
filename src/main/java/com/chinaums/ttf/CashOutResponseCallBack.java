/*
 * Passes each raw response to ActivityTtfCashOut.handleResponse with the activity's
 * receiveDateUpdater.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CashOutResponseCallBack implements ICallBack {
	final ActivityTtfCashOut activity;

	CashOutResponseCallBack(ActivityTtfCashOut activity) {
		this.activity = activity;
	}

	@Override
	public final void handleData(byte[] data) {

		activity.handleResponse(data, activity.receiveDateUpdater);
	}
}
