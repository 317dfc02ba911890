/*
 * Turns the receive-date response into the activity's arrivalTime text and then redraws the
 * current cash-out type.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.user.response.ResponseTtfGetReceiveDate;

final class CashOutReceiveDateUpdater implements IUpdateData {

	final ActivityTtfCashOut activity;

	CashOutReceiveDateUpdater(ActivityTtfCashOut activity) {
		this.activity = activity;
	}

	@Override
	public final void updateUi(Object responseObj) {

		String json = BasicActivity.parseEncryptedJson(responseObj);
		ResponseTtfGetReceiveDate r = new ResponseTtfGetReceiveDate();
		r.paramJson(json);
		if (r.errCode.equals("0000")) {
			String date = r.intoAcctDate;
			// Eight or more characters in yyyyMMdd form become yyyy年MM月dd日. Anything shorter, null
			// or empty gives an empty arrivalTime, and then updateCashOutType is not called.
			if (date == null || date.equals("") || date.length() <= 7) {
				activity.arrivalTime = "";
			} else {
				activity.arrivalTime = date.substring(0, 4) + "年"
						+ date.substring(4, 6) + "月" + date.substring(6, 8)
						+ "日";
				activity.updateCashOutType(activity.cashOutType);
			}
		} else {
			// Any code other than "0000" shows errInfo only when it is non-empty.
			String errInfo = r.errInfo;
			if (!TextUtils.isEmpty(errInfo)) {
				activity.showToast(errInfo);
			}
		}
	}

	@Override
	public final void handleErrorData(String error) {

		activity.showToast(error);
	}
}
