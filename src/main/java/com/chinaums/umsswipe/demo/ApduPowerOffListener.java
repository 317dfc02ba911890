/*
 * Click handler that casts the shared driver from SwipeApplication to UMSSwipeICC and tells it to
 * power off the card.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeICC;

final class ApduPowerOffListener implements View.OnClickListener {

	final APDUActivity activity;
	ApduPowerOffListener(APDUActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		((UMSSwipeICC) SwipeApplication.getDriver()).powerOffIcc();
		
	}

}
