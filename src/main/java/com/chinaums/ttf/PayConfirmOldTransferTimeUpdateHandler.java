/*
 * Handles a transfer reply on the old pay-confirm screen. On "0000", the decrypted
 * FundTransDayNextResponse yields a toast with the trade day and the next transfer day, then the
 * app returns home.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.FundTransDayNextResponse;

class PayConfirmOldTransferTimeUpdateHandler implements IUpdateData {

	final ActivityTtfPayConfirmOld activity;

	PayConfirmOldTransferTimeUpdateHandler(ActivityTtfPayConfirmOld activity) {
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
		FundTransDayNextResponse response = new FundTransDayNextResponse();
		response.parseResponse(messageDecrypt);

		if (response.errorCode.equals("0000")) {

			String tradeDate = response.fundTransDay;
			String profitsDate = response.nextFundTransDay;
			// For fundTransDay "A" and nextFundTransDay "B" this shows "交易时间为：A,预计到账时间为：B". A null
			// field prints as "null".
			activity.showToast("交易时间为：" + tradeDate + ",预计到账时间为：" + profitsDate);
			activity.goToHome();
		} else {
			// Other codes toast errorInfo only when it is non-empty, and the user stays on this
			// screen.
			String msg = response.errorInfo;
			if (!TextUtils.isEmpty(msg)) {
				activity.showToast(msg);
			}
		}
	}

}
