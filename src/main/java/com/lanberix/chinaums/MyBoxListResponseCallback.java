/*
 * Receives raw response bytes and hands them to ActivityMyBox.handleResponse together with the
 * activity's cardBindUpdater.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.ICallBack;

class MyBoxListResponseCallback implements ICallBack {
	final ActivityMyBox activity;

	MyBoxListResponseCallback(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] src) {
		activity.handleResponse(src, activity.cardBindUpdater);
	}
}
