/*
 * Works out the amount the user may transfer or withdraw, shows it in accountText, and stores it
 * as hint. It then sets limitLoaded and useFixedAmount, which TransferFeeUpdate checks to choose
 * its branch, and calls submitTransfer. amountLayout shows the withdrawable amount only when that
 * amount is positive.
 */
package com.lanberix.chinaums;

import android.text.TextUtils;
import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.AccountBalance;

class TransferBalanceUpdate implements IUpdateData {
	final ActivityVATransfer activity;

	TransferBalanceUpdate(ActivityVATransfer activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = ActivityVATransfer.parseEncryptedJson(o);
		AccountBalance balance = new AccountBalance();
		balance.parseJson(json);
		int canWithdraw = Integer.parseInt(balance.acctFdrawBal);
		int frozenBalance = Integer.parseInt(balance.acctFrzBalance);
		int canTransfer;
		if (activity.isCashout) {
			// Cashout subtracts the withdrawable and frozen balances. For example, acctBalance
			// 10000, acctFdrawBal 3000 and acctFrzBalance 500 give 6500.
			canTransfer = Integer.parseInt(balance.acctBalance) - canWithdraw - frozenBalance;
		} else {
			// An empty acctUnTransferBal counts as 0. The other balance fields go straight to
			// parseInt.
			int untransferedBalance = Integer.parseInt(TextUtils.isEmpty(balance.acctUnTransferBal) ? "0" : balance.acctUnTransferBal);
			canTransfer = Integer.parseInt(balance.acctBalance) - untransferedBalance - frozenBalance;
		}
		// TransferFeeUpdate later turns this string back into a number and multiplies it by 100.
		activity.hint = Common.moneyTran(Integer.toString(canTransfer), 1);
		activity.accountText.setText(activity.hint);
		activity.limitLoaded = true;
		activity.useFixedAmount = true;
		activity.submitTransfer();
		if (canWithdraw > 0) {
			activity.hintText.setText(Common.moneyTran(Integer.toString(canWithdraw), 1));
			activity.amountLayout.setVisibility(View.VISIBLE);
		} else {
			activity.amountLayout.setVisibility(View.GONE);
		}
	}

}
