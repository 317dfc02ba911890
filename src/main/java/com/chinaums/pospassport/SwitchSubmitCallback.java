/*
 * Forwards the raw submit reply to the owner's handleResponse, together with submitUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class SwitchSubmitCallback implements ICallBack
{
	final POSPassportTypeSwitchActivity owner;
	SwitchSubmitCallback(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.submitUpdate);
	}
}
