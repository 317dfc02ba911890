package com.lanberix.chinaums;

import android.content.Intent;

import com.chinaums.pospassport.POSPassportUnBindActivity;
import com.welbera.chinaums.common.adapter.VABankListAdapter;
import com.welbera.chinaums.common.model.CardInfo;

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
		// cardInfo must be a CardInfo. It is kept both statically and on the activity for use
		// after the result returns.
		ActivityMyCard.cardCache = (CardInfo) cardInfo;
		listAdapter.activity.cardInfo = cardInfo;

		Intent intent = new Intent(listAdapter.activity,
				POSPassportUnBindActivity.class);
		intent.putExtra("bankCode", ActivityMyCard.cardCache.bankCode);
		intent.putExtra("bankCardNo", ActivityMyCard.cardCache.bankCardNo);
		listAdapter.activity.startActivityForResult(intent, 2);
    }
}
