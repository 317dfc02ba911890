/*
 * Shows the cash-out safe card from a card-limit reply and then queries limits. On success it
 * stores bankName, bankCode and cardNo on the activity and writes the card line. It calls
 * queryLimit whether or not that line could be built. A failed reply only shows errInfo as a toast
 * when it is non-empty, and queryLimit is not called.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.CardLimitResponse;

/**
 * 显示到账安全卡信息
 */
class TtfCashOutAccountUpdater implements IUpdateData {

	final ActivityTtfCashOut cashOutActivity;

	TtfCashOutAccountUpdater(ActivityTtfCashOut activity) {
		cashOutActivity = activity;
	}

	@Override
	public void handleErrorData(String errMsg) {
		cashOutActivity.showToast(errMsg);
	}

	@Override
	public void updateUi(Object arg0) {
		String str = ActivityTtfCashOut.parseEncryptedJson(arg0);
		CardLimitResponse response = new CardLimitResponse();
		response.parseJson(str);
		if (response.errCode.equals("0000")) {
			cashOutActivity.bankName = response.bankName;
			cashOutActivity.bankCode = response.bankCode;
			cashOutActivity.cardNo = response.cardNo;
			// The line needs both a non-empty card number and a non-empty bank name; otherwise it
			// is cleared, so a missing bank name leaves it blank.
			if (cashOutActivity.cardNo != null
					&& !cashOutActivity.cardNo.equals("")
					&& cashOutActivity.bankName != null
					&& !cashOutActivity.bankName.equals("")) {
				cashOutActivity.safeCardView.setText("到账安全卡："
						+ cashOutActivity.bankName + "(尾号"
						+ Common.getCardTail4Nums(cashOutActivity.cardNo)
						+ ")");
			} else {
				cashOutActivity.safeCardView.setText("");
			}
			cashOutActivity.queryLimit();
		} else {
			String errorInfo = response.errInfo;
			if (!TextUtils.isEmpty(errorInfo)) {
				cashOutActivity.showToast(errorInfo);
			}
		}
	}
}
