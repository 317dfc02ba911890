/*
 * Runnable posted to the main thread that passes the reader's stored authData and deviceId to its
 * delegate as the authentication result.
 */
package com.chinaums.audio.umsswipe.driver;

final class NotifyAuthResult implements Runnable {
	final SwipeReader.DriverCallback owner;
	NotifyAuthResult(SwipeReader.DriverCallback owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.reader.delegate.onReturnAuthenticateDeviceResult(owner.reader.authData, owner.reader.deviceId);
	}
}
