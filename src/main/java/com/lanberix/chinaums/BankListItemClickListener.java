/*
 * Handles a tap in the bank list. It closes bankDialog, puts the item's text in bankSelector and
 * stores its bankCode in selectedBankId.
 */
package com.lanberix.chinaums;

import android.view.View;
import android.widget.AdapterView;

class BankListItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityVARealnameAuth activity;
	BankListItemClickListener(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		activity.bankDialog.dismiss();
		activity.bankSelector.setText(activity.bankAdapter.getItem(postion).toString());
		// getItem gives the shown text and getEntry gives the code, both at the same position.
		activity.selectedBankId = activity.bankAdapter.getEntry(postion).bankCode;
	}

}
