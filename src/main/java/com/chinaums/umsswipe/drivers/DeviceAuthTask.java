/*
 * Runnable that passes the wrapper's stored authData and deviceId to the delegate's
 * authentication-result callback.
 */
package com.chinaums.umsswipe.drivers;

class DeviceAuthTask implements Runnable {

	final UmsBoxDrvCallback outer;

	DeviceAuthTask(final UmsBoxDrvCallback cb) {
		this.outer = cb;
	}

	@Override
	public void run() {
		this.outer.wrapper.delegate
				.onReturnAuthenticateDeviceResult(this.outer.wrapper.authData,
						this.outer.wrapper.deviceId);
	}
}
