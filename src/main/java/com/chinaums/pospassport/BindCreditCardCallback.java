/*
 * Passes the raw bind-card response bytes to the screen's handleResponse, paired with initUpdater
 * as the updater for that reply.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class BindCreditCardCallback implements ICallBack 

{
	final POSPassportBindCreditCard net;
  
	BindCreditCardCallback(POSPassportBindCreditCard net)
	{
		this.net = net;
	}
  
	public void handleData(byte[] responseData)
	{
		net.handleResponse(responseData, net.initUpdater);

	}

}
