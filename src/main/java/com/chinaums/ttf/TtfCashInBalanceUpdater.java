/*
 * Shows the account balance from a decrypted reply on the cash-in screen, and turns error
 * callbacks and failed replies into toasts.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AccountBalance;

/**
 * 显示余额
 */
class TtfCashInBalanceUpdater implements IUpdateData {

	final ActivityTtfCashIn cashInActivity;

	TtfCashInBalanceUpdater(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void handleErrorData(String errMsg) {
		cashInActivity.showToast(errMsg);
	}

	@Override
	public void updateUi(Object arg0) {
		String str = ActivityTtfCashIn.parseEncryptedJson(arg0);
		AccountBalance accountBalance = new AccountBalance();
		// Only errCode "0000" writes the balance; any other code shows errInfo, or nothing when
		// errInfo is empty.
		accountBalance.parseJson(str);
		// Comparing from the constant side tolerates a null errCode, which then falls to the
		// errInfo branch.
		if ("0000".equals(accountBalance.errCode)) {
			// The balance is formatted by Common.moneyTran with argument 2 and shown with a yuan
			// suffix.
			cashInActivity.balanceText.setText("余额："
					+ Common.moneyTran(accountBalance.acctBalance, 2)
					+ "元");
		} else if (!TextUtils.isEmpty(accountBalance.errInfo)) {
			cashInActivity.showToast(accountBalance.errInfo);
		}
	}

}
