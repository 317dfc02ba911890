package com.chinaums.umsswipe.demo;

import android.view.View;

/**
 * Drops the Bluetooth connection to the reader.
 */
final class StopBluetoothListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	StopBluetoothListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		SwipeApplication.getDriver().stopBluetooth();
	}
}
