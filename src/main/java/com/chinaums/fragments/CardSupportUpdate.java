/*
 * Decrypts the response with BasicActivity.parseEncryptedJson and passes it to the owner's
 * handleCardInfo in non-quick mode; request errors become a toast.
 */
package com.chinaums.fragments;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.ui.BasicActivity;

class CardSupportUpdate implements IUpdateData{
	final BankCardFragment owner;

	CardSupportUpdate(BankCardFragment owner){
		this.owner=owner;
	}

	@Override
	public void handleErrorData(String msg){
		owner.payActivity.showToast(msg);
	}

	@Override
	public void updateUi(Object arg0){
		String data = BasicActivity.parseEncryptedJson(arg0);
		owner.handleCardInfo(data,false);
	}
}
