/*
 * Forwards the raw info-query reply to the owner's handleResponse, together with queryInfoUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class SwitchQueryInfoCallback implements ICallBack
{
	final POSPassportTypeSwitchActivity owner;
	SwitchQueryInfoCallback(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.queryInfoUpdate);
	}
}
