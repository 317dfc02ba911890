/*
 * Dialog action for a device error: confirming the error dialog finishes the device manager
 * activity.
 */
package com.chinaums.mpos;

import com.welbera.chinaums.common.util.HandleDialogData;

final class ErrorDialogHandler implements HandleDialogData {
	final DeviceManagerDelegate delegate;

	ErrorDialogHandler(DeviceManagerDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void handle() {
		this.delegate.activity.finish();
	}
}
