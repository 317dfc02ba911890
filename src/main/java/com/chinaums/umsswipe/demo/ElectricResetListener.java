/*
 * Click handler that asks the shared driver to reset the swipe device and then shows a long toast;
 * no reset result is awaited.
 */
package com.chinaums.umsswipe.demo;

import android.view.View;
import android.widget.Toast;

/**
 * 设备重置
 * 
 */
final class ElectricResetListener implements View.OnClickListener {

	final ICElectricBalanceInqueryActivity activity;
	ElectricResetListener(ICElectricBalanceInqueryActivity a)
	{
		activity=a;
	}
	@Override
	public void onClick(View v) {
		SwipeApplication.getDriver().resetUMSSwipe();
		Toast.makeText(activity, "设备重置~",Toast.LENGTH_LONG).show();
	}

}
