/*
 * Passes raw response bytes to the owner's payActivity.handleResponse, naming payChannelUpdate as
 * the handler for the decoded result.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.ICallBack;

class PayChannelCallback implements ICallBack{
	final BankCardFragment owner;

	PayChannelCallback(BankCardFragment owner){
		this.owner=owner;
	}

	@Override
	public void handleData(byte[] data){
		owner.payActivity.handleResponse(data, owner.payChannelUpdate);
	}
}
