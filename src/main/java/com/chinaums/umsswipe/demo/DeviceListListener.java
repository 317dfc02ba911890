package com.chinaums.umsswipe.demo;

import android.content.Intent;

import com.chinaums.umsswipe.demo.bluetooth.DeviceListActivity;

import android.view.View;

/**
 * Opens the Bluetooth device list; the chosen device comes back in onActivityResult.
 */
final class DeviceListListener implements View.OnClickListener {
	final ApiFunctionActivity activity;

	DeviceListListener(ApiFunctionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent serverIntent = new Intent(activity, DeviceListActivity.class);
		activity.startActivityForResult(serverIntent, 1);
	}
}
