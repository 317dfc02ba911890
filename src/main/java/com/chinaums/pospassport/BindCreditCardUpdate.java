/*
 * Handles the outcome of the bind-card request. A transport error, or any error code other than
 * 0000, logs a bind_card_failed event and shows the message. Code 0000 shows a success toast, logs
 * bind_card_success and closes the screen with RESULT_OK.
 */
package com.chinaums.pospassport;

import android.app.Activity;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.PlainResponse;

class BindCreditCardUpdate implements IUpdateData 

{
	final POSPassportBindCreditCard net;
  
	BindCreditCardUpdate(POSPassportBindCreditCard net)
	{
		this.net = net;
	}
  
	public void handleErrorData(String errors)
	{
		EventReporter.onEvent(net, "bind_card_failed");
		net.showToast(errors);

	}
  
	public void updateUi(Object responseData)
	{
		String json = POSPassportBindCreditCard.parseEncryptedJson(responseData);
		PlainResponse response = new PlainResponse();
		response.parseResponse(json);

		// errorCode must be non-null after parsing, or equals throws here.
		if (response.errorCode.equals("0000")) 
		{
			net.showToast("POS通绑卡成功");
			EventReporter.onEvent(net, "bind_card_success");
			// The result is set before finish so that the launching screen receives RESULT_OK.
			net.setResult(Activity.RESULT_OK);
			net.finish();

		} else
			{
			 EventReporter.onEvent(net, "bind_card_failed");
			 net.showToast(response.errorInfo);
			 
			}
	}

}
