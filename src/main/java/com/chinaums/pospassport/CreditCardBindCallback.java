/*
 * Passes the raw bind reply to the owner's handleResponse, which uses the bindUpdater listener to
 * handle it.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class CreditCardBindCallback implements ICallBack
{
	final POSPassportBindCreditCard owner;
	CreditCardBindCallback(POSPassportBindCreditCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.bindUpdater);
	}
}
