/*
 * Handles the virtual-account card check. Only errCode "0000" moves on to bindDebitCard, and any
 * other code shows errInfo.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;

class DebitCardVirtualAccountListener implements IUpdateData
{
	final POSPassportBindDebitCard owner;
	DebitCardVirtualAccountListener(POSPassportBindDebitCard owner)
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
		String json=POSPassportBindDebitCard.parseEncryptedJson(data);
		error.parseJson(json);
        // The errCode is logged before the branch, so both success and failure are recorded.
        de.akquinet.android.androlog.Log.d("虚拟账户银行卡验证请求：" +error.errCode);
		if(error.errCode.equals("0000"))
		{
			owner.bindDebitCard();
		}
		else
			owner.showToast(error.errInfo);
	}
}
