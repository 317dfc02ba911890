package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class CreditCardSecondCallback implements ICallBack
{
	final POSPassportBindCreditCard owner;
	CreditCardSecondCallback(POSPassportBindCreditCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		// The second argument is owner.userId rather than an update listener.
		owner.handleResponse(response,owner.userId);
	}
}
