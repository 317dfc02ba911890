package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.TransactionRecord2;

class RealnameAuthSubmitUpdate implements IUpdateData {
	final ActivityVARealnameAuth activity;

	RealnameAuthSubmitUpdate(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		EventReporter.onEvent(activity, "real_name_failed");
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = ActivityVARealnameAuth.parseEncryptedJson(o);
		TransactionRecord2 msg = new TransactionRecord2();
		msg.parseJson(json);
		// Only "0000" counts as success. Failure logs an event and shows errInfo without closing
		// the screen.
		if (msg.errCode.equals("0000")) {
			activity.showToast("账户实名认证成功");
			// On success, two UserInfo fields are set to fixed codes before the name and ID are
			// stored.
			UserInfo.IDENTITYVALIDSTAT = "03";
			UserInfo.CERTTYPE = "01";
			EventReporter.onEvent(activity, "real_name_success");
			// A name or ID containing '*' is not copied into UserInfo, so a masked value never
			// overwrites the stored one.
			if (!activity.nameInput.getText().toString().contains("*")) {
				UserInfo.REALNAME = activity.nameInput.getText().toString();
			}
			if (!activity.idCardInput.getText().toString().contains("*")) {
				UserInfo.CERTNO = activity.idCardInput.getText().toString();

			}
			activity.finish();
		} else {
			EventReporter.onEvent(activity, "real_name_failed");
			activity.showToast(msg.errInfo);
		}
	}

}
