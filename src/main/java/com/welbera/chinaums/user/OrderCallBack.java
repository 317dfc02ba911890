/*
 * Forwards the raw bytes of an order reply to the activity's handleResponse, paired with its
 * updateListener to process the result.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.ICallBack;

class OrderCallBack implements ICallBack {
	OrderCallBack(ActivityOrderManage activityOrderManage) {
		this.activity = activityOrderManage;
	}

	final ActivityOrderManage activity;

	@Override
	public void handleData(byte[] result) {
		activity.handleResponse(result, activity.updateListener);
	}
}
