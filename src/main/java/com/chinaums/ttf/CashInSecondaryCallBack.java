/*
 * Like CashInResponseCallBack, but it hands each raw response to handleResponse with
 * tradingLimitUpdateData instead.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CashInSecondaryCallBack implements ICallBack {
	final ActivityTtfCashIn activity;

	CashInSecondaryCallBack(ActivityTtfCashIn activity) {
		this.activity = activity;
	}

	@Override
	public final void handleData(byte[] data) {

		activity.handleResponse(data, activity.tradingLimitUpdateData);
	}

}
