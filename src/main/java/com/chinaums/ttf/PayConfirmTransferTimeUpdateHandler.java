/*
 * Handles a transfer reply on the pay-confirm screen. On "0000", a toast shows the trade day and
 * next transfer day, then the app returns home. Failures are split into password errors and other
 * messages.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.FundTransDayNextResponse;

class PayConfirmTransferTimeUpdateHandler implements IUpdateData {

	final ActivityTtfPayConfirm activity;

	PayConfirmTransferTimeUpdateHandler(ActivityTtfPayConfirm activity) {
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
		FundTransDayNextResponse response = new FundTransDayNextResponse();
		response.parseResponse(messageDecrypt);

		if (response.errorCode.equals("0000")) {

			String tradeDate = response.fundTransDay;
			String profitsDate = response.nextFundTransDay;
			// For fundTransDay "A" and nextFundTransDay "B" this shows "交易时间为：A,预计到账时间为：B".
			activity.showToast("交易时间为：" + tradeDate + ",预计到账时间为：" + profitsDate);
			activity.goToHome();
		} else {
			// A null or empty errorInfo shows nothing.
			String msg = response.errorInfo;
			if (!TextUtils.isEmpty(msg)) {
				// Any message containing "密码输入错误" posts what=0 to messageHandler and shows a
				// lockout dialog instead of a toast. Every other message is toasted as is.
				if (msg.contains("密码输入错误")) {
					activity.messageHandler.sendEmptyMessage(0);
					Common.showHintDialog(activity, "密码错误",
							"密码输错5次后将被锁定，半小时后解锁。");
				} else {
					activity.showToast(msg);
				}
			}
		}
	}

}
