package com.welbera.chinaums.user;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class RegisterSmsUpdate implements IUpdateData {
	RegisterSmsUpdate(ActivityRegister activityRegister) {
		this.activity = activityRegister;
	}

	final ActivityRegister activity;

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showDialog(errorMsg);
	}

	@Override
	public void updateUi(Object result) {
		// On success, the send button counts down for Common.second, linked to editPasswordDynamic,
		// before the toast is shown.
		activity.buttonGetPasswordDynamic.startCountdown(activity,
				Common.second,
				activity.editPasswordDynamic, null);
		activity.showToast("请注意查收您的短信");
	}
}
