package com.renritec.pospassport;

import com.renritec.common.callback.TaskCallback;

/** The auth-code request's reply goes to handleResponse, with payCallback to read it. */
class CodeCallback implements TaskCallback {

	final POSPassport owner;

	CodeCallback(POSPassport owner) {
		this.owner = owner;
	}

	@Override
	public void handleData(byte[] data) {
		owner.handleResponse(data, owner.payCallback);
	}
}
