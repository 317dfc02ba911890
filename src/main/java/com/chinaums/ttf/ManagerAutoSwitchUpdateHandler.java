/*
 * Applies the server's auto-transfer status to the manager screen. The decrypted StatusResponse's
 * status is saved as cashInType and then sets the switch.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.StatusResponse;

class ManagerAutoSwitchUpdateHandler implements IUpdateData {

	final ActivityTtfManager activity;

	ManagerAutoSwitchUpdateHandler(ActivityTtfManager activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {
		String messageDecrypt = ActivityTtfManager.parseEncryptedJson(data);

		// 解析json获取信息
		StatusResponse response = new StatusResponse();
		response.parseJson(messageDecrypt);

		// Only a "0000" reply changes cashInType or the switch; failures leave both as they were.
		if (response.errCode.equals("0000")) {
			activity.cashInType = response.status;
			// Only status "1" checks the switch; any other value, such as "0", unchecks it.
			if (activity.cashInType.equals("1")) {
				activity.autoSwitch.setChecked(true);
			} else {
				activity.autoSwitch.setChecked(false);
			}
		} else {
			// On failure, errInfo is toasted only if it is non-empty.
			String errInfo = response.errInfo;
			if (!TextUtils.isEmpty(errInfo)) {
				activity.showToast(errInfo);
			}
		}
	}
}
