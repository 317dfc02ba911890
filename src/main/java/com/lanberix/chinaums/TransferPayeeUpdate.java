/*
 * Parses a payee lookup into the shared userInfo and refreshes the payee display before any check.
 * On success it stores payeeAccountNo. It submits with useFixedAmount false only when
 * TransferFeeUpdate set dialogShown.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;

class TransferPayeeUpdate implements IUpdateData {
	final ActivityVATransfer activity;

	TransferPayeeUpdate(ActivityVATransfer activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = ActivityVATransfer.parseEncryptedJson(o);
		activity.userInfo.parseJson(json);
		activity.updatePayeeInfo(activity.userInfo);
		// The own-account check runs first, so it wins even when resultCode is "0000". Any other
		// failed code asks the user to enter the payee again.
		if(UserInfo.USER_NAME.equals(activity.userInfo.userId)){
			activity.showToast("不能转账给本人");
		}else if (!"0000".equals(activity.userInfo.resultCode)) {
			activity.showToast("请重新输入收款人邮箱/手机号/用户名");
		} else {
			activity.payeeAccountNo = activity.userInfo.payeeAccount;
			if (activity.dialogShown) {
				activity.useFixedAmount = false;
				activity.submitTransfer();
			}
		}
	}

}
