/*
 * Reads the server timestamp, encrypts the password input with it into fragment.password and
 * starts the account payment through startPay. On error it shows the message and goes back.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class TimeStampUpdateCallback implements IUpdateData {
	final AccountPayFragment fragment;

	TimeStampUpdateCallback(AccountPayFragment accountPayFragment) {
		fragment = accountPayFragment;
	}

	@Override
	public final void handleErrorData(String message) {
		fragment.payActivity.showToast(message);
		fragment.payActivity.onBackPressed();
	}

	@Override
	public final void updateUi(Object data) {
		byte[] dataWithLength = ByteUtils.readLengthPrefixed((ByteBuffer) data);
		String json;
		// Every Java platform must support UTF-8, so json is left null by the catch branch only in
		// theory.
		try {
			json = new String(dataWithLength, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			json = null;
		}

		ResponseGetTimeStamp timeStamp = UserResponseParser.parseTimeStamp(json);
		fragment.timestamp = timeStamp.timestamp;
		// timestamp must be stored first because encrypt takes it, and password is set before
		// startPay runs.
		fragment.password = fragment.passwordInput.encrypt(fragment.timestamp);
		AccountPayFragment.startPay(fragment);
	}
}
