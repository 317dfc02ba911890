/*
 * Forwards the raw reply for the final bind request to the owner, which handles it with
 * bindUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class DebitCardBindUpdateCallback implements ICallBack
{
	final POSPassportBindDebitCard owner;

	DebitCardBindUpdateCallback(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.bindUpdate);
	}
}
