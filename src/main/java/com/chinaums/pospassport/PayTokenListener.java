/*
 * Handles the token reply for a payment. On "0000" it clears the stored card number and card type,
 * then passes the token on to finishPayment. Otherwise it reports failure and shows errorInfo.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.cons.UserInfo;
import com.welbera.chinaums.common.database.PreferenceStore;
import com.welbera.chinaums.user.response.TokenResponse;

class PayTokenListener implements IUpdateData
{
	final POSPassportPayActivity owner;
	PayTokenListener(POSPassportPayActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
        EventReporter.onEvent(owner, "GetToken_failed");
        owner.showToast(errorMessage);
	}
	
	@Override
	public void updateUi(Object list)
	{
		String token=POSPassportPayActivity.parseEncryptedJson(list);
		TokenResponse response=new TokenResponse();
		response.parseResponse(token);
		if(response.errorCode.equals("0000"))
		{
            // Both cached card fields are cleared before finishPayment, so they are already empty
            // when it runs.
            PreferenceStore.getInstance().setCardNo(owner,UserInfo.SSID,"");
            PreferenceStore.getInstance().setCardType(owner,UserInfo.SSID,"");
            EventReporter.onEvent(owner, "GetToken_success");
			// The literal "1000" is passed on unchanged as the third argument.
			owner.finishPayment(response.token,response.tokenType,"1000");
		}
		else
		{
			EventReporter.onEvent(owner, "GetToken_failed");
			owner.showToast(response.errorInfo);
		}
	}
}
