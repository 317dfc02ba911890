/*
 * When the SMS request succeeds, starts the smsCodeSender countdown for Common.second, bound to
 * smsCodeInput, and toasts a reminder to check messages. Errors only show a toast.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class TransferSmsUpdate implements IUpdateData {
	final ActivityVATransfer activity;

	TransferSmsUpdate(ActivityVATransfer activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		activity.smsCodeSender.startCountdown(activity, Common.second, activity.smsCodeInput, null);
		activity.showToast("请注意查收您的短信");
	}
}
