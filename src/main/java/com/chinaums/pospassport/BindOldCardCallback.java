/*
 * Passes the raw response bytes of the old-card bind request to that screen's handleResponse,
 * paired with bindResultUpdater.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.ICallBack;

class BindOldCardCallback implements ICallBack {

	final POSPassportBindCard_old net;

	BindOldCardCallback(POSPassportBindCard_old paramPOSPassportBindCard_old) {
		this.net = paramPOSPassportBindCard_old;
	}

	public void handleData(byte[] paramArrayOfByte) {
		net.handleResponse(paramArrayOfByte,
				net.bindResultUpdater);
	}

}
