/*
 * When its dialog is confirmed, opens the bank card binding screen with the device id, track KSN,
 * the user's id number and name, and the activity's data bundle, then resets the password input.
 */
package com.welbera.chinaums.user;

import android.content.Intent;

import com.welbera.chinaums.common.ui.BankCardBindActivity;
import com.welbera.chinaums.common.util.CommonUtil;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.common.util.HandleDialogData;

class BankCardBindDialogHandler implements HandleDialogData {
	BankCardBindDialogHandler(ActivityBoxPay activityBoxPay) {
		this.activity = activityBoxPay;
	}

	final ActivityBoxPay activity;

	@Override
	public void handle() {
		Intent intent = new Intent(activity,
				BankCardBindActivity.class);
		// The "deviceId" extra carries Common.mDeviceId.
		intent.putExtra("deviceId", Common.mDeviceId);
		intent.putExtra("trackKsn", activity.trackKsn);
		intent.putExtra("idNo", activity.userInfo.idNo);
		intent.putExtra("name",
				activity.userInfo.name);
		intent.putExtra("data", activity.dataBundle);
		// Started for a result, so the binding screen's answer comes back to this activity tagged
		// with request code 3.
		activity.startActivityForResult(intent, 3);
		activity.resetPasswordInput();
	}
}
