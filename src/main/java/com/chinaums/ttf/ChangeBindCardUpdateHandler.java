/*
 * Handles the server reply to a bind-card change. Errors that arrive as text become a toast.
 * Otherwise the reply is decrypted, parsed into an OperationResponse and handled by its error
 * code.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.OperationResponse;

class ChangeBindCardUpdateHandler implements IUpdateData{

	final ActivityTtfChangeBindCard activity;

	ChangeBindCardUpdateHandler(ActivityTtfChangeBindCard activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorMsg) {
		// 获取服务器错误数据成功，显示提示
		activity.showToast(errorMsg);
	}

	@Override
	public void updateUi(Object data) {  
		String messageDecrypt = ActivityTtfChangeBindCard.parseEncryptedJson(data);
		
		// 解析json获取信息
		OperationResponse response = new OperationResponse();
		response.parseResponse(messageDecrypt);

		// "0000" shows a success toast and calls commitUpdate. "00120010" shows a
		// wrong-payment-password dialog instead of a toast.
		if (response.errorCode.equals("0000")) {
			activity.showToast("绑定卡更换成功！");
			activity.commitUpdate();

		}else if(response.errorCode.equals("00120010")){
			Common.showHintDialog(activity, "提示", "支付密码错误，请重新输入");
		}else {
			// Any other code toasts errorInfo only when it is non-empty; otherwise nothing is
			// shown.
			String msg = response.errorInfo;
			if (!TextUtils.isEmpty(msg)) {
				activity.showToast(msg);
			}
		}
	}
}
