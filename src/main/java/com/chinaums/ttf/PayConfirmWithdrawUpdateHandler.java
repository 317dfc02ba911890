/*
 * Handles the withdrawal reply on the pay-confirm screen. The password input is released first. On
 * "0000", the app shows "转出成功！" and returns home. Failures show either a password dialog or a
 * toast.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.SimpleErrorResponse;

class PayConfirmWithdrawUpdateHandler implements IUpdateData {

	final ActivityTtfPayConfirm activity;

	PayConfirmWithdrawUpdateHandler(ActivityTtfPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		// 获取服务器错误数据成功，显示提示
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {  
		String messageDecrypt = ActivityTtfPayConfirm.parseEncryptedJson(data);
		
		// 解析json获取信息
		SimpleErrorResponse response = new SimpleErrorResponse();
		response.parseResponse(messageDecrypt);
		// Released before the code check, so this runs whether the withdrawal succeeded or not.
		activity.releasePasswordInput();
		if (response.errorCode.equals("0000")) {
			activity.showToast("转出成功！");
			activity.goToHome();
		} else {
			String msg = response.errorInfo;
			if (!TextUtils.isEmpty(msg)) {
				// A message containing "密码输入错误" posts what=0 to messageHandler and shows a lockout
				// dialog instead of a toast.
				if(msg.contains("密码输入错误")){
					activity.messageHandler.sendEmptyMessage(0);
					Common.showHintDialog(activity, "密码错误", "密码输错5次后将被锁定，半小时后解锁。");
				}else{
					activity.showToast(msg);
				}
			}
		}
	}
}
