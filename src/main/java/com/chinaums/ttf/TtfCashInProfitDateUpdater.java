/*
 * Shows the profit payout date from a decrypted reply as the cash-in tip, and stores the raw value
 * on the activity. A failed reply shows errInfo as a toast when it is non-empty.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ProfitDateResponse;

/**
 * 显示收益发放日期
 */
class TtfCashInProfitDateUpdater implements IUpdateData {
	final ActivityTtfCashIn cashInActivity;

	TtfCashInProfitDateUpdater(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void handleErrorData(String errMsg) {
		cashInActivity.showToast(errMsg);
	}

	@Override
	public void updateUi(Object arg0) {
		String str = ActivityTtfCashIn.parseEncryptedJson(arg0);
		ProfitDateResponse response = new ProfitDateResponse();
		response.parseJson(str);
		if (response.errCode.equals("0000")) {
			// The raw date is stored even when it is too short to format.
			cashInActivity.profitDate = response.profitDate;
			if (cashInActivity.profitDate != null
					&& !cashInActivity.profitDate.equals("")
					&& cashInActivity.profitDate.length() > 7) {
				// The first eight characters split into four, two and two digits, so "12345678"
				// gives "1234年56月78日".
				String profitDateStr = cashInActivity.profitDate.substring(0, 4)
						+ "年"
						+ cashInActivity.profitDate.substring(4, 6)
						+ "月"
						+ cashInActivity.profitDate.substring(6, 8) + "日";
				cashInActivity.tipText.setText("本次转入收益发放日期："
						+ profitDateStr);
			} else {
				// A null, empty or under-eight-character date clears the tip.
				cashInActivity.tipText.setText("");
			}
		} else {
			String errorInfo = response.errInfo;
			if (!TextUtils.isEmpty(errorInfo)) {
				cashInActivity.showToast(errorInfo);
			}
		}
	}

}
