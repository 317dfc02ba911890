package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class DebitCardBindCallback implements ICallBack
{
	final POSPassportBindDebitCard owner;

	DebitCardBindCallback(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		// Raw response bytes go to owner.handleResponse, paired with bankListUpdate.
		owner.handleResponse(response,owner.bankListUpdate);
	}
}
