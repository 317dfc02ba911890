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
		// Raw response bytes go to owner.handleResponse, paired with submitUpdater.
		owner.handleResponse(response,owner.submitUpdater);
	}
}
