/*
 * Reads the server timestamp, encrypts the entered password with it and starts the box payment. On
 * error it shows the message and backs out of the screen.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.ilife.response.ResponseGetTimeStamp;
import com.welbera.chinaums.user.manager.UserResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

final class BoxPayTimeStampUpdateCallback implements IUpdateData {
	final FragmentBoxPay fragment;

	BoxPayTimeStampUpdateCallback(FragmentBoxPay boxPay) {
		fragment = boxPay;
	}

	@Override
	public final void handleErrorData(String message) {
		fragment.payActivity.showToast(message);
		fragment.getActivity().onBackPressed();
	}

	@Override
	public final void updateUi(Object data) {
		byte[] dataWithLength = ByteUtils.readLengthPrefixed((ByteBuffer) data);
		String json;
		// Every Java platform must support UTF-8, so the catch branch is not reached on a standard
		// runtime.
		try {
			json = new String(dataWithLength, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			json = null;
		}

		ResponseGetTimeStamp timeStamp = UserResponseParser.parseTimeStamp(json);
		fragment.timeStamp = timeStamp.timestamp;
		// The order matters: timeStamp is set first because encrypt takes it, and password is
		// ready before pay() runs.
		fragment.password = fragment.passwordEt.encrypt(fragment.timeStamp);
		fragment.pay();
	}
}
