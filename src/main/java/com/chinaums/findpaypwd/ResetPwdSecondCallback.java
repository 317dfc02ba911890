/*
 * Forwards each raw reply buffer to activity.handleResponse, paired with the activity's
 * resetResultUpdater field read at call time.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

class ResetPwdSecondCallback implements ICallBack {
	final ActivityResetPayPwd activity;

	ResetPwdSecondCallback(ActivityResetPayPwd activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] buf) {
		activity.handleResponse(buf, activity.resetResultUpdater);
	}
}
