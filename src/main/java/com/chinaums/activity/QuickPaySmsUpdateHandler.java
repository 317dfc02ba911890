/*
 * Reacts to the SMS-send reply without inspecting it. Any reply starts getCodeButton's countdown
 * bound to smsCodeInput and shows a success toast. An error shows a fixed failure message and
 * ignores the message passed in.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class QuickPaySmsUpdateHandler implements IUpdateData {
	final ActivityQuickPayConfirm activity;

	QuickPaySmsUpdateHandler(ActivityQuickPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String message) {
		activity.showToast("短信发送失败，请重新获取短信验证码！");

	}

	@Override
	public void updateUi(Object newInstance) {
		activity.getCodeButton.startCountdown(activity,
				Common.second,
				activity.smsCodeInput, null);

		activity.showToast("短信发送成功，请输入短信验证码!");

	}

}
