/*
 * Forwards the raw reply for the unbind request to the owner's handleResponse, together with
 * unbindUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class DebitCardUnbindCallback implements ICallBack
{
	final POSPassportBindDebitCard owner;
	DebitCardUnbindCallback(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.unbindUpdate);
	}
}
