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
	public void updateUi(Object list)
	{
		com.welbera.chinaums.user.response.ErrorResponse error=new com.welbera.chinaums.user.response.ErrorResponse();
		String t1=POSPassportBindCreditCard.parseEncryptedJson(list);
		error.parseJson(t1);
		// Only errCode "0000" moves on to submitBindCard. Any other code shows errInfo and the
		// bind flow stops here.
		if(error.errCode.equals("0000"))
		{
			owner.submitBindCard();
		}
		else
			owner.showToast(error.errInfo);
	}
}
