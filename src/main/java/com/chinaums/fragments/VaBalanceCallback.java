/*
 * Stores the account balance from the balance response and refreshes the pay-type list. Errors are
 * ignored, so the earlier balance stays.
 */
package com.chinaums.fragments;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseVABalance;

final class VaBalanceCallback implements IUpdateData {
	final AccountPayFragment fragment;

	VaBalanceCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleErrorData(String message) {
	}

	@Override
	public final void updateUi(Object data) {
		String str = BasicActivity.parseEncryptedJson(data);
		ResponseVABalance response = new ResponseVABalance();
		response.paramJson(str);
		// Only a non-empty errCode equal to "0000" updates the balance; any other reply changes
		// nothing and skips the refresh.
		if ((!TextUtils.isEmpty(response.errCode)) && (response.errCode.equals("0000"))) {
			fragment.balance = response.acctBalance;
			fragment.refreshPayList();
		}
	}
}
