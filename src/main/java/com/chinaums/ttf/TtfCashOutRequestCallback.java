/*
 * Hands each raw reply of this request to handleResponse, with balanceUpdater as the handler for
 * the decoded data on the cash-out screen.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 将响应交给 balanceUpdater 处理
 */
class TtfCashOutRequestCallback implements ICallBack {
	final ActivityTtfCashOut cashOutActivity;

	TtfCashOutRequestCallback(ActivityTtfCashOut activity) {
		cashOutActivity = activity;
	}

	@Override
	public void handleData(byte[] arg0) {
		cashOutActivity.handleResponse(arg0, cashOutActivity.balanceUpdater);
	}

}
