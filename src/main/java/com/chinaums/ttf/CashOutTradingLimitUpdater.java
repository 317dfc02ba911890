/*
 * Runs on the limit response that ActivityTtfCashOut routes to its limitUpdater. It reads the
 * activity's amountInput, canDrawAmount, cashOutType, initialLoad and submitting state. The typed
 * amount is multiplied by 100 so that it compares with canDrawAmount and the limit check in the
 * same units.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.lanberix.chinaums.R;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseTtfTradingLimit;

import java.math.BigDecimal;

/**
 * Handles the limit response. It checks the typed amount against the withdrawable balance and the
 * limits, then ends the initial load or opens pay confirmation for the cash-out.
 */
final class CashOutTradingLimitUpdater implements IUpdateData {

	final ActivityTtfCashOut activity;

	CashOutTradingLimitUpdater(ActivityTtfCashOut activity) {
		this.activity = activity;
	}

	@Override
	public final void handleErrorData(String error) {

		activity.showToast(error);
	}

	@Override
	public final void updateUi(Object responseObj) {

		String json = BasicActivity.parseEncryptedJson(responseObj);
		ResponseTtfTradingLimit r = new ResponseTtfTradingLimit();
		r.paramJson(json);

		if (r.errCode.equals("0000")) {
			// Empty or unparsable input counts as zero.
			String amountStr = activity.amountInput.getText().toString()
					.equals("") ? "0" : activity.amountInput.getText()
					.toString();

			// If either parser rejects the text, as with "1.2.3", the amount resets to "0".
			try {
				Double.parseDouble(amountStr);
				new BigDecimal(amountStr);
			} catch (NumberFormatException e) {
				amountStr = "0";
			}
			BigDecimal amountBDList = new BigDecimal(amountStr)
					.multiply(new BigDecimal(100));

			if (activity.canDrawAmount != null
					&& !activity.canDrawAmount.equals("")) {

				Double.parseDouble(activity.canDrawAmount);
				// For example, input 12.5 becomes 1250, and with canDrawAmount "1000" the dialog
				// shows and nothing further runs.
				if (new BigDecimal(amountStr).multiply(new BigDecimal(100))
						.compareTo(new BigDecimal(activity.canDrawAmount)) == 1) {
					// 转出金额超过了您的可转金额
					Common.showHintDialog(activity, activity
							.getResources().getString(R.string.prompt), "转出金额超过了您的可转金额");
					return;
				}

			}

			// Cash-out type "0" checks the limits with 2 and every other type with 3. After that,
			// both branches do the same steps.
			if (activity.cashOutType.equals("0")) {
				if (ActivityTtfCashOut.checkTradingLimit(activity, r.items, 2, amountBDList)) {
					activity.amountInput.setHint(ActivityTtfCashOut.getMaxCashOutHint(activity));

					// The initial load only ends the load. Pay confirmation opens only on a
					// submit, and only after the submitting flag is reset.
					if (activity.initialLoad) {
						ActivityTtfCashOut.resetInitialLoad(activity);
					} else if (activity.submitting) {
						ActivityTtfCashOut.resetSubmitting(activity);

						ActivityTtfCashOut.startPayConfirm(activity);
					}
				}
			} else {
				if (ActivityTtfCashOut.checkTradingLimit(activity, r.items, 3, amountBDList)) {
					activity.amountInput.setHint(ActivityTtfCashOut.getMaxCashOutHint(activity));

					if (activity.initialLoad) {
						ActivityTtfCashOut.resetInitialLoad(activity);
					} else if (activity.submitting) {
						ActivityTtfCashOut.resetSubmitting(activity);
						// 提交申请
						ActivityTtfCashOut.startPayConfirm(activity);
					}
				}

			}
		} else {
			String errInfo = r.errInfo;
			if (!TextUtils.isEmpty(errInfo)) {
				activity.showToast(errInfo);
			}
		}
	}
}
