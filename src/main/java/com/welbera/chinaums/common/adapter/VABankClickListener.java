package com.welbera.chinaums.common.adapter;

import android.view.View;

import com.welbera.chinaums.common.bean.BankDetail;
import com.welbera.chinaums.user.response.BankCardLimitInfo;

class VABankClickListener implements View.OnClickListener {
	
	final VABankListAdapter adapter;
	Object item;
	
	public VABankClickListener(VABankListAdapter adapter, Object info) {
		this.adapter = adapter;
		// info must be a BankCardLimitInfo, otherwise the cast throws. The callback receives a new
		// BankDetail holding only these four fields.
		BankCardLimitInfo bankCardLimitInfo = (BankCardLimitInfo) info;
		BankDetail cardInfo = new BankDetail();
		cardInfo.bankCardNo = bankCardLimitInfo.bankCardNo;
		cardInfo.bankCode = bankCardLimitInfo.bankCode;
		cardInfo.bankName = bankCardLimitInfo.bankName;
		cardInfo.cardType = bankCardLimitInfo.debitCreditFlag;
		this.item = cardInfo;
	}

	@Override
	public void onClick(View v) {
		// Throws NullPointerException when setUnbindCallback was never called.
		adapter.detecallback.click((BankDetail) item);
	}
}
