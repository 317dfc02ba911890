/*
 * Reacts to the SMS-code send request. Success starts the resend countdown on the send button, and
 * an error appears in a dialog rather than a toast.
 */
package com.chinaums.pospassport;

import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;

class DebitCardSmsListener implements IUpdateData
{
	final POSPassportBindDebitCard owner;
	DebitCardSmsListener(POSPassportBindDebitCard owner)
	{
		this.owner = owner;
	}
	@Override
	public void handleErrorData(String errorMessage)
	{
		owner.showDialog(errorMessage);
	}
	
	@Override
	public void updateUi(Object list)
	{
		// The countdown runs for Common.second and is tied to smsCodeEdit.
		owner.sendCodeButton.startCountdown(owner,Common.second,owner.smsCodeEdit,null);
		owner.showToast("请注意查收您的短信");
	}
}
