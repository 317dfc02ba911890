/*
 * Mutable holder that pairs a Bluetooth device's name with its address.
 */
package com.chinaums.umsswipe.demo.bluetooth;

/**
 *
 * 封装蓝牙设备属性类
 *
 */
public final class BluetoothDeviceInfo {

	public String name;
	public String address;

	public BluetoothDeviceInfo(String name, String address) {
		this.name = name;
		this.address = address;
	}
}
