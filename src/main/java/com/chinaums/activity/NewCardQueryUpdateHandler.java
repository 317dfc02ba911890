/*
 * Handles a reply parsed by parseEncryptedJson and BaseResultResponse. errorCode "0000" continues
 * to startDynamicPay on the host, and any other code shows errorInfo if present. A transport error
 * only shows its message.
 */
package com.chinaums.activity;

import android.text.TextUtils;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.BaseResultResponse;

class NewCardQueryUpdateHandler implements IUpdateData {

	final ActivityNewCardPayConfirm activity;

	NewCardQueryUpdateHandler(ActivityNewCardPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String message) {
		activity.showToast(message);

	}

	@Override
	public void updateUi(Object newInstance) {
		String response = ActivityNewCardPayConfirm
				.parseEncryptedJson(newInstance);
		de.akquinet.android.androlog.a.b("dev===========>" + response);
		BaseResultResponse result = new BaseResultResponse();
		result.parseResponse(response);

		if (result.errorCode.equals("0000")) {
			activity.startDynamicPay();

		} else {
			// A failure with empty errorInfo is silent: no toast and no further request.
			if (!TextUtils.isEmpty(result.errorInfo)) {
				activity.showToast(result.errorInfo);
			}
		}
	}

}
