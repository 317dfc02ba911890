/*
 * Checks the result of a manager-screen request. The decrypted ResultResponse2 only matters on
 * failure, when its errInfo is shown as a toast.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResultResponse2;

class ManagerStatusUpdateHandler implements IUpdateData {

	final ActivityTtfManager activity;

	ManagerStatusUpdateHandler(ActivityTtfManager activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		// 获取服务器错误数据成功，显示提示
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {
		String messageDecrypt = ActivityTtfManager.parseEncryptedJson(data);

		ResultResponse2 response = new ResultResponse2();
		response.parseJson(messageDecrypt);

		// Success ("0000") leaves the UI untouched and shows nothing.
		if (!response.errCode.equals("0000")) {

			String errInfo = response.errInfo;

			// A null or empty errInfo shows no toast at all, so that failure stays silent.
			if (!TextUtils.isEmpty(errInfo)) {
				activity.showToast(errInfo);
			}

		}
	}
	
	

}
