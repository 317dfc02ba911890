/*
 * Reads the server timestamp that comes back after the real-name step. It encrypts the field that
 * matches the card type, then starts the bind.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class DebitCardRealNameListener implements IUpdateData
{
	final POSPassportBindDebitCard owner;

	DebitCardRealNameListener(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleErrorData(String errorMessage)
	{
		owner.showToast(errorMessage);
		// After an error the toast is shown and the screen is left via back navigation.
		owner.onBackPressed();
	}

	@Override
	public void updateUi(Object data)
	{
		// The reply is a length-prefixed block in a ByteBuffer, and it is decoded as UTF-8.
		byte[] buffer = ByteUtils.readLengthPrefixed((ByteBuffer)data);
		String text = null;
		try
		{
			text = new String(buffer, "UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{

		}
		ResultInfo result = ResponseParser.parseTimestamp(text);
		owner.timeStamp = result.value;

		// For cardType 0 the CVN2 field is encrypted into sessionId. For 1 the password is
		// encrypted into debitToken. For any other value neither is set, but bindCreditCard still
		// runs.
		if(owner.cardType == 0)
		{
			owner.cvn2Input.setCalcFactor("0");
			owner.sessionId = owner.cvn2Input.getEncryptedValue(owner.timeStamp);
		}
		else if(owner.cardType == 1)
		{
			// Spaces are taken out of the card number before it is joined to the prefix, so "6222
			// 1234" gives the factor "262221234".
			owner.cardPasswordInput.setCalcFactor("2" + owner.cardNumberEdit.getText().toString().replace(" ", ""));
			owner.debitToken = owner.cardPasswordInput.getEncryptedValue(owner.timeStamp);
		}
        EventReporter.onEvent(owner, "real_name");
		owner.bindCreditCard();
	}
}
