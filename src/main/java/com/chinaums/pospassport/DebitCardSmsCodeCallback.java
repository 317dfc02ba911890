/*
 * Forwards the raw reply for the SMS-code request to the owner's handleResponse, together with
 * smsCodeUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class DebitCardSmsCodeCallback implements ICallBack
{
	final POSPassportBindDebitCard owner;
	DebitCardSmsCodeCallback(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.smsCodeUpdate);
	}
}
