/*
 * Like the first response callback, but routes the bytes to the same handler with the activity's
 * download updater instead.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.callback.ICallBack;

class ActivityHomeSecondResponseCallback implements ICallBack {
	final ActivityHome home ;
	ActivityHomeSecondResponseCallback(ActivityHome home){
		this.home = home;
	}
	@Override
	public void handleData(byte[] datas) {
		home.handleResponse(datas, home.downloadUpdater);
	}
}
