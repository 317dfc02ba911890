/*
 * Runnable posted to the main thread that reports to the delegate whether the device is currently
 * open.
 */
package com.chinaums.audio.umsswipe.factory;

class DeviceCheckNotifier implements Runnable {

    final BoxSwipeBasic owner;

    DeviceCheckNotifier(BoxSwipeBasic owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.delegate.onReturnCheckDeviceResult(owner.deviceOpened);
    }

}
