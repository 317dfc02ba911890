/*
 * Hands each raw reply to handleResponse with transferUpdater, so that updater processes the
 * decoded data.
 */
package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 将响应交给 transferUpdater 处理
 */
class TtfCashInThirdCallback implements ICallBack {
	final ActivityTtfCashIn cashInActivity;

	TtfCashInThirdCallback(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void handleData(byte[] arg0) {
		cashInActivity.handleResponse(arg0, cashInActivity.transferUpdater);
	}

}
