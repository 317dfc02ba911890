/*
 * Handles the timestamp reply on the bind-credit-card screen. It reads a length-prefixed byte
 * block as UTF-8, parses it as a timestamp and stores the value as userId. It then encrypts the
 * card-type-specific secret with that value, logs a real_name event and sends the bind request. On
 * an error it shows the message and goes back.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class RealNameUpdate implements IUpdateData {
	final POSPassportBindCreditCard net;

	RealNameUpdate(POSPassportBindCreditCard net) {
		this.net = net;
	}

	public void handleErrorData(String errors) {
		
		net.showToast(errors);
		net.onBackPressed();
	}

	public void updateUi(Object responseData) {
		byte[] respByte = null;
		respByte = ByteUtils.readLengthPrefixed((ByteBuffer) responseData);
		String timestamp = null;

		try {
			timestamp = new String(respByte, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		
		ResultInfo timestampInfo = ResponseParser.parseTimestamp(timestamp);

		net.userId = timestampInfo.value;
		// cardType 0 encrypts the cvn2 input with factor 0 into cardHolderName. cardType 1
		// encrypts the password input with factor "2" plus the card number without spaces, so
		// "6222 0000 1111" gives "2622200001111". Any other type encrypts nothing but still sends.
		if (this.net.cardType == 0) {
			net.cvn2Input.setCalcFactor("0");
			net.cardHolderName = net.cvn2Input.getEncryptedValue(net.userId);

		} else if (this.net.cardType == 1) {
			String text = "2" + net.cardNoInput.getText().toString()
					.replace(" ", "");
			net.passwordInput.setCalcFactor(text);

			net.validateToken = net.passwordInput
					.getEncryptedValue(net.userId);
		}
		EventReporter.onEvent(net, "real_name");
		net.sendBindInfo();
	}
}
