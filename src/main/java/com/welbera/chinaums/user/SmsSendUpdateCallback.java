/*
 * Handles the find-password send-code reply. Success starts the send button's countdown for
 * Common.second with no next button, shows a toast and sets the static ActivityFindPass.codeSent
 * flag. Errors show a dialog and report pwd_edit_failed.
 */
package com.welbera.chinaums.user;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class SmsSendUpdateCallback  implements IUpdateData{
	final ActivityFindPass activity;

	SmsSendUpdateCallback(ActivityFindPass activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		this.activity.showDialog(errorMsg);
		EventReporter.onEvent(this.activity, "pwd_edit_failed");
	}

	@Override
	public void updateUi(Object response) {
		this.activity.sendCodeButton.startCountdown(this.activity, Common.second, this.activity.codeInput, null);
		this.activity.showToast("短信发送成功，请输入短信验证码!");
		ActivityFindPass.codeSent = true;
	}
}
