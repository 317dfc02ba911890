package com.lanberix.chinaums;

import android.content.Intent;

import com.chinaums.pospassport.POSPassportUnBindActivity;
import com.welbera.chinaums.common.adapter.VABankListAdapter;
import com.welbera.chinaums.common.bean.BankDetail;

/**
 * Opens the unbind screen for the tapped card, with request code 2.
 */
class MyCardUnbindCallback implements VABankListAdapter.UnbindCallback {
	final MyCardListCallback listAdapter;

	MyCardUnbindCallback(MyCardListCallback listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public void onUnbind(Object cardInfo) {
		// cardInfo must be a BankDetail. It is kept both statically and on the activity for use
		// after the result returns.
		ActivityMyCard.bankDetailTemp = (BankDetail) cardInfo;
		listAdapter.activity.cardInfo = cardInfo;

		Intent intent = new Intent(listAdapter.activity,
				POSPassportUnBindActivity.class);
		intent.putExtra("bankCode", ActivityMyCard.bankDetailTemp.bankCode);
		intent.putExtra("bankCardNo", ActivityMyCard.bankDetailTemp.bankCardNo);
		listAdapter.activity.startActivityForResult(intent, 2);
    }
}
