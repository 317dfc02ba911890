package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener implements AdapterView.OnItemClickListener {

	final POSPassportBindCreditCard net;

	CardItemClickListener(POSPassportBindCreditCard paramPOSPassportBindCreditCard) {
		this.net = paramPOSPassportBindCreditCard;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		net.branchDialog.dismiss();
		net.bankNameView
				.setText(this.net.branchAdapter.getItem(paramInt).toString());
		// Writes the same bankNameView and bankCode as the bank picker; a later pick overwrites
		// the earlier one.
		net.bankCode = this.net.branchAdapter.getEntry(paramInt).bankCode;
	}
}
