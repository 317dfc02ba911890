/*
 * Click handler that powers off the IC card through the shared driver, cast to UMSSwipeICC, and
 * leaves the activity's buttons as they are.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

import com.chinaums.umsswipe.api.UMSSwipeICC;

/**
 *
 * 封装IC卡掉电处理的监听器
 *
 */
final class PowerOffIccClickListener implements View.OnClickListener {

	final ApiFunctionActivity activity;

	PowerOffIccClickListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		UMSSwipeICC driver = (UMSSwipeICC) SwipeApplication.getDriver();
		driver.powerOffIcc();
	}
}
