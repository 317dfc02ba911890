package com.renritec.pospassport;

import org.json.JSONObject;

import com.renritec.common.BasicActivity;
import com.renritec.common.callback.ResponseCallback;

/**
 * Reads a new auth code from the server's reply ("0000" with authCode and validSeconds) and shows it; any other
 * code, an unreadable reply or a failed request shows the message and lets the user ask again.
 */
class PayCallback implements ResponseCallback {

	final POSPassport owner;

	PayCallback(POSPassport owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(Object data) {
		String json = BasicActivity.parseMessage(data);
		try {
			JSONObject reply = new JSONObject(json);
			if ("0000".equals(reply.getString("errCode"))) {
				owner.refreshCode(reply.getString("authCode"), reply.getString("validSeconds"));
			} else {
				onError(reply.getString("errInfo"));
			}
		} catch (Exception e) {
			onError("授权码获取失败");
		}
	}

	@Override
	public void onError(String message) {
		owner.countdownUpdateButton.setEnabled(true);
		owner.showToast(message);
	}
}
