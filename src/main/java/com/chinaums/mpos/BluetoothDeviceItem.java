/*
 * Wraps a platform Bluetooth device as a simple list entry holding its address, a display name and
 * a selection flag.
 */
package com.chinaums.mpos;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceItem {
	public String address;
	public String name;
	public boolean selected;

	public static BluetoothDeviceItem fromBluetoothDevice(
			BluetoothDevice device) {
		String deviceName = device.getName();
		// getName() can return null when the remote name is not yet known, so an empty string is
		// stored instead to keep name non-null; selected is left false.
		if (deviceName == null) {
			deviceName = "";
		}
		BluetoothDeviceItem item = new BluetoothDeviceItem();
		item.address = device.getAddress();
		item.name = deviceName;
		return item;
	}
}
