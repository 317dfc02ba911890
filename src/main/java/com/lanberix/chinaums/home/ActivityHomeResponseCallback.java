/*
 * Callback that passes raw response bytes to the home activity's response handler together with
 * its login updater.
 */
package com.lanberix.chinaums.home;

import com.welbera.chinaums.common.callback.ICallBack;

class ActivityHomeResponseCallback implements ICallBack {
	final ActivityHome home ;
	ActivityHomeResponseCallback(ActivityHome home){
		this.home = home;
	}
	@Override
	public void handleData(byte[] datas) {
		home.handleResponse(datas, home.loginUpdater);
	}
}
