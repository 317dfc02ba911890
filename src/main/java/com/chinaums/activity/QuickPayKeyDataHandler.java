/*
 * Reads a length-prefixed UTF-8 JSON block from the ByteBuffer and takes its timestamp. It sets
 * the password input's calc factor to "1" and stores a(timeStamp) in encryptedPassword, then calls
 * requestPayOrder. On error it shows the message and goes back.
 */
package com.chinaums.activity;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.LogUtil;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class QuickPayKeyDataHandler implements IUpdateData {
	final ActivityQuickPayConfirm activity;

	QuickPayKeyDataHandler(ActivityQuickPayConfirm activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String message) {
		activity.showToast(message);
		activity.onBackPressed();
	}

	@Override
	public void updateUi(Object newInstance) {
		ByteBuffer buffer = (ByteBuffer) newInstance;
		byte[] jsonData = ByteUtils.readLengthPrefixed(buffer);

		String originalJson = null;
		try {
			originalJson = new String(jsonData, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}

		// get the timestamp
		String timeStamp = ResponseParser.parseTimestamp(originalJson).value;

		LogUtil.log("timeStamp=" + timeStamp);

		activity.passwordInput
				.setCalcFactor("1");

		// get the encrypted password
		activity.encryptedPassword = activity.passwordInput.a(timeStamp);

		// Called only after encryptedPassword is assigned, so the value for this timestamp is in
		// place before the order request starts.
		activity.requestPayOrder();

	}

}
