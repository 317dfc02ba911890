package com.chinaums.ttf;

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
		// Unlike the other updaters, this one checks no errCode; the parsed acctBalance is always
		// written to balanceText.
		accountBalance.parseJson(str);
		cashInActivity.balanceText.setText("余额："
				+ Common.moneyTran(accountBalance.acctBalance, 2)
				+ "元");
	}

}
