/*
 * Forwards the raw bank-info reply to the owner's handleResponse, together with bankInfoUpdate.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class SwitchBankInfoCallback implements ICallBack
{
	final POSPassportTypeSwitchActivity owner;
	SwitchBankInfoCallback(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.bankInfoUpdate);
	}
}
