/*
 * Passes the raw response bytes to the bind-credit-card screen's handleResponse, paired with
 * smsUpdater.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class SecondStepCallback implements ICallBack 

{
	final POSPassportBindCreditCard net;
  
	SecondStepCallback(POSPassportBindCreditCard net)
	{
		this.net = net;
	}
  
	public void handleData(byte[] responseData) 
	{
		net.handleResponse(responseData, net.smsUpdater);

	}
}
