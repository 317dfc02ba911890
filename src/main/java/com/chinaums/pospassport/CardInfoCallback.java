/*
 * Passes the raw response bytes to the bind-credit-card screen's handleResponse, paired with
 * branchUpdater.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class CardInfoCallback implements ICallBack 
{

	final POSPassportBindCreditCard net;

	CardInfoCallback(POSPassportBindCreditCard net) 
	{
		this.net = net;
	}

	public void handleData(byte[] responseData) 
	{
		net.handleResponse(responseData, net.branchUpdater);
	}
}
