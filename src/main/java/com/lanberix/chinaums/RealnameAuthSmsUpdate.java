/*
 * When the SMS code request succeeds, starts the smsCodeButton countdown for Common.second, tied
 * to smsCodeInput, and toasts a reminder. Errors go to a dialog instead.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class RealnameAuthSmsUpdate implements IUpdateData {
	final ActivityVARealnameAuth activity;

	RealnameAuthSmsUpdate(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showDialog(error);
	}

	@Override
	public void updateUi(final Object o) {
		activity.smsCodeButton.startCountdown(activity, Common.second, activity.smsCodeInput, null);
		activity.showToast("请注意查收您的短信");
	}

}
