/*
 * Feeds scan results into DeviceListActivity. Each found device becomes a name, newline, address
 * row, the format DeviceClickListener later splits, and a toast appears for each device and when
 * the search ends.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.widget.Toast;

/**
 *
 * 封装蓝牙搜索监听器
 *
 */
final class SearchListener implements BluetoothSearchListener {

	final DeviceListActivity activity;

	SearchListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSearchFinished() {
		Toast.makeText(activity, "搜索完毕", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onDeviceFound(String name, String address) {

		String deviceName = name + "\n" + address; // 将设备地址和名字进行拼接
		activity.deviceNames.add(deviceName);
		activity.adapter.notifyDataSetChanged();
		Toast.makeText(activity, "蓝牙搜索中...", Toast.LENGTH_SHORT).show();
	}
}
