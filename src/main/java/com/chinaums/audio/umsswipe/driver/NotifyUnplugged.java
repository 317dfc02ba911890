/*
 * Runnable posted by the headset receiver to tell the reader's delegate that the device was
 * unplugged.
 */
package com.chinaums.audio.umsswipe.driver;

final class NotifyUnplugged implements Runnable {
	final SwipeReader.HeadsetReceiver owner;
	NotifyUnplugged(SwipeReader.HeadsetReceiver receiver) {
		owner = receiver;
	}

	@Override
	public final void run() {
		owner.reader.delegate.onDeviceUnplugged();
	}
}
