/*
 * Re-checks the entered cash-out amount after a trading-limit reply, and can send a waiting
 * cash-out. The amount, in cents, is first compared with canDrawFund. It then runs through
 * checkLimit with index 2 when cashOutType is "0" and 3 otherwise. A passing check refreshes the
 * hint. The first pass after loading only clears loaded, and later passes submit when
 * cashOutPending is set.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.TradingLimitDetailResponse;

import java.math.BigDecimal;
import com.lanberix.chinaums.R;

/**
 * 检查转出金额是否超过可转金额及交易限额
 */
class TtfCashOutAmountUpdater implements IUpdateData {
	final ActivityTtfCashOut cashOutActivity;

	TtfCashOutAmountUpdater(ActivityTtfCashOut activity) {
		cashOutActivity = activity;
	}

	@Override
	public void handleErrorData(String errMsg) {
		cashOutActivity.showToast(errMsg);
	}

	@Override
	public void updateUi(Object arg0) {
		String str = ActivityTtfCashOut.parseEncryptedJson(arg0);
		TradingLimitDetailResponse response = new TradingLimitDetailResponse();
		response.parseJson(str);
		if (response.errCode.equals("0000")) {
			// 检测金额是否超过限额
			String strAmt;
			// Empty input counts as "0", and multiplying by 100 gives cents, so "50.5" becomes
			// 5050.0.
			if (cashOutActivity.amountInput.getText().toString().equals("")) {
				strAmt = "0";
			} else {
				strAmt = cashOutActivity.amountInput.getText().toString();
			}
			double amt = Double.parseDouble(strAmt) * 100;
			BigDecimal bigAmt = new BigDecimal(strAmt).multiply(new BigDecimal(
					100));
			if (cashOutActivity.canDrawFund != null
					&& !cashOutActivity.canDrawFund.equals("")) {
				double ftdQuota = Double
						.parseDouble(cashOutActivity.canDrawFund);
				BigDecimal ftdQuotaBig = new BigDecimal(strAmt)
						.multiply(new BigDecimal(100));
				// compareTo returns 1 only when the amount is greater, as with 5050.0 against
				// "5000"; equal amounts pass. A null or empty canDrawFund skips this check.
				int dg = ftdQuotaBig
						.compareTo(new BigDecimal(cashOutActivity.canDrawFund));
				if (dg == 1) {
					Common.showHintDialog(cashOutActivity, cashOutActivity.getResources().getString(R.string.notice), "转出金额超过了您的可转金额");
					// Returning here skips the limit check, the hint update and any pending
					// submission.
					return;
				}
			}
			if (cashOutActivity.cashOutType.equals("0")) {
				boolean ok = cashOutActivity.checkLimit(response.details, 2,
						bigAmt);
				if (ok) {
					cashOutActivity.amountInput.setHint(cashOutActivity.buildMaxAmountText());
					if (cashOutActivity.loaded) {
						cashOutActivity.loaded = false;
					} else if (cashOutActivity.cashOutPending) {
						// Pending is cleared only after submitCashOut is called, and only when the
						// check passes.
						cashOutActivity.submitCashOut();
						cashOutActivity.cashOutPending = false;
					}
				}
			} else {
				boolean ok = cashOutActivity.checkLimit(response.details, 3,
						bigAmt);
				if (ok) {
					cashOutActivity.amountInput.setHint(cashOutActivity.buildMaxAmountText());
					if (cashOutActivity.loaded) {
						cashOutActivity.loaded = false;
					} else if (cashOutActivity.cashOutPending) {
						cashOutActivity.submitCashOut();
						cashOutActivity.cashOutPending = false;
					}
				}
			}
		} else {
			String errorInfo = response.errInfo;
			if (!TextUtils.isEmpty(errorInfo)) {
				cashOutActivity.showToast(errorInfo);
			}
		}
	}

}
