package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

/**
 * 将响应交给 fundsUpdateData 处理
 */
class TtfCashInSecondCallback implements ICallBack {
	final ActivityTtfCashIn cashInActivity;

	TtfCashInSecondCallback(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void handleData(byte[] arg0) {
		// Raw reply bytes go to handleResponse, which has fundsUpdateData read them.
		cashInActivity.handleResponse(arg0, cashInActivity.fundsUpdateData);
	}

}
