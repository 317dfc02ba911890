/*
 * Click handler that sends the APDU text typed in the activity to the shared driver as an IC card
 * command.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeICC;

/**
 *
 * 封装IC密码器APDU发送监听器
 *
 */
final class SendApduClickListener implements View.OnClickListener {

	final ApiFunctionActivity activity;

	SendApduClickListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {

		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		String apdu = activity.edAPDU.getText().toString();
		// Blank or whitespace-only input is ignored, and the length passed on counts the untrimmed
		// text.
		if (apdu.trim().length() > 0){
            driver.sendApdu(apdu, apdu.length());
        }
	}
}
