package com.chinaums.ttf;

import com.welbera.chinaums.common.callback.ICallBack;

class TtfProfitsResponseCallback implements ICallBack{

	final ActivityTtfProfits activity;


	TtfProfitsResponseCallback(ActivityTtfProfits activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] result) {
		// Passes the reply to the activity, with cashOutPageUpdate handling it.
		activity.handleResponse(result, activity.cashOutPageUpdate);
	} 
}
