/*
 * Hands each raw reply to handleResponse with transferUpdater, which receives the decoded data for
 * the cash-out screen.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 将响应交给 transferUpdater 处理
 */
class TtfCashOutSecondCallback implements ICallBack {
	final ActivityTtfCashOut cashOutActivity;
	
	TtfCashOutSecondCallback(ActivityTtfCashOut activity){
		cashOutActivity = activity;
	}

	@Override
	public void handleData(byte[] arg0) {
		cashOutActivity.handleResponse(arg0, cashOutActivity.transferUpdater);
	}

}
