/*
 * Forwards the raw reply for the SMS request to the owner's handleResponse, together with the
 * smsUpdate listener.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class DebitCardSmsCallback implements ICallBack
{
	final POSPassportBindDebitCard owner;
	DebitCardSmsCallback(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.smsUpdate);
	}
}
