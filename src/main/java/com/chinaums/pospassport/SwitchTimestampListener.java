/*
 * Finishes the pay-type switch once the server timestamp arrives. It stores the timestamp,
 * encrypts the password with a factor built from allPayName, then calls submitPay.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class SwitchTimestampListener implements IUpdateData
{
	final POSPassportTypeSwitchActivity owner;
	SwitchTimestampListener(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
		owner.showToast(errorMessage);
	}
	
	@Override
	public void updateUi(Object data)
	{
		// The reply is a length-prefixed block in a ByteBuffer, and it is decoded as UTF-8.
		byte[] buffer=ByteUtils.readLengthPrefixed((ByteBuffer)data);
		String text=null;
		try
		{
			text=new String(buffer,"UTF-8");
		}
		catch(UnsupportedEncodingException e)
		{
			
		}
		ResultInfo result=ResponseParser.parseTimestamp(text);
		owner.timeStamp = result.value;
		com.welbera.chinaums.common.util.LogUtil.log("timeStamp="+owner.timeStamp);
		// The factor is the literal "2" followed by allPayName. The encrypted result goes into
		// sessionKey before the submit.
		owner.passwordEdit.setCalcFactor("2" + owner.allPayName);
		owner.sessionKey = owner.passwordEdit.getEncryptedValue(owner.timeStamp);
		owner.submitPay();
	}
}
