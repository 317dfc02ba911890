/*
 * Handles the decoded pay-center result. Only an errCode of exactly "0000" shows the success
 * dialog. An empty or other code shows the failure dialog with errInfo, and a transport error
 * shows it with the error text. Every path clears the password field first.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.chinaums.thirdbiz.quickpay.response.ErrorResult;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

final class PayResultDataCallback implements IUpdateData {
	final FragmentBoxPay owner;

	PayResultDataCallback(FragmentBoxPay owner) {
		this.owner = owner;
	}

	@Override
	public final void handleErrorData(String errorInfo) {
		owner.clearPasswordEd();
		owner.showPayCenterFailDialog(owner.payActivity, errorInfo);
	}

	@Override
	public final void updateUi(Object data) {
		String resulJson = BasicActivity.parseEncryptedJson(data);

		ErrorResult errorInfo = new ErrorResult();
		errorInfo.parseJson(resulJson);
		// isEmpty also returns true for null, so a missing code falls to the failure branch.
		if (!TextUtils.isEmpty(errorInfo.errCode)
				&& errorInfo.errCode.equals("0000")) {
			owner.clearPasswordEd();
			owner.showPayCenterSuccessDialog(owner.payActivity);
		} else {
			owner.clearPasswordEd();
			String failMessage = errorInfo.errInfo;
			owner.showPayCenterFailDialog(owner.payActivity, failMessage);
		}
	}
}
