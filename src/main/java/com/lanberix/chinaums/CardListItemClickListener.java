/*
 * Handles a tap in the branch list. It closes branchDialog and fills bankSelector and
 * selectedBankId from branchAdapter.
 */
package com.lanberix.chinaums;

import android.view.View;
import android.widget.AdapterView;

class CardListItemClickListener implements AdapterView.OnItemClickListener {

	final ActivityVARealnameAuth activity;
	CardListItemClickListener(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {
		activity.branchDialog.dismiss();
		activity.bankSelector.setText(activity.branchAdapter.getItem(postion).toString());
		// These are the same two fields the bank list listener writes, so the list tapped last
		// decides their values.
		activity.selectedBankId = activity.branchAdapter.getEntry(postion).bankCode;
	}

}
