/*
 * Reply handler for an SMS request from ActivitySecondPay: a successful reply toasts a fixed
 * notice, and errors toast the server's text.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.IUpdateData;

class SmsNoticeHandler implements IUpdateData {

	final ActivitySecondPay activity;

	SmsNoticeHandler(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void updateUi(Object data) {

		activity.showToast("请注意查收您的短信");
	}

	@Override
	public void handleErrorData(String errorInfo) {
		activity.showToast(errorInfo);
	}
}
