/*
 * Parses the decrypted common response into activity.response, then shows the activity's managed
 * dialog 0 when its flag is set or dialog 1 otherwise; a transport error shows a message dialog.
 */
package com.lanberix.chinaums;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResponseParser;

class MyBoxResultCallback implements IUpdateData {
	final ActivityMyBox activity;

	MyBoxResultCallback(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showDialog(msg);
	}

	@Override
	public void updateUi(Object data) {

		String returnJson = ActivityMyBox.parseEncryptedJson(data);
		activity.response = ResponseParser.parseCommonResponse(returnJson);
		if (activity.response.flag) {
			activity.showDialog(0);
		} else {
			activity.showDialog(1);
		}
	}
}
