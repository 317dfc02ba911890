/*
 * Ends the device manager screen through finishWithResult when the refresh dialog is confirmed, so
 * the caller gets a result.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class RefreshDialogCallback implements HandleDialogData {
	final DeviceManagerActivity activity;

	RefreshDialogCallback(DeviceManagerActivity activity) {
		this.activity = activity;
	}

	public void handle() {
		this.activity.finishWithResult();
	}
}
