/*
 * Finishes the pay step once the server timestamp arrives. It decodes and stores the timestamp,
 * encrypts the password, then sends the payment.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.buffer.ByteUtils;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.ilife.response.ResultInfo;
import com.welbera.chinaums.user.response.ResponseParser;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

class PayTimestampListener implements IUpdateData
{
	final POSPassportPayActivity owner;
	PayTimestampListener(POSPassportPayActivity owner)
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
		// The calc factor is set before the encrypted value is read. The value is keyed with the
		// fresh timestamp and stored in orderId before requestPay runs.
		owner.passwordInput.setCalcFactor("2" + owner.merchantKey);
		owner.orderId = owner.passwordInput.getEncryptedValue(owner.timeStamp);
		owner.requestPay();
	}
}
