/*
 * Handles the withdrawal reply on the old pay-confirm screen. Code "0000" in the decrypted
 * SimpleErrorResponse shows "转出成功！" and returns home.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.SimpleErrorResponse;

class PayConfirmOldWithdrawUpdateHandler implements IUpdateData {

	final ActivityTtfPayConfirmOld activity;

	PayConfirmOldWithdrawUpdateHandler(ActivityTtfPayConfirmOld activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		// 获取服务器错误数据成功，显示提示
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {  
		String messageDecrypt = ActivityTtfPayConfirmOld.parseEncryptedJson(data);
		
		// 解析json获取信息
		SimpleErrorResponse response = new SimpleErrorResponse();
		response.parseResponse(messageDecrypt);

		if (response.errorCode.equals("0000")) {
			activity.showToast("转出成功！");
			activity.goToHome();
		} else {
			// Other codes show errorInfo only if it is non-empty, and the user stays on this
			// screen.
			String msg = response.errorInfo;
			if (!TextUtils.isEmpty(msg)) {
				activity.showToast(msg);
			}
		}
	}
	
	

}
