package com.renritec.pospassport;

import com.renritec.common.callback.TaskCallback;

/** The balance request's reply goes to handleResponse, with bankCardCallback to read it. */
class BalanceCallback implements TaskCallback {

	final POSPassport owner;

	BalanceCallback(POSPassport owner) {
		this.owner = owner;
	}

	@Override
	public void handleData(byte[] data) {
		owner.handleResponse(data, owner.bankCardCallback);
	}
}
