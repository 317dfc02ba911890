/*
 * Handles the server reply to a payment submitted from ActivitySecondPay. On "0000", updateUi sets
 * returnResult and shows a success dialog whose action is PaySuccessAction. On other codes that
 * carry error text, it clears the secure field and offers password re-entry. handleErrorData also
 * clears the field. For the "499_5001" tag with "HQ" in the message it offers re-entry or password
 * recovery; any other error offers retry or cancel.
 */
package com.welbera.chinaums.user;

import android.text.TextUtils;
import android.view.Gravity;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.SimpleErrorResponse;

class PayResultHandler implements IUpdateData {
	final ActivitySecondPay activity;

	PayResultHandler(ActivitySecondPay activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String errorInfo) {
		activity.secureEdit.a();
		LogUtil.log("mTagResult ==>" + activity.mTagResult );
		LogUtil.log("info ==>" + errorInfo);
		// mTagResult is reset before the dialog shows, so a later error takes the retry branch
		// unless the tag is set again.
		if(activity.mTagResult.equals("499_5001") && errorInfo.contains("HQ")){
			activity.mTagResult = "";
			Common.showHintDialog(activity,
					"提示",
					errorInfo,
					"重新输入",
					"忘记密码",
					Gravity.CENTER,
					new ReenterPasswordAction(PayResultHandler.this),
					new FindPayPasswordAction(PayResultHandler.this));
		}else{
			Common.showHintDialog(activity,
					"提示",
					errorInfo,
					"重新支付",
					"取消",
					Gravity.CENTER,
					new RetryPayAction(PayResultHandler.this),
					new CancelPayAction(PayResultHandler.this));
		}


	}

	@Override
	public void updateUi(Object data) {
		String paymentStatus = ActivitySecondPay.parseEncryptedJson(data);
		SimpleErrorResponse simpleErrorResponse = new SimpleErrorResponse();
		simpleErrorResponse.parseResponse(paymentStatus);
		
		if (simpleErrorResponse.errorCode.equals("0000")) {
			activity.returnResult = true;
			activity.showDialog("交易成功",
					new PaySuccessAction(PayResultHandler.this));
		} else {
			String errorInfo = simpleErrorResponse.errorInfo;
			if (!TextUtils.isEmpty(errorInfo)) {
				activity.showDialog(simpleErrorResponse.errorCode);
				activity.secureEdit.a();
				Common.showHintDialog(activity,
						"提示",
						errorInfo,
						"重新输入",
						"取消",
						Gravity.CENTER,
						new ShowPasswordDialogAction(PayResultHandler.this),
						new PayResultCancelAction(PayResultHandler.this));
			}

		}
	}
}
