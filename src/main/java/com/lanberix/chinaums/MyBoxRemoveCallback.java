/*
 * Handles the reply to removing a card in ActivityMyBox: a successful simple result drops
 * activity.boxInfo from the shared Common.mBankDetails and refreshes the list, an unsuccessful one
 * changes nothing, and a transport error shows a dialog.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.ResponseParser;

class MyBoxRemoveCallback implements IUpdateData {
	final ActivityMyBox activity;

	MyBoxRemoveCallback(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showDialog(msg);
	}

	@Override
	public void updateUi(Object data) {
		String returnJson = ActivityMyBox.parseEncryptedJson(data);
		if (ResponseParser.parseSimpleResult(returnJson).success) {
			Common.mBankDetails.remove(activity.boxInfo);
			// Keeps mItemCount equal to the list size, e.g. 3 cards minus 1 gives 2.
			Common.mItemCount = Common.mBankDetails.size();

			// Notified after the shared list and count change, so the list view redraws without
			// the removed entry.
			activity.bankListAdapter.notifyDataSetChanged();
		}
	}
}
