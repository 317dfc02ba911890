/*
 * Button handler that closes DeviceListActivity without a selection, so the result set in onCreate
 * stays RESULT_CANCELED.
 */
package com.chinaums.umsswipe.demo.bluetooth;

import android.view.View;

/**
 *
 * 封装“退出设备搜索”监听器
 *
 */
final class FinishClickListener implements View.OnClickListener {

	final DeviceListActivity activity;

	FinishClickListener(DeviceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
