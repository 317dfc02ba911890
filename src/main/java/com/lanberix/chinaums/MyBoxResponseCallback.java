/*
 * Receives raw response bytes and passes them to ActivityMyBox.handleResponse with the activity's
 * unbindUpdater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class MyBoxResponseCallback implements ICallBack {
	final ActivityMyBox activity;

	MyBoxResponseCallback(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] src) {
		activity.handleResponse(src, activity.unbindUpdater);
	}
}
