/*
 * When the callback receives bytes, it forwards them to the activity's handleResponse. The
 * activity's iUpdateDataGetTimeStamp field is passed along with them as the second argument.
 */
package com.welbera.chinaums.querybalance.ui;

import com.welbera.chinaums.common.callback.ICallBack;

class TimestampCallback implements ICallBack {
	final SwipeCardActivity activity;

	TimestampCallback(SwipeCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] bytes) {
		this.activity.handleResponse(bytes, this.activity.iUpdateDataGetTimeStamp);
	}
}
