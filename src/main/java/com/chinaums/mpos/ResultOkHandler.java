/*
 * Dialog action that sets RESULT_OK on the device manager activity and finishes it, returning
 * success to its caller.
 */
package com.chinaums.mpos;

import android.app.Activity;

import com.welbera.chinaums.common.util.HandleDialogData;

final class ResultOkHandler implements HandleDialogData {
	final DeviceManagerActivity activity;

	ResultOkHandler(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handle() {
		DeviceManagerActivity activity = this.activity;
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
