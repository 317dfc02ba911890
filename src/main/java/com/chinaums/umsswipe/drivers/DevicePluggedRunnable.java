/*
 * Calls the delegate's onDevicePlugged through the receiver's wrapper; HeadsetPlugReceiver posts
 * it with runOnUIThread.
 */
package com.chinaums.umsswipe.drivers;

class DevicePluggedRunnable  implements Runnable {

	final HeadsetPlugReceiver receiver;

	DevicePluggedRunnable(HeadsetPlugReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() {
		receiver.wrapper.delegate.onDevicePlugged();	
	}
}
