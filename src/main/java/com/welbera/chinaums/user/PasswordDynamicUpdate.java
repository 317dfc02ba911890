/*
 * Handles the SMS code reply: on error it restarts the timer button with Common.secondzero and
 * shows the message; on success it restarts it with Common.second and asks the user to check their
 * messages.
 */
package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.Common;

	class PasswordDynamicUpdate implements IUpdateData {
		final ActivityRegister activity;

		PasswordDynamicUpdate(ActivityRegister o) {
			activity = o;
		}

		public void handleErrorData(String data) {
			activity.buttonGetPasswordDynamic.startCountdown(activity,
					Common.secondzero, activity.editPasswordDynamic);
			activity.showDialog(data);
		}

		public void updateUi(Object rspIBuffer) {
			activity.buttonGetPasswordDynamic.startCountdown(activity, Common.second,
					activity.editPasswordDynamic);
			activity.showToast("请注意查收您的短信");
		}
	}
