/*
 * Loads the bound card list into the static ActivityVATransfer.userList. When there is an entry,
 * the first card's code, number, name and debit/credit flag are copied into the activity. Its icon
 * and a one-line label are then shown.
 */
package com.lanberix.chinaums;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.BindCardListResponse2;

class TransferCardUpdate implements IUpdateData {
	final ActivityVATransfer activity;

	TransferCardUpdate(ActivityVATransfer activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
	}

	@Override
	public void updateUi(final Object o) {
		String json = ActivityVATransfer.parseEncryptedJson(o);
		BindCardListResponse2 msg1 = new BindCardListResponse2();
		msg1.parseJson(json);
		// userList is static, so every ActivityVATransfer instance shares it. It is overwritten
		// even when the condition below fails.
		ActivityVATransfer.userList=msg1.bindCards;
		// An empty itemCount does not block the update; only the exact value "0" does. The list
		// must still hold at least one card.
		if ((Common.isNullOrEmpty(msg1.itemCount)
				|| !msg1.itemCount.equals("0"))
				&& ActivityVATransfer.userList != null
				&& !ActivityVATransfer.userList.isEmpty()) {
			activity.bankCode = ActivityVATransfer.userList.get(0).bankCode;
			String bankCardId = ActivityVATransfer.userList.get(0).bankCardId;
			activity.bankCardNo = ActivityVATransfer.userList.get(0).bankCardNo;
			activity.bankName = ActivityVATransfer.userList.get(0).bankName;
			activity.debitCreditFlag = ActivityVATransfer.userList.get(0).debitCreditFlag;
			activity.bankIcon.setVisibility(View.VISIBLE);
			activity.bankIcon.setImageResource(Common.getBankImg(activity.bankName));
			// debitCreditFlag "0" (any case) is labelled 借记卡 (debit card). Any other value is
			// labelled 信用卡 (credit card).
			String cardType = activity.debitCreditFlag.equalsIgnoreCase("0") ? "借记卡"
					: "信用卡";
			// The label joins the bank name, 尾号 with the last four digits from getCardTail4Nums,
			// and the card type, separated by two spaces.
			activity.bankCardText.setText(activity.bankName + "  " + "尾号"
					+ Common.getCardTail4Nums(activity.bankCardNo) + "  "
					+ cardType);
		}
	}

}
