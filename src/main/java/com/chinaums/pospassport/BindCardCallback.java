/*
 * Forwards the raw reply for the bind-card request to the owner, which handles it with its
 * updateCallback listener.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCardCallback implements ICallBack
{
	final POSPassportBindCard owner;
	BindCardCallback(POSPassportBindCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleData(byte[] response)
	{
		owner.handleResponse(response,owner.updateCallback);
	}
}
