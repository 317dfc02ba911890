/*
 * Handles a tap in the device list by splitting the row text into name and address. It returns
 * both to the starter of DeviceListActivity in a RESULT_OK intent.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.chinaums.umsswipe.StringResources;

/**
 *
 * 封装蓝牙设备选中监听器
 *
 */
final class DeviceClickListener implements AdapterView.OnItemClickListener {

	final DeviceListActivity activity;

	DeviceClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int index, long id) {

		String address;
		String name;
		String deviceName = ((TextView) view).getText().toString();
		// Placeholder rows for no paired or no found devices are ignored.
		if (activity.getResources().getText(StringResources.none_paired).toString().equals(deviceName)
			|| activity.getResources().getText(StringResources.none_found).toString().equals(deviceName)) {
            return;
        }
		// Rows read name, newline, then a 17-character address; for a 21-character row with a
		// 3-character name, address is substring(4) and name is substring(0, 3).
		address = deviceName.substring(deviceName.length() - 17);
		name = deviceName.substring(0, deviceName.length() - 18);

		// 生成intent对象
		Intent intent = new Intent();
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
		intent.putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, name);

		// 设置结果并退出
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
