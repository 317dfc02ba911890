/*
 * Runnable posted by the headset receiver to tell the reader's delegate that the device was
 * plugged in.
 */
package com.chinaums.audio.umsswipe.driver;

final class NotifyPlugged implements Runnable {
	final SwipeReader.HeadsetReceiver owner;
	NotifyPlugged(SwipeReader.HeadsetReceiver receiver) {
		owner = receiver;
	}

	@Override
	public final void run() {
		owner.reader.delegate.onDevicePlugged();
	}
}
