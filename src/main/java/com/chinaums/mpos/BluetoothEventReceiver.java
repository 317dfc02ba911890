/*
 * Listens for Bluetooth broadcasts on behalf of the device manager screen. It adds each found or
 * renamed device to that screen's list, shows or hides its progress layout while discovery runs,
 * and restarts discovery when the adapter state changes.
 */
package com.chinaums.mpos;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothEventReceiver extends BroadcastReceiver {
	final DeviceManagerActivity activity;

	BluetoothEventReceiver(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		// A device that is renamed after being found arrives here again, so the same addItem path
		// handles both cases; whether duplicates are merged is up to the adapter.
		if ("android.bluetooth.device.action.FOUND".equals(action)
				|| "android.bluetooth.device.action.NAME_CHANGED".equals(action)) {
			BluetoothDevice device = 
					intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
			
			de.akquinet.android.androlog.Log.c("device " + device.getAddress() + " " + device.getName());
			
			BluetoothDeviceItem item = BluetoothDeviceItem.fromBluetoothDevice(device);
			activity.deviceAdapter.addItem(item);
			// Once any device has arrived there is something to pick, so the confirm button
			// becomes usable.
			activity.confirmButton.setEnabled(true);
		} else if("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
			// 搜寻开始
			activity.connectingLayout.setVisibility(0);
		} else if("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
			// 搜寻结束
			activity.connectingLayout.setVisibility(8);
		} else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
			// 蓝牙状态改变
			activity.startDiscovery();
		}
	}
		
}
