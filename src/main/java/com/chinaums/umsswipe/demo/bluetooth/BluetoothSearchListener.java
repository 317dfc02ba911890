/*
 * Callbacks through which BluetoothScanner reports each new device and the end of the search.
 */
package com.chinaums.umsswipe.demo.bluetooth;

/**
 *
 * 封装蓝牙搜索监听器
 *
 */
public interface BluetoothSearchListener {

	public void onSearchFinished();

	public void onDeviceFound(String name, String address);
}
