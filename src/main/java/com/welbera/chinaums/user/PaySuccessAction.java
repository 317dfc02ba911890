/*
 * Success dialog action: when the received card's returnFlag is "1" it sets RESULT_OK for the
 * caller, then finishes ActivitySecondPay either way.
 */
package com.welbera.chinaums.user;

import android.app.Activity;

import com.welbera.chinaums.common.util.HandleDialogData;

class PaySuccessAction implements HandleDialogData {
	final PayResultHandler owner;

	PaySuccessAction(PayResultHandler owner) {
		this.owner = owner;
	}

	@Override
	public void handle() {
		if(owner.activity.receiveCard.returnFlag.equals("1")){
			owner.activity.setResult(Activity.RESULT_OK);
		}
		owner.activity.finish();
	}
}
