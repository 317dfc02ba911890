/*
 * Handles a tap in the branch picker list: it closes branchDialog, shows the chosen branch entry
 * in bankNameView, and stores its bankCode. These are the same two fields the bank picker writes,
 * so the later pick wins.
 */
package com.chinaums.pospassport;

import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener implements AdapterView.OnItemClickListener {

	final POSPassportBindCreditCard net;

	CardItemClickListener(POSPassportBindCreditCard net) {
		this.net = net;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		net.branchDialog.dismiss();
		net.bankNameView
				.setText(this.net.branchAdapter.getItem(position).toString());
		net.bankCode = this.net.branchAdapter.getEntry(position).bankCode;
	}
}
