/*
 * Forwards the raw payment reply to the owner's handleResponse, together with payUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class PayActivityCallback implements ICallBack
{
	final POSPassportPayActivity owner;
	PayActivityCallback(POSPassportPayActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.payUpdate);
	}
}
