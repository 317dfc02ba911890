/*
 * Closes the device manager activity when the error dialog is dismissed.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

class ErrorDialogCallback implements HandleDialogData {
	final DeviceManagerDelegate delegate;

	ErrorDialogCallback(DeviceManagerDelegate adaptor) {
		this.delegate = adaptor;
	}

	public void handle() {
		delegate.activity.finish();
	}
}
