/*
 * Like the other cash-out callback, but it routes raw responses to handleResponse with
 * limitUpdater.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

final class CashOutSecondaryCallBack implements ICallBack {
	final ActivityTtfCashOut activity;

	CashOutSecondaryCallBack(ActivityTtfCashOut activity) {
		this.activity = activity;
	}

	@Override
	public final void handleData(byte[] data) {

		activity.handleResponse(data, activity.limitUpdater);
	}
}
