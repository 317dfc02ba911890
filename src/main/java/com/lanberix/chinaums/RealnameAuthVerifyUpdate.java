/*
 * Runs just before the real-name submission. It reads a length-prefixed block from the ByteBuffer,
 * decodes it as UTF-8 and parses a timestamp into activity.timestamp. It then encrypts the card
 * secret against that timestamp and calls submitRealnameAuth. An error shows a toast and goes
 * back.
 */
package com.lanberix.chinaums;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class RealnameAuthVerifyUpdate implements IUpdateData {
	final ActivityVARealnameAuth activity;

	RealnameAuthVerifyUpdate(ActivityVARealnameAuth activity) {
		this.activity = activity;
	}

	@Override
	public void handleErrorData(String error) {
		activity.showToast(error);
		activity.onBackPressed();
	}

	@Override
	public void updateUi(final Object o) {
		byte[] bytes = ByteUtils.readLengthPrefixed((ByteBuffer)o);
		String value = null;
		try {
			// If UTF-8 is rejected, the exception is swallowed and value stays null when it
			// reaches the parser.
			value = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		ResultInfo result = ResponseParser.parseTimestamp(value);
		activity.timestamp = result.value;
		// accountType 0 encrypts timestamp with cvn2Input, factor "0", into cvn2. Type 1 uses
		// cardPasswordInput into accountPin. Any other type encrypts nothing.
		if(activity.accountType==0){
			activity.cvn2Input.setCalcFactor("0");
			activity.cvn2 = activity.cvn2Input.getEncryptedValue(activity.timestamp);
		}else if(activity.accountType==1){
			// The type 1 factor is "2" followed by the card number with spaces removed. For
			// example, "12 34" gives "21234".
			activity.cardPasswordInput.setCalcFactor("2"+activity.cardNoInput.getText().toString().replace(" ", ""));
			activity.accountPin = activity.cardPasswordInput.getEncryptedValue(activity.timestamp);
		}
		EventReporter.onEvent(activity, "real_name");
		// This is called last, after timestamp and the encrypted field for the account type have
		// been set.
		activity.submitRealnameAuth();
	}
}
