/*
 * Handles a tap in the debit bank dialog. It closes the dialog, shows the chosen bank's text, and
 * stores that bank's code from debitBankAdapter.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class DebitCardSecondSpinnerListener implements AdapterView.OnItemClickListener
{
	final POSPassportBindDebitCard owner;
	DebitCardSecondSpinnerListener(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		owner.debitBankDialog.dismiss();
		owner.bankNameText.setText(owner.debitBankAdapter.getItem(position).toString());
		owner.selectedBankCode=owner.debitBankAdapter.getEntry(position).bankCode;
	}
}
