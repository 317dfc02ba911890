/*
 * On a successful send-code reply, starts the send button's countdown for Common.second, tied to
 * the code input and next button, then toasts that the SMS was sent; errors only toast.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class SecretKeySmsUpdateCallback  implements IUpdateData{
	final ActivityGetSecretKey activity;

	SecretKeySmsUpdateCallback(ActivityGetSecretKey activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		this.activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object response) {
		this.activity.sendCodeButton.startCountdown(this.activity, Common.second, this.activity.codeInput, this.activity.nextButton);
		this.activity.showToast("短信发送成功，请输入短信验证码!");
	}
}
