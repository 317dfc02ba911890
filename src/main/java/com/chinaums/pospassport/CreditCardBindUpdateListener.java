/*
 * Handles the credit-card bind check. On errCode "0000" it moves on to the owner's submitBindCard
 * step; any other code shows errInfo as a toast.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;

class CreditCardBindUpdateListener implements IUpdateData
{
	final POSPassportBindCreditCard owner;
	CreditCardBindUpdateListener(POSPassportBindCreditCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
		owner.showToast(errorMessage);
	}
	
	@Override
	public void updateUi(Object data)
	{
		com.welbera.chinaums.user.response.ErrorResponse error=new com.welbera.chinaums.user.response.ErrorResponse();
		String json=POSPassportBindCreditCard.parseEncryptedJson(data);
		error.parseJson(json);
		// Only the exact string "0000" counts as success.
		if(error.errCode.equals("0000"))
		{
			owner.submitBindCard();
		}
		else
			owner.showToast(error.errInfo);
	}
}
