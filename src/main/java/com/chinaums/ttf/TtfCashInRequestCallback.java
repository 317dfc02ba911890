/*
 * Hands each raw reply of this request to handleResponse, with balanceUpdater as the handler for
 * the decoded data.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 将响应交给 balanceUpdater 处理
 */
class TtfCashInRequestCallback implements ICallBack {
	final ActivityTtfCashIn cashInActivity;

	TtfCashInRequestCallback(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void handleData(byte[] arg0) {
		cashInActivity.handleResponse(arg0, cashInActivity.balanceUpdater);
	}

}
