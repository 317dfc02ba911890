/*
 * Hands each raw reply to handleResponse with cardInfoUpdater, which receives the decoded data for
 * the cash-out screen.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 将响应交给 cardInfoUpdater 处理
 */
class TtfCashOutResponseCallback implements ICallBack {
	final ActivityTtfCashOut cashOutActivity;
	TtfCashOutResponseCallback(ActivityTtfCashOut activity){
		cashOutActivity = activity;
	}

	@Override
	public void handleData(byte[] arg0) {
		cashOutActivity.handleResponse(arg0, cashOutActivity.cardInfoUpdater);
	}

}
