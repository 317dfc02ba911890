package com.welbera.chinaums.common.adapter;

import android.view.View;

import com.welbera.chinaums.common.model.CardInfo;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

class VABankClickListener implements View.OnClickListener {
	
	final VABankListAdapter adapter;
	Object item;
	
	public VABankClickListener(VABankListAdapter adapter, Object info) {
		this.adapter = adapter;
		// info must be a BankCardLimitInfo, otherwise the cast throws. The callback receives a new
		// CardInfo holding only these four fields.
		BankCardLimitInfo bankCardLimitInfo = (BankCardLimitInfo) info;
		CardInfo cardInfo = new CardInfo();
		cardInfo.cardNo = bankCardLimitInfo.bankCardNo;
		cardInfo.bankCode = bankCardLimitInfo.bankCode;
		cardInfo.bankName = bankCardLimitInfo.bankName;
		cardInfo.debitCreditFlag = bankCardLimitInfo.debitCreditFlag;
		this.item = cardInfo;
	}

	@Override
	public void onClick(View v) {
		// Throws NullPointerException when setUnbindCallback was never called.
		adapter.unbindCallback.onUnbind(item);
	}
}
