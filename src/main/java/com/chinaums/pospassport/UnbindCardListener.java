/*
 * Handles the unbind reply. On "0000" it shows a success toast and records the success event, and
 * on any other code it records failure and shows errorInfo.
 */
package com.chinaums.pospassport;

import com.analytics.agent.EventReporter;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.user.response.ResultResponse;

class UnbindCardListener implements IUpdateData
{
	final POSPassportTypeSwitchActivity owner;
	UnbindCardListener(POSPassportTypeSwitchActivity owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
        EventReporter.onEvent(owner, "unbind_card_failed");
		owner.showToast(errorMessage);
	}
	
	@Override
	public void updateUi(Object data)
	{
		ResultResponse response=new ResultResponse();
		String json=POSPassportTypeSwitchActivity.parseEncryptedJson(data);
		response.parseResponse(json);
		if(response.errorCode.equals("0000"))
		{
			// On success it only shows the toast and records the event, and the card list is not
			// reloaded.
			owner.showToast("POS通解绑成功");
            EventReporter.onEvent(owner, "unbind_card_success");
		}
		else
		{
            EventReporter.onEvent(owner, "unbind_card_failed");
			owner.showToast(response.errorInfo);
		}
	}
}
