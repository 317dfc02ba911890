/*
 * Caches the checkbox and label of one device list row so the row's views are not looked up again.
 */
package com.chinaums.mpos;

import android.widget.CheckBox;
import android.widget.TextView;

class DeviceViewHolder {
	final DeviceListAdapter adapter;
	CheckBox checkBox;
	TextView label;

	DeviceViewHolder(DeviceListAdapter adapter) {
		this.adapter = adapter;
	}
}
