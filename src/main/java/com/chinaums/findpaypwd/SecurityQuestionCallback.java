/*
 * Forwards each raw reply buffer to activity.handleResponse, paired with the activity's
 * updateCallback field read at call time.
 */
package com.chinaums.findpaypwd;

import com.welbera.chinaums.common.callback.ICallBack;

class SecurityQuestionCallback implements ICallBack {
	final ActivitySecurityQuestion activity;

	SecurityQuestionCallback(ActivitySecurityQuestion activity) {
		this.activity = activity;
	}

	@Override
	public void handleData(byte[] buf) {
		activity.handleResponse(buf, activity.updateCallback);
	}
}
