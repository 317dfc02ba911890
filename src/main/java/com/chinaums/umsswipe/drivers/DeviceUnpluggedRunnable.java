/*
 * Calls the delegate's onDeviceUnplugged through the receiver's wrapper; HeadsetPlugReceiver posts
 * it after closing any open device.
 */
package com.chinaums.umsswipe.drivers;

class DeviceUnpluggedRunnable implements Runnable {

	final HeadsetPlugReceiver receiver;

	DeviceUnpluggedRunnable(HeadsetPlugReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		receiver.wrapper.delegate.onDeviceUnplugged();
	}

}
