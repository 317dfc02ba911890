/*
 * Click handler that turns the activity's buttons off and then asks the shared driver from
 * SwipeApplication for device information.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 *
 * 封装获取设备信息监听器
 *
 */
final class GetDeviceInfoClickListener implements View.OnClickListener {

	final ApiFunctionActivity activity;

	GetDeviceInfoClickListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
        activity.setButtons(false);
		SwipeApplication.getDriver().getDeviceInfo();
	}
}
