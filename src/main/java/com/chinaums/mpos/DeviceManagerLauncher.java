/*
 * Dialog action that opens DeviceManagerActivity from BoxSwipeActivity for a result under
 * RESULT_DEVICE_SET, so BoxSwipeActivity can react when device setup returns.
 */
package com.chinaums.mpos;

import android.content.Intent;

import com.welbera.chinaums.common.util.HandleDialogData;

final class DeviceManagerLauncher implements HandleDialogData {
	final BoxSwipeActivity activity;

	DeviceManagerLauncher(BoxSwipeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handle() {
		Intent intent = new Intent(this.activity, DeviceManagerActivity.class);
		this.activity.startActivityForResult(intent, BoxSwipeActivity.RESULT_DEVICE_SET);
	}
}
