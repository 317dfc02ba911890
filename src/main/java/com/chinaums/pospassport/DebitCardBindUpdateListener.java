/*
 * Ends the debit-card bind flow. On "0000" it reports success, returns RESULT_OK to the calling
 * activity and closes this screen. Otherwise it reports failure and stays open.
 */
package com.chinaums.pospassport;

import android.app.Activity;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;

class DebitCardBindUpdateListener implements IUpdateData
{
	final POSPassportBindDebitCard owner;
	DebitCardBindUpdateListener(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
		// A transport-level error is counted under the same failure event as a rejected reply.
		EventReporter.onEvent(owner, "bind_card_failed");
		owner.showToast(errorMessage);
	}
	
	@Override
	public void updateUi(Object data)
	{
		com.welbera.chinaums.user.response.PlainResponse response=new com.welbera.chinaums.user.response.PlainResponse();
		String json=POSPassportBindDebitCard.parseEncryptedJson(data);
		response.parseResponse(json);
		if(response.errorCode.equals("0000"))
		{
			owner.showToast("POS通绑卡成功");
			EventReporter.onEvent(owner, "bind_card_success");
			// The result is set before finish() so that the caller receives RESULT_OK.
			owner.setResult(Activity.RESULT_OK);
			owner.finish();
		}
		else
		{
			EventReporter.onEvent(owner, "bind_card_failed");
			owner.showToast(response.errorInfo);
		}
	}
}
