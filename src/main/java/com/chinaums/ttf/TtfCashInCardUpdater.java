/*
 * Fills the cash-in card section from a card-limit reply: bank name, card tail, per-transaction
 * and daily limits, and bank icon. The activity's bankName, bankCode and cardNo are set first, so
 * the text and icon are built from those stored fields. On success it goes on to
 * queryTransferRule. A failed reply only shows a toast, and the chain stops there.
 */
package com.chinaums.ttf;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.CardLimitResponse;

/**
 * 显示银行卡信息及限额
 */
class TtfCashInCardUpdater implements IUpdateData {

	final ActivityTtfCashIn cashInActivity;

	TtfCashInCardUpdater(ActivityTtfCashIn activity) {
		cashInActivity = activity;
	}

	@Override
	public void handleErrorData(String errMsg) {
		cashInActivity.showToast(errMsg);
	}

	@Override
	public void updateUi(Object arg0) {
		String str = ActivityTtfCashIn.parseEncryptedJson(arg0);
		CardLimitResponse response = new CardLimitResponse();
		response.parseJson(str);
		if (response.errCode.equals("0000")) {
			cashInActivity.bankName = response.bankName;
			cashInActivity.bankCode = response.bankCode;
			cashInActivity.cardNo = response.cardNo;
			cashInActivity.bankNameText.setText(cashInActivity.bankName);
			// Only the last four digits of the card, taken by Common.getCardTail4Nums, are shown.
			cashInActivity.cardNoText.setText("尾号 "
					+ Common.getCardTail4Nums(cashInActivity.cardNo));
			cashInActivity.limitText.setText("限额：单笔"
					+ Common.moneyTran(response.limitAmt, 11) + ",单日"
					+ Common.moneyTran(response.dayLimitAmt, 11));
			cashInActivity.bankIcon.setImageResource(Common
					.getBankImg(cashInActivity.bankName));
			cashInActivity.queryTransferRule();
		} else {
			String errorInfo = response.errInfo;
			if (!TextUtils.isEmpty(errorInfo)) {
				cashInActivity.showToast(errorInfo);
			}
		}

	}

}
