/*
 * Closes the device manager activity when the display text dialog is dismissed.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class DisplayTextDialogCallback implements HandleDialogData {
	final DeviceManagerDelegate delegate;

	DisplayTextDialogCallback(DeviceManagerDelegate adaptor) {
		this.delegate = adaptor;
	}

	public void handle() {
		this.delegate.activity.finish();
	}
}
