/*
 * Handles a tap in the bank-picker dialog that is backed by creditBankAdapter.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class DebitCardBankSpinnerListener implements AdapterView.OnItemClickListener
{
	final POSPassportBindDebitCard owner;
	DebitCardBankSpinnerListener(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// It closes that dialog, shows the chosen row's text in bankNameText, and stores that
		// bank's code for the later requests.
		owner.creditBankDialog.dismiss();
		owner.bankNameText.setText(owner.creditBankAdapter.getItem(position).toString());
		owner.selectedBankCode = owner.creditBankAdapter.getEntry(position).bankCode;
	}
}
