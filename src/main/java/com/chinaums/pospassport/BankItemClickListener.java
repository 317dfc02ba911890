/*
 * Handles a tap in the bank picker list: it closes bankDialog, shows the chosen entry's text in
 * bankNameView, and stores that entry's bankCode on the owning screen.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class BankItemClickListener implements AdapterView.OnItemClickListener {

	final POSPassportBindCreditCard net;

	BankItemClickListener(POSPassportBindCreditCard net) {
		this.net = net;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		net.bankDialog.dismiss();
		net.bankNameView
				.setText(this.net.bankAdapter.getItem(position).toString());
		net.bankCode = this.net.bankAdapter.getEntry(position).bankCode;
	}
}
