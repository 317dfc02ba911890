/*
 * Forwards the raw response bytes from the box swipe request to the activity, together with the
 * activity's own update callback.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.callback.ICallBack;

class BoxSwipeCallback implements ICallBack {
	final BoxSwipeActivity activity;

	BoxSwipeCallback(BoxSwipeActivity activity) {
		this.activity = activity;
	}

	public void handleData(byte[] data) {
		this.activity.handleResponse(data, this.activity.iUpdateDataGetTimeStamp);
	}
}
