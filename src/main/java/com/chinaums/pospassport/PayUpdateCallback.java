/*
 * Forwards the raw reply to the owner's handleResponse, together with updateListener.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class PayUpdateCallback implements ICallBack
{
	final POSPassportPayActivity owner;

	PayUpdateCallback(POSPassportPayActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response, owner.updateListener);
	}
}
