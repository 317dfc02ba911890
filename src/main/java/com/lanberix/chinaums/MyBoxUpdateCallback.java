/*
 * Handles the identity reply for ActivityMyBox. The returned display name becomes both
 * activity.cardNumber and Common.mDeviceId and decides whether the content layout or the status
 * view shows. A number of "02" starts a follow-up card binding query. A transport error shows a
 * toast and closes the screen.
 */
package com.lanberix.chinaums;

import android.view.View;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.ilife.response.ResponseParser;
import com.welbera.chinaums.user.response.ResultInfo;

class MyBoxUpdateCallback implements IUpdateData {
	final ActivityMyBox activity;

	MyBoxUpdateCallback(ActivityMyBox activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String msg) {
		activity.showToast(msg);
		activity.finish();
	}

	@Override
	public void updateUi(Object data) {
		String returnJson = ActivityMyBox.parseEncryptedJson(data);

		ResultInfo info = ResponseParser.parseIdentityResponse(returnJson);
		activity.cardNumber  = info.displayName;
		// Set even when the name is null or empty, so every reply overwrites the shared value.
		Common.mDeviceId = activity.cardNumber;

		if (!Common.isNullOrEmpty(activity.cardNumber)) {
			// Shows at most the last 12 characters: a 20-character value starts at index 8, while
			// a 5-character value gives max(0, -7) = 0 and shows whole.
			activity.bankNameView.setText(activity.cardNumber.substring(Math.max(0, activity.cardNumber.length() - 12)));
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.statusView.setVisibility(View.INVISIBLE);
		} else {
			activity.contentLayout.setVisibility(View.INVISIBLE);
			activity.statusView.setVisibility(View.VISIBLE);
		}

		if ("02".equals(info.number)) {
			activity.queryCardBind();
		}
	}
}
