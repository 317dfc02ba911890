/*
 * Handles the decrypted reply to a bank card query for ActivityMyBox: on success the card list
 * goes into the shared Common.mBankDetails, on failure a hint dialog shows the server message, and
 * a transport error shows the activity's dialog.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.response.CardListInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.util.ArrayList;

class MyBoxListCallback implements IUpdateData {
	final ActivityMyBox activity;

	MyBoxListCallback(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showDialog(msg);
	}

	@Override
	public void updateUi(Object data) {

		String returnJson = ActivityMyBox.parseEncryptedJson(data);

		CardListInfo info = ResponseParser.parseBankCardQuery(returnJson);
		if (info.success) {
			if (info.cards == null) {
				// A successful reply with no cards still yields an empty list rather than null, so
				// later remove() and size() calls on Common.mBankDetails have a list to work on.
				Common.mBankDetails = new ArrayList<>();
			} else {
				Common.mBankDetails = info.cards;
			}

		} else {
			Common.showHintDialog(activity, "操作提示", info.message);
		}
	}
}
