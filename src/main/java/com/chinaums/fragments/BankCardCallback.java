/*
 * Forwards raw response bytes to the owner's payActivity.handleResponse, so that the owner's
 * getCardInfoUpdate handles the result.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class BankCardCallback implements ICallBack{
	final BankCardFragment owner;

	BankCardCallback(BankCardFragment owner){
		this.owner=owner;
	}

	@Override
	public void handleData(byte[] data){
		owner.payActivity.handleResponse(data, owner.getCardInfoUpdate);
	}
}
