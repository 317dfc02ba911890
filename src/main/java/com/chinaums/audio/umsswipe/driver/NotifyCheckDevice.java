/*
 * Runnable that reports the reader's current deviceReady flag to its delegate as the device check
 * result.
 */
package com.chinaums.audio.umsswipe.driver;

final class NotifyCheckDevice implements Runnable{
	final SwipeReader owner;
	NotifyCheckDevice(SwipeReader owner){
		this.owner = owner;
	}
	@Override
	public final void run() {
		owner.delegate.onReturnCheckDeviceResult(owner.deviceReady);
	}
}
