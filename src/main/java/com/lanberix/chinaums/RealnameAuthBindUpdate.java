/*
 * Handles the card-binding reply for ActivityVARealnameAuth. A transport error or any code other
 * than "0000" reports bind_card_failed and shows a toast.
 */
package com.lanberix.chinaums;

import android.app.Activity;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.PlainResponse;

class RealnameAuthBindUpdate implements IUpdateData {
	final ActivityVARealnameAuth activity;

	RealnameAuthBindUpdate(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		EventReporter.onEvent(activity, "bind_card_failed");
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = ActivityVARealnameAuth.parseEncryptedJson(o);
		PlainResponse msg = new PlainResponse();
		msg.parseResponse(json);
		// On "0000" the activity shows success, reports bind_card_success, sets RESULT_OK and
		// finishes. The result is set before finish, so the launching activity receives it.
		if (msg.errorCode.equals("0000")) {
			activity.showToast("POS通绑卡成功");
			EventReporter.onEvent(activity, "bind_card_success");
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			EventReporter.onEvent(activity, "bind_card_failed");
			activity.showToast(msg.errorInfo);
		}
	}

}
