/*
 * Closes the device manager activity when the dialog shown for a missing device is dismissed.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class NoDeviceDialogCallback implements HandleDialogData {
	final DeviceManagerDelegate delegate;

	NoDeviceDialogCallback(DeviceManagerDelegate adaptor) {
		this.delegate = adaptor;
	}

	public void handle() {
		this.delegate.activity.finish();
	}
}
