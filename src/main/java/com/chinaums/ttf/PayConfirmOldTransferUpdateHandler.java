/*
 * Handles a transfer-in reply on the old pay-confirm screen. On "0000", the decrypted
 * FundTransDayResponse gives a toast with the trade day and profit start day, then the app returns
 * home.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.FundTransDayResponse;

class PayConfirmOldTransferUpdateHandler implements IUpdateData {

	final ActivityTtfPayConfirmOld activity;

	PayConfirmOldTransferUpdateHandler(ActivityTtfPayConfirmOld activity) {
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
		FundTransDayResponse response = new FundTransDayResponse();
		response.parseResponse(messageDecrypt);

		if (response.errorCode.equals("0000")) {
			
			String tradeDate = response.fundTransDay;
			String profitsDate = response.profitDay;
			// No separator joins the two parts: "A" and "B" give "转入交易时间为：A收益开始时间为：B".
			activity.showToast("转入交易时间为：" + tradeDate + "收益开始时间为：" + profitsDate);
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
