/*
 * Runs after parseEncryptedJson turns the raw reply into a string that DcKeyResponse parses. The
 * countdown binds smsCodeButton to smsCodeEdit for Common.second. Failures show errorInfo only
 * when it is non-empty, and transport errors show their message as a toast.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.DcKeyResponse;

/**
 * Handles the SMS-send reply. On "0000" it stores dcKey on the host and starts the resend
 * countdown.
 */
class NewCardSmsUpdateHandler implements IUpdateData {

	final ActivityNewCardPayConfirm activity;

	NewCardSmsUpdateHandler(ActivityNewCardPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String message) {

		activity.showToast(message);

	}

	@Override
	public void updateUi(Object newInstance) {
		String response = ActivityNewCardPayConfirm
				.parseEncryptedJson(newInstance);
		DcKeyResponse result = new DcKeyResponse();
		result.parseResponse(response);

		if (result.errorCode.equals("0000")) {
			
			// record the key
			activity.dcKey = result.dcKey;
			
			// start the timer
			activity.smsCodeButton.startCountdown(activity,
					Common.second,
					activity.smsCodeEdit, null);
			
			activity.showToast("请注意查收您的短信");

		} else {
			// On failure dcKey keeps its previous value and the countdown is not restarted.
			if (!TextUtils.isEmpty(result.errorInfo)) {
				activity.showToast(result.errorInfo);
			}
		}

	}

}
