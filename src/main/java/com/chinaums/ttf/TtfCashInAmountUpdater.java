/*
 * Stores the trading-limit reply on the cash-in activity and re-checks the current amount against
 * it. A successful reply goes into cardLimits or walletLimits according to cashInType. checkLimit
 * then runs with index 0 when the bank-card radio is checked and 1 otherwise. A passing check
 * refreshes the input hint, and failures only show a toast.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.TradingLimitDetailResponse;

import java.math.BigDecimal;

/**
 * 保存交易限额详情并检查输入金额
 */
class TtfCashInAmountUpdater implements IUpdateData {
	final ActivityTtfCashIn cashInActivity;

	TtfCashInAmountUpdater(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void handleErrorData(String arg0) {
		cashInActivity.showToast(arg0);
	}

	@Override
	public void updateUi(Object arg0) {
		String str = ActivityTtfCashIn.parseEncryptedJson(arg0);
		TradingLimitDetailResponse response = new TradingLimitDetailResponse();
		response.parseJson(str);
		if (response.errCode.equals("0000")) {
			if (cashInActivity.cashInType != null
					&& cashInActivity.cashInType.equals("0")) {
				// Only cashInType "0" selects cardLimits; a null or any other value stores the
				// reply in walletLimits.
				cashInActivity.cardLimits = response;
			} else {
				cashInActivity.walletLimits = response;
			}

			// 检测金额是否超过限额
			String strAmt;
			// An empty input is checked as zero, and the amount reaches checkLimit in cents, so
			// "12.34" becomes 1234.00.
			if (cashInActivity.amountInput.getText().toString().equals("")) {
				strAmt = "0";
			} else {
				strAmt = cashInActivity.amountInput.getText().toString();
			}
			if (cashInActivity.bankCardRadio.isChecked()) {
				boolean ok = cashInActivity.checkLimit(response.details, 0,
						new BigDecimal(strAmt).multiply(new BigDecimal(100)));
				if (ok) {
					cashInActivity.amountInput.setHint(cashInActivity.buildMaxAmountText());
					// The initialized flag is cleared only on this bank-card path, after a passing
					// check.
					if (cashInActivity.initialized) {
						cashInActivity.initialized = false;
					}
				}
			} else {
				boolean ok = cashInActivity.checkLimit(response.details, 1,
						new BigDecimal(strAmt).multiply(new BigDecimal(100)));
				if (ok) {
					cashInActivity.amountInput.setHint(cashInActivity.buildMaxAmountText());
				}
			}
		} else {
			String errorInfo = response.errInfo;
			if (!TextUtils.isEmpty(errorInfo)) {
				cashInActivity.showToast(errorInfo);
			}
		}

	}

}
