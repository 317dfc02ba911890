/*
 * Formats the arrival date from a decrypted reply into arrivalTime on the cash-out activity, then
 * refreshes the view for the current cashOutType. A failed reply shows errInfo as a toast when it
 * is non-empty.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.IntoAcctDateResponse;

/**
 * 更新到账日期
 */
class TtfCashOutDateUpdater implements IUpdateData {
	final ActivityTtfCashOut cashOutActivity;

	TtfCashOutDateUpdater(ActivityTtfCashOut activity) {
		cashOutActivity = activity;
	}

	@Override
	public void handleErrorData(String errMsg) {
		cashOutActivity.showToast(errMsg);
	}

	@Override
	public void updateUi(Object arg0) {
		String str = ActivityTtfCashOut.parseEncryptedJson(arg0);
		IntoAcctDateResponse response = new IntoAcctDateResponse();
		response.parseJson(str);
		if (response.errCode.equals("0000")) {
			String arrivalDate = response.intoAcctDate;
			if (arrivalDate != null && !arrivalDate.equals("")
					&& arrivalDate.length() > 7) {
				// Eight or more characters split into year, month and day parts, so "12345678"
				// gives "1234年56月78日".
				String date = arrivalDate.substring(0, 4) + "年"
						+ arrivalDate.substring(4, 6) + "月"
						+ arrivalDate.substring(6, 8) + "日";
				cashOutActivity.arrivalTime = date;
				// This runs only after arrivalTime is set; a short or missing date blanks
				// arrivalTime without this refresh.
				cashOutActivity.updateCashOutType(cashOutActivity.cashOutType);
			} else {
				cashOutActivity.arrivalTime = "";
			}
		} else {
			String errorInfo = response.errInfo;
			if (!TextUtils.isEmpty(errorInfo)) {
				cashOutActivity.showToast(errorInfo);
			}
		}
	}

}
