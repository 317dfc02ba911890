/*
 * Handles the reply to a card unbind request for ActivityMyCard: an errorCode of "0000" shows a
 * success toast, reports unbind_card_success and runs the activity's post-unbind handling. Any
 * other code, or a transport error, reports unbind_card_failed and toasts the message.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResultResponse;

class MyCardUnbindResultCallback implements IUpdateData {
	final ActivityMyCard activity;

	MyCardUnbindResultCallback(ActivityMyCard activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		EventReporter.onEvent(activity, "unbind_card_failed");
		activity.showToast(msg);
	}

	@Override
	public void updateUi(Object data) {
		String returnJson = ActivityMyCard.parseEncryptedJson(data);
		ResultResponse response = new ResultResponse();
		response.parseResponse(returnJson);
		if (response.errorCode.equals("0000")) {
			activity.showToast("解绑成功");
			EventReporter.onEvent(activity, "unbind_card_success");
			activity.dealAfterUnbindSuccess();
		} else {
			EventReporter.onEvent(activity, "unbind_card_failed");
			activity.showToast(response.errorInfo);
		}
    }
}
