/*
 * Handles a transfer-in reply on the pay-confirm screen. The password input is released first. On
 * "0000", the activity opens the result screen and closes itself. Failures are split into password
 * errors, which show a dialog, and other messages, which show a toast.
 */
package com.chinaums.ttf;

import android.content.Intent;
import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.FundTransDayResponse;

class PayConfirmTransferUpdateHandler implements IUpdateData {

	final ActivityTtfPayConfirm activity;

	PayConfirmTransferUpdateHandler(ActivityTtfPayConfirm activity) {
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
		FundTransDayResponse response = new FundTransDayResponse();
		response.parseResponse(messageDecrypt);
		// releasePasswordInput runs before the code check, so it happens on success and failure
		// alike.
		activity.releasePasswordInput();
		if (response.errorCode.equals("0000")) {
			
			// 查询成功，直接跳转
			String tradeDate = response.fundTransDay;
			String profitsDate = response.profitDay;
			Intent intent = new Intent(activity, ActivityTtfResult.class);
			// The result screen gets profitDate and transAmt from the activity's own fields, not
			// from this reply.
			intent.putExtra("profitDate", activity.profitDate);
			intent.putExtra("transAmt", activity.transAmt);
			activity.startActivity(intent);
			// The dialog is dismissed and the activity finished after the result screen starts, so
			// Back does not return to this confirm screen.
			activity.payDialog.dismiss();
			activity.finish();
		} else {
			String msg = response.errorInfo;
			if (!TextUtils.isEmpty(msg)) {
				// A message containing "密码输入错误" posts what=0 to messageHandler and shows a lockout
				// dialog. Other non-empty messages are toasted.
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
