/*
 * Forwards the raw card-query reply to the owner's handleResponse, together with queryCardUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class SwitchQueryCardCallback implements ICallBack
{
	final POSPassportTypeSwitchActivity owner;
	SwitchQueryCardCallback(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.queryCardUpdate);
	}
}
